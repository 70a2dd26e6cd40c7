/*
 * Receives the server reply for an add-profile request and reports the outcome through the shared
 * LiveData as a Resource.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

class AddProfileListener(
    val userViewModel: UserViewModel,
    private val userVarients: UserVarients,
    val resultLiveData: MutableLiveData<Any>
) :
    VolleyDataListener {
    override fun OnErrorReturned(error: VolleyError?) {
        resultLiveData.postValue(Resource(Status.ERROR, null, error.toString()))
    }

    override fun OnServerDataCompleted(response: String?) {
        // Any reply other than an empty string counts as accepted, a null one included: the user
        // is stored locally and the database result becomes the success payload. An empty reply
        // posts ERROR with an empty message.
        if (response != "") {
            val success = userViewModel.mDatabaseHandler.addNewUser(userVarients)
            resultLiveData.postValue(Resource(Status.SUCCESS, success, null))
        } else {
            resultLiveData.postValue(Resource(Status.ERROR, null, ""))
        }
    }

}
