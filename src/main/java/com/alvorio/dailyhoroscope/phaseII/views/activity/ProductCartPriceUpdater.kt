/*
 * Switches the cart to its applied-coupon state: it swaps the apply button for the points button
 * and close icon, shows the message, and reveals the cashback container, payable label and badge
 * with the new price.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import java.text.DecimalFormat

class ProductCartPriceUpdater(
    private val activity: ProductCartActivity,
    private val message: String,
    private val price: Double,
) {
    fun update() {
        activity.couponBinding!!.btnApplyCoupon.visibility = View.GONE
        activity.couponBinding!!.btnCouponPoints.visibility = View.VISIBLE
        activity.couponBinding!!.imgCouponClose.visibility = View.VISIBLE
        activity.couponBinding!!.txtCoupon.text = message
        activity.payableBinding!!.cashbackContainer.visibility = View.VISIBLE
        // The price gets the view model's currency as a prefix and is formatted to at most two
        // decimals with no trailing zeros, e.g. 199.5 gives "199.5" and 200.0 gives "200".
        activity.payableBinding!!.payableText.text = (activity.viewModel.currency
                + DecimalFormat("#.##", AppConstants.symbols)
            .format(price))
        activity.payableBinding!!.payableLabel.visibility = View.VISIBLE
        activity.payableBinding!!.payableBadge.visibility = View.VISIBLE
    }
}
