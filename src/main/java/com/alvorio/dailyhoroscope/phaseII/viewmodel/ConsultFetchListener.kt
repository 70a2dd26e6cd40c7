/*
 * Handles the consultancy list response: it parses and stores the astrologers on ConsultViewModel,
 * then publishes success, or turns loading off and raises errorLiveData on any failure.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.android.volley.VolleyError
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import org.json.JSONObject

internal class ConsultFetchListener(private val viewModel: ConsultViewModel) : VolleyDataListener {
    override fun OnServerDataCompleted(data: String?) {
        try {
            // A null or malformed body throws here and lands in the catch, so nothing is stored.
            val json = JSONObject(data)
            viewModel.saveAstrologers(json)
            // The copy of api_all_consultancy_version into the _check key runs only after
            // saveAstrologers returns, so a failed save leaves the old check value.
            SharedPreferenceMethods.setToSharedPreference(
                viewModel.context, "api_all_consultancy_version_check",
                SharedPreferenceMethods.getFromSharedPreference(
                    viewModel.context,
                    "api_all_consultancy_version"
                )
            )
            // loadingLiveData and errorLiveData use setValue, which LiveData accepts only on the
            // main thread; consultLiveData uses postValue.
            viewModel.loadingLiveData.value = false
            viewModel.consultLiveData.postValue(Resource(Status.SUCCESS, data, null))
        } catch (ex: Exception) {
            viewModel.loadingLiveData.value = false
            viewModel.errorLiveData.value = true
        }
    }

    override fun OnErrorReturned(error: VolleyError) {
        error.printStackTrace()
        viewModel.loadingLiveData.value = false
        viewModel.errorLiveData.value = true
    }

}
