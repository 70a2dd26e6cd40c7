/*
 * Observes the product list: on success it stores the list on ComboProductDetails, reloads the
 * default user and reruns the action recorded in pendingAction before the Google link dialog;
 * other statuses are ignored.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.presenter.StaticMethods

class ProductsLoadedHandler(private val details: ComboProductDetails) :
    (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                @Suppress("UNCHECKED_CAST")
                details.userVarientsList = resource.data as MutableList<UserVarients>
                details.currentUser = StaticMethods.getDefaultUser(details)
                // The data must be a list of UserVarients; CART or any other value falls through
                // to addToCart.
                when (details.pendingAction) {
                    "REVIEW" -> details.openReviewDialog()
                    "BUY" -> details.buyNow()
                    "PROFILE" -> details.navigateToProfile()
                    else -> details.addToCart()
                }
            }
            else -> Unit
        }
    }
}
