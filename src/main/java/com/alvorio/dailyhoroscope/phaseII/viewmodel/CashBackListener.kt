/*
 * Turns the cashback API reply into a CashBackResponse and publishes it. When a total is present,
 * it also stores the total in shared preferences and records it as a reward-point user attribute
 * through the event tracker.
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
import com.google.common.reflect.TypeToken
import com.google.gson.Gson

class CashBackListener(
    val cashBackLiveData: MutableLiveData<Resource<CashBackResponse>>,
    val checkoutViewModel: CheckoutViewModel
) : VolleyDataListener {
    override fun OnErrorReturned(error: VolleyError?) {
        cashBackLiveData.postValue(Resource(Status.ERROR, null, error.toString()))
    }

    override fun OnServerDataCompleted(response: String?) {
        // Gson maps the JSON string onto CashBackResponse using the TypeToken's type. Malformed
        // JSON throws out of this callback before anything is posted.
        val cashbackResponse = Gson().fromJson<CashBackResponse>(
            response,
            object : TypeToken<CashBackResponse>() {}.type
        )
        // SUCCESS is posted before the total is persisted, so observers may read the new value
        // ahead of the preference write.
        cashBackLiveData.postValue(Resource(Status.SUCCESS, cashbackResponse, null))
        // A null or empty total skips both writes, leaving the previously stored reward_points
        // unchanged.
        if (cashbackResponse.total != null && cashbackResponse.total != "") {
            SharedPreferenceMethods.setToSharedPreference(
                checkoutViewModel.context,
                "reward_points",
                cashbackResponse.total
            )
            MoEngageEventTracker.setUserAttributeRewardPoint(
                checkoutViewModel.context,
                cashbackResponse.total
            )
        }
    }

}
