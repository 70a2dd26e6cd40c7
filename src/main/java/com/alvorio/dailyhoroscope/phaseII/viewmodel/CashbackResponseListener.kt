package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.viewModelScope
import com.android.volley.NoConnectionError
import com.android.volley.VolleyError
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import kotlinx.coroutines.launch
import java.text.DecimalFormat

internal class CashbackResponseListener(
    private val viewModel: PaymentViewModel, private val cashbackAmount: String,
    private val amount: String, private val reason: String, private val retried: Boolean = false
) : VolleyDataListener {
    override fun OnServerDataCompleted(data: String?) {
        MoEngageEventTracker.cashBackEvents(
            viewModel.context,
            DecimalFormat("#.##", AppConstants.symbols).format(cashbackAmount.toDouble()).toDouble(),
            amount.toDouble(), 0.0, 0.0,
            "Deduct cashback api call"
        )
    }

    override fun OnErrorReturned(error: VolleyError?) {
        // The deduction is sent once more only when it never reached the server (no connection):
        // a timed-out request may already be applied. Failures to start the retry are ignored.
        if (retried || error !is NoConnectionError) return
        try {
            viewModel.viewModelScope.launch { runCashbackRequest(viewModel,amount,reason,cashbackAmount, true) }
        } catch (e: Exception) {
        }
    }
}
