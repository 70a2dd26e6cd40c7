/*
 * Turns each linked-mail response from a flow into a LiveData resource of email addresses. Any
 * outcome other than success posts ERROR with an empty message.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData

import com.alvorio.dailyhoroscope.phaseII.model.LinkedMailListResponse
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

import kotlinx.coroutines.flow.FlowCollector

class MailListEmitter(
    private val resultData: MutableLiveData<Resource<List<String>>>
) : FlowCollector<Resource<LinkedMailListResponse>>{
    override suspend fun emit(value: Resource<LinkedMailListResponse>) {
        when(value.status){
            Status.SUCCESS -> {
                val it = value.data
                // Only the status "success" passes, and the earlier checks are implied by that
                // equality. A SUCCESS value with null data throws here.
                if (it!!.status != null && it.status != "" && it.status != "null" &&
                    it.status != "NULL" && it.status == "success") {
                    // An empty email list counts as an error.
                    if (it.email.isNotEmpty()) {
                        resultData.postValue(Resource(Status.SUCCESS, it.email, null))
                    } else {
                        resultData.postValue(Resource(Status.ERROR, null, ""))
                    }
                } else {
                    resultData.postValue(Resource(Status.ERROR, null, ""))
                }
            }
            else -> {
                // Covers every status other than SUCCESS.
                resultData.postValue(Resource(Status.ERROR, null, ""))
            }
        }
    }

}
