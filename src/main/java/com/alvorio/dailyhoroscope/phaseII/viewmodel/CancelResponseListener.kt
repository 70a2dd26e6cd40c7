/*
 * Handles the reply to the user-cancel post: success and error both clear the payment data saved
 * before sending, so the saved record is dropped whatever the server returns.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.android.volley.VolleyError
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener
import com.alvorio.dailyhoroscope.presenter.StaticMethods

class CancelResponseListener(private val model: PaymentViewModel) : VolleyDataListener {
    override fun OnServerDataCompleted(response: String?) {
        StaticMethods.clearPaymentData(model.context)
    }

    override fun OnErrorReturned(error: VolleyError?) {
        StaticMethods.clearPaymentData(model.context)
    }
}
