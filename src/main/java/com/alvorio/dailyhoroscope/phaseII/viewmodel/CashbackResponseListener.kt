package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.viewModelScope
import com.android.volley.VolleyError
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import kotlinx.coroutines.launch
import java.text.DecimalFormat

internal class CashbackResponseListener(
    private val viewModel: PaymentViewModel, private val cashbackAmount: String,
    private val amount: String, private val reason: String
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
        // retry the same request; failures to start the retry are ignored
        try {
            viewModel.viewModelScope.launch { runCashbackRequest(viewModel,amount,reason,cashbackAmount) }
        } catch (e: Exception) {
        }
    }
}
