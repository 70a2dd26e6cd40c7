/*
 * Rounds the wallet balance and payment amount to at most two decimals with DecimalFormat and
 * AppConstants.symbols, then parses both back to Double. It sends the wallet figure and a
 * cashback-check event to MoEngageEventTracker.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import java.text.DecimalFormat

class WalletAmountTrackingCoroutine(private val activity: ProductCartActivity) {
    suspend operator fun invoke() {
        val format1 = DecimalFormat("#.##", AppConstants.symbols)
        val s = format1.format(activity.walletBalance)
        val wallet = s.toDouble()
        MoEngageEventTracker.setTrackingWalletAmount(wallet, activity)
        val format = DecimalFormat("#.##", AppConstants.symbols)
        val s1 = format.format(activity.paymentAmount)
        val paidAmount = s1.toDouble()

        // payableTotal is passed unrounded, and the two middle amounts are fixed at 0.0.
        MoEngageEventTracker.cashBackEvents(
            activity,
            paidAmount,
            0.0,
            0.0,
            activity.payableTotal,
            "Cashback total check"
        )
    }
}
