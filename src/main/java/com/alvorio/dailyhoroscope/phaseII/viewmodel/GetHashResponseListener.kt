/*
 * Turns the hash server reply into a Resource posted on hashLiveData: the parsed GetHashResponse
 * on success, or the exception text on a parse or network failure.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener
import com.alvorio.dailyhoroscope.phaseII.model.GetHashResponse
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.google.gson.JsonParseException

internal class GetHashResponseListener(private val hashLiveData: MutableLiveData<Resource<GetHashResponse>>): VolleyDataListener {
    override fun OnServerDataCompleted(data: String?) {
        val apiResponse = try {
            // Gson returns null for a null body, which is then posted as SUCCESS with no data;
            // only JsonParseException and its subclasses are caught.
            Gson().fromJson<GetHashResponse>(data, GetHashResponseType().type)
        } catch (e: JsonParseException) {
            e.printStackTrace()
            hashLiveData.postValue(Resource(Status.ERROR, null, e.toString()))
            return
        }

        hashLiveData.postValue(Resource(Status.SUCCESS, apiResponse, null))
    }

    override fun OnErrorReturned(error: VolleyError) {
        error.printStackTrace()
        hashLiveData.postValue(Resource(Status.ERROR, null, error.toString()))
    }

    /**
     * Subclassing TypeToken captures GetHashResponse as a Type, which Gson receives through .type.
     */
    class GetHashResponseType : TypeToken<GetHashResponse>()
}
