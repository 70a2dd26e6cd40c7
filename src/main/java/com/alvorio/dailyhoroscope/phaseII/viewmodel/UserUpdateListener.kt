/*
 * Receives the edit-user reply. Status "0" updates the stored user, saves the purchase details and
 * posts the user id. Network errors and JSON that cannot be parsed post ERROR.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData

import com.android.volley.VolleyError
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

import org.json.JSONException
import org.json.JSONObject

class UserUpdateListener(
    private val viewModel: UserViewModel,
    private val userVarients: UserVarients,
    private val resultData: MutableLiveData<Resource<Long>>
) : VolleyDataListener{
    override fun OnErrorReturned(error: VolleyError?) {
        resultData.postValue(Resource(Status.ERROR, null, error.toString()))
    }

    override fun OnServerDataCompleted(result: String?) {
        // An empty reply posts nothing, and neither does any status other than "0", so observers
        // get no update in those cases.
        if (result != "") {
            try {
                val jsonObject = JSONObject(result)
                if (jsonObject.getString("status") == "0") {
                    // Local data is updated before SUCCESS is posted.
                    viewModel.mDatabaseHandler.updateUserDetails(userVarients, userVarients.userId)
                    viewModel.savePurchaseDetails(userVarients)
                    resultData.postValue(Resource(Status.SUCCESS, userVarients.userId, null))
                }
            } catch (e: JSONException) {
                // A missing status key also ends up here, because getString throws JSONException.
                resultData.postValue(Resource(Status.ERROR, null, e.toString()))
            }
        }
    }

}
