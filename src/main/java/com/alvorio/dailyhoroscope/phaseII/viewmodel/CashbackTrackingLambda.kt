/*
 * Rounds the wallet and cashback amounts to at most two decimals and reports them to MoEngage: the
 * wallet as the tracked wallet amount, and the cashback in a cashback event with two zero amounts,
 * the unrounded total and a fixed label.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import java.text.DecimalFormat

class CashbackTrackingLambda(
    val walletAmount: Double,
    val viewModel: CartEventsViewModel,
    val cashbackAmount: Double,
    val totalAmount: Double
) {

    public fun invoke() {
        val decimalAmount = DecimalFormat("#.##", AppConstants.symbols).format(walletAmount)
        // This local shadows the walletAmount property, so the rounded value is what gets tracked;
        // e.g. 3.14159 formats to "3.14" and parses back to 3.14.
        val walletAmount = decimalAmount.toDouble()

        MoEngageEventTracker.setTrackingWalletAmount(walletAmount, viewModel.context)

        val decimalAmountCashBack =
            DecimalFormat("#.##", AppConstants.symbols).format(cashbackAmount)
        val cashBackAmount = decimalAmountCashBack.toDouble()

        MoEngageEventTracker.cashBackEvents(
            viewModel.context,
            cashBackAmount, 0.0, 0.0, totalAmount, "Cashback total check"
        )
    }
}
