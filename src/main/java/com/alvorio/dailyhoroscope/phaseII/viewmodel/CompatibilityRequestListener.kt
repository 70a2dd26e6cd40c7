/*
 * Handles the compatibility reply. Failure posts an ERROR resource with the exception text.
 * Success replaces the stored temporary users with userVarients and posts the raw response.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData

import com.alvorio.dailyhoroscope.data.database.DatabaseHandler
import com.alvorio.dailyhoroscope.data.network.WebServiceListener
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

class CompatibilityRequestListener(
    private val viewModel: CompatibilityViewModel,
    private val userVarients: UserVarients,
    private val resultData: MutableLiveData<Resource<String>>
) : WebServiceListener.ResponseCallback{
    override fun onFailure(errorMsg: Exception?) {
        resultData.postValue(Resource(Status.ERROR, null, errorMsg.toString()))
    }

    /**
     * Temporary users are deleted before the new one is added. If the databaseHandler value is not
     * a DatabaseHandler, the cast throws and nothing is posted.
     */
    override fun onSuccess(response: String?) {
        (viewModel.databaseHandler.value as DatabaseHandler).deleteTempUsers()
        (viewModel.databaseHandler.value as DatabaseHandler).addTempNewUser(userVarients)
        resultData.postValue(Resource(Status.SUCCESS, response, null))
    }

}
