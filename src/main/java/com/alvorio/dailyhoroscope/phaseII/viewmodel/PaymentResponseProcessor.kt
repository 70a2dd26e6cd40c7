/*
 * Applies a finished payment. It stores the resulting wallet balance in preferences and, when
 * every required field is filled, passes the payment to PaymentResponseHelper for processing.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.presenter.PaymentResponseHelper
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import org.json.JSONArray

class PaymentResponseProcessor(
    private val values: HashMap<String, String>,
    private val model: PaymentViewModel,
    private val status: String,
    private val amount: String,
    private val walletBalance: String,
    private val usedAmount: String,
    private val txnId: String,
    private val gateway: String,
    private val items: JSONArray,
    private val itemIds: ArrayList<String>,
    private val userId: String
) {

    fun process() {
        val skuList = values["skuList"]
        val productNameList = values["productNameList"]

        // On success the offer percentage of the paid amount is credited back to the wallet
        val mUserWalletAmt = if (status == "success") {
            // The couponPurchaseActive flag chooses between the subscribed-user and normal-user
            // percentage. Example: balance "100", used "40", amount "500" and a percentage of 10
            // give 100 - 40 + 10 * 500 / 100 = 110.0, stored as "110.0". Non-numeric strings throw
            // NumberFormatException.
            if (SharedPreferenceMethods.getBoolean(model.context, "couponPurchaseActive"))
                (walletBalance.toDouble() - usedAmount.toDouble() + StaticMethods.getOfferPercentageSubscribedUser() * amount.toDouble() / 100).toString()
            else
                (walletBalance.toDouble() - usedAmount.toDouble() + StaticMethods.getOfferPercentageNormalUser() * amount.toDouble() / 100).toString()
        } else {
            // Any status other than "success" keeps the given balance unchanged, with no deduction
            // of usedAmount.
            walletBalance
        }

        val paymentResponseHelper = PaymentResponseHelper()

        // Saved before the field check below, so the balance is written even when the helper call
        // is skipped.
        SharedPreferenceMethods.setToSharedPreference(model.context, "wallet_balance", mUserWalletAmt)


        // Only the empty string counts as missing for the string fields. A key absent from values
        // yields null, which is not equal to "" and so passes. An empty itemIds list also skips
        // processing.
        if (txnId != "" && skuList != "" && amount != "" && gateway != "" && status != "" && productNameList != "" && items != null && !itemIds.isEmpty() && userId != "") {
            paymentResponseHelper.processPaymentResponse(
                txnId, skuList, amount, model.context, gateway, status, productNameList, items,
                itemIds, userId,false
            )
        }
    }
}
