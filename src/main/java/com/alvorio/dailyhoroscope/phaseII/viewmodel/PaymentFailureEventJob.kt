/*
 * Reports a payment failure for one order to the MoEngage event tracker. It passes the context's
 * language code and the order id, with N/A placeholders and a fixed payment failed label.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker

class PaymentFailureEventJob(
    private val viewModel: CartEventsViewModel,
    private val orderId: String
) {
    fun run() {
        val context = viewModel.context
        MoEngageEventTracker.setPaymentFailureActions(
            context,
            "N/A",
            "payment failed",
            StaticMethods.getLanguageCode(context),
            orderId,
            "N/A"
        )
    }
}
