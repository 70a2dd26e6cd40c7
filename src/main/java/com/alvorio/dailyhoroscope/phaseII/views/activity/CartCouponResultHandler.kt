/*
 * Handles a coupon lookup result for the cart screen. Each handled status first hides the progress
 * bar. On success the coupon response goes to the activity with auto-apply allowed. An error shows
 * the network message, and a warning is reported as an invalid coupon.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import com.alvorio.dailyhoroscope.phaseII.model.ActiveCouponResponse
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.freehoroscope.astrology.R

class CartCouponResultHandler(private val activity: CartActivity) : (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
        // Statuses other than these three fall into the empty branch, so the progress bar keeps
        // whatever state it had.
        when (resource.status) {
            Status.SUCCESS -> {
                activity.contentBinding.progressBar.visibility = View.GONE
                // The cast fails with an exception if the data is null or is not an
                // ActiveCouponResponse.
                activity.onCouponValidated(
                    resource.data as ActiveCouponResponse,
                    allowAutoApply = true
                )
            }

            Status.ERROR -> {
                activity.contentBinding.progressBar.visibility = View.GONE
                activity.showError(activity.getString(R.string.network_error))
            }

            Status.WARNING -> {
                activity.contentBinding.progressBar.visibility = View.GONE
                activity.onCouponError(
                    404,
                    activity.getString(R.string.coupon_invalid_error), ""
                )
            }

            else -> {}
        }
    }
}
