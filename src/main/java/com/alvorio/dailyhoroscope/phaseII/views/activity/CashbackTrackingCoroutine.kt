/*
 * Applies the automatic cashback to the product cart and then logs a cashback event. The view
 * model gets the cart's items, discount, coupon and payable total, plus its own cashback value,
 * marked as not manual.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import java.text.DecimalFormat

internal class CashbackTrackingCoroutine(private val activity: ProductCartActivity) {
   suspend operator fun invoke() {
        activity.viewModel.applyCashback(cartItems = activity.cartItems,
            discountText = activity.discountText, totalDiscount = activity.totalDiscount,
            couponCode = activity.couponCode, couponDetailsJson = activity.couponDetailsJson,
            payableTotal = activity.payableTotal, cashBackValue = activity.viewModel.cashbackValue,
            isManualCashback = false)
        MoEngageEventTracker.cashBackEvents(activity, DecimalFormat("#.##", AppConstants.symbols).format(activity.paymentAmount)
            .toDouble(),
            activity.redeemPoints,
            0.0,
            activity.payableTotal,
            "Cashback applied")
    }
}
