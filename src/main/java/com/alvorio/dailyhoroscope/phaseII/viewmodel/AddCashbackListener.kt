/*
 * Handles the result of an AddCashbackJob request. An error may trigger one repeat, launched on
 * the view model's scope as a new job with retried set to true, so that job's listener drops any
 * further error. Success only logs an analytics event; the response body is not read.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.android.volley.NoConnectionError
import com.android.volley.VolleyError
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import kotlinx.coroutines.launch
import java.text.DecimalFormat

class AddCashbackListener(
    private val viewModel: CheckoutViewModel,
    private val formattedAmount: String,
    private val rupeesAmount: String,
    private val orderId: String,
    private val retried: Boolean = false
) : VolleyDataListener {

    override fun OnErrorReturned(error: VolleyError?) {
        // Retried once, only when the request never reached the server (no connection): a
        // timed-out request may already be applied.
        if (retried || error !is NoConnectionError) return
        try {
            viewModel.scope.launch {
                AddCashbackJob(viewModel, rupeesAmount, orderId, formattedAmount, true).run()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun OnServerDataCompleted(s: String?) {
        MoEngageEventTracker.cashBackEvents(
            viewModel.context,
            DecimalFormat("#.##", AppConstants.symbols)
                .format(formattedAmount.toDouble())
                .toDouble(),
            0.0,
            rupeesAmount.toDouble(),
            0.0,
            "add cashback api call"
        )
    }
}
