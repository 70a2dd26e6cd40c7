/*
 * Reports a failed coupon application to analytics. run() sends two MoEngage coupon failure events
 * built from the amount, the item count, the coupon code, the transaction id and the joined cart
 * item names. It then passes the coupon, the "Failure" status, the amount and the count to the
 * view model's own coupon event tracking.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.model.CartDataModel
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker

internal class CouponFailureTracker(
    private val cartItems: List<CartDataModel>,
    private val viewModel: ProductCartViewModel,
    private val amount: Double,
    private val couponCode: String,
    private val transactionId: String
) {
    suspend fun run() {
        // Numbers are sent as text, so a cart of three items is reported as "3".
        val size = cartItems.size.toString()
        val joinCartItemNames = viewModel.joinCartItemNames(cartItems).toString()
        MoEngageEventTracker.couponFailureEvent(
            viewModel.context,
            amount.toString(),
            size,
            "Failure",
            couponCode,
            joinCartItemNames,
            transactionId
        )
        MoEngageEventTracker.couponFailureEvent(
            viewModel.context,
            amount.toString(),
            size,
            "Failure",
            couponCode,
            transactionId,
            joinCartItemNames
        )
        viewModel.trackCouponEvent(couponCode, "Failure", amount, cartItems.size.toString())
    }
}
