/*
 * Turns the cashback-total reply into a Resource on the shared LiveData. An error posts
 * Status.ERROR with the error's text. A reply is parsed by Gson into CashBackResponse and posted
 * as Status.SUCCESS. A non-empty total is also stored as reward_points and sent to the event
 * tracker as a user attribute.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.phaseII.model.CashBackResponse
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.google.gson.Gson

class FetchCashBackTotalListener(
    private val resultLiveData: MutableLiveData<Resource<CashBackResponse>>,
    private val viewModel: PaymentViewModel
) : VolleyDataListener {

    override fun OnErrorReturned(volleyError: VolleyError?) {
        // toString on a null error yields the text null, so an ERROR is posted in every case.
        val error = volleyError.toString()
        val errorResource = Resource<CashBackResponse>(Status.ERROR, null, error)
        resultLiveData.postValue(errorResource)
    }

    override fun OnServerDataCompleted(responseStr: String) {
        val type = CashBackResponseTypeToken()
        val result = Gson().fromJson<CashBackResponse>(responseStr, type.type)
        val response = Resource(Status.SUCCESS, result, null)
        resultLiveData.postValue(response)

        // A null or empty total leaves the stored reward points unchanged; the SUCCESS value has
        // already been posted before this check.
        result.total?.let {
            if (it != "") {
                val context = viewModel.context
                SharedPreferenceMethods.setToSharedPreference(
                    context,
                    "reward_points",
                    it
                )
                MoEngageEventTracker.setUserAttributeRewardPoint(
                    context,
                    it
                )
            }
        }
    }
}
