/*
 * Refills the payment model's card list from the stored payment options JSON, using the
 * comma-separated payment_card value of the first payment_options entry.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.presenter.StaticMethods

import org.json.JSONException
import org.json.JSONObject

class PaymentOptionsLoader(private val paymentModel: PaymentViewModel) {

    fun load() {
        paymentModel.paymentCards.clear()
        val paymentoptions =
            JSONObject(StaticMethods.getPaymentOption(paymentModel.context).toString())
        try {
            val optionsrray = paymentoptions.getJSONArray("payment_options")
            val jsonObject = optionsrray.getJSONObject(0)
            val cards = jsonObject.getString("payment_card")
            // The value is split on commas with no trimming, so "visa,master" gives two names; on
            // a JSONException the list stays cleared and empty.
            val cardslist = cards.split(",".toRegex()).toTypedArray()
            paymentModel.paymentCards.addAll(listOf(*cardslist))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
