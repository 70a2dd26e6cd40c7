/*
 * Resource callback for ProductDetails that, on SUCCESS, hides the progress indicator and stores
 * the returned variants. It then sets the captured variant as the current user and shows its name
 * on the pricing binding.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

 class ProductUserVariantsHandler(private val activity: ProductDetails, private val variants:UserVarients) : (Resource<*>) -> Unit {
    override operator fun invoke(response: Resource<*>) {
        when (response.status) {
            Status.SUCCESS -> {
                // The !! calls throw if the bindings are still null when the response arrives.
                activity.mainBinding!!.progressDetails.visibility = View.GONE
                activity.userVarients = response.data as MutableList<UserVarients?>?
                activity.currentUser = variants
                activity.pricingBinding!!.txtProfileName.text = variants.userName
            }
            else -> {}
        }
    }
}
