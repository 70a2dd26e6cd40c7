/*
 * Requests the user's cashback total from the cashback endpoint. run sends the get_total action
 * with the view model's email and a hashed token. FetchCashBackTotalListener posts the outcome
 * into the caller's resultLiveData, so callers observe that LiveData instead of a return value.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.phaseII.model.CashBackResponse
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.presenter.StaticMethods

class FetchCashBackTotalJob(
    private val viewModel: PaymentViewModel,
    private val resultLiveData: MutableLiveData<Resource<CashBackResponse>>
) {
    fun run() {
        val params = HashMap<String, String>().apply {
            put("action", "get_total")
            put("rt", StaticMethods.md5("CASHBACK_API"))
            put("email", viewModel.email)
        }

        val listener = FetchCashBackTotalListener(resultLiveData, viewModel)

        VolleyClientHelper(listener)
            .getData(viewModel.context, "https://api.example/api/cashback/index.php", params)
    }
}
