/*
 * Builds a purchase analytics Bundle from the affiliation, transaction id, value and coupon. It
 * sends the Bundle under the given event name through the view model's analytics with the view
 * model's context.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import android.os.Bundle
import com.alvorio.dailyhoroscope.presenter.StaticMethods

internal class PurchaseAnalyticsTask(
    private val affiliation: String,
    private val transactionId: String,
    private val value: Double,
    private val couponCode: String,
    private val viewModel: ProductCartViewModel,
    private val eventName: String
) {
    suspend fun run() {
        val bundle = Bundle()
        bundle.putString("affiliation", this.affiliation)
        // The currency is fixed, so every value is reported in INR.
        bundle.putString("currency", "INR")
        bundle.putString("transaction_id", this.transactionId)
        bundle.putDouble("value", this.value)
        bundle.putString("coupon", this.couponCode)
        // The campaign field carries the user name looked up from the context, not a marketing
        // campaign id.
        bundle.putString("campaign", StaticMethods.getUserName(this.viewModel.context))
        viewModel.analytics.trackEvents(viewModel.context, eventName, bundle)
    }
}
