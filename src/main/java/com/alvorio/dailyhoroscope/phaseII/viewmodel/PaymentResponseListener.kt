/*
 * Handles the reply to the purchase post by undoing the state saved before sending: both outcomes
 * clear the saved payment data and reset is_purchase_success to false.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.android.volley.VolleyError
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.presenter.StaticMethods

class PaymentResponseListener(private val model: PaymentViewModel) : VolleyDataListener {
    override fun OnServerDataCompleted(response: String?) {
        StaticMethods.clearPaymentData(model.context)
        // Only success also clears campaign data, so after an error the campaign values stay
        // stored.
        StaticMethods.clearCampaginData(model.context)
        SharedPreferenceMethods.setBoolean(model.context, "is_purchase_success", false)
    }

    override fun OnErrorReturned(error: VolleyError?) {
        StaticMethods.clearPaymentData(model.context)
        SharedPreferenceMethods.setBoolean(model.context, "is_purchase_success", false)
    }
}
