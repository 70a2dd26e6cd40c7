/*
 * Asks the repository's api to update the user's email with the given auth token and sends exactly
 * one Resource to the collector. SUCCESS carries the LinkingResponse; a rejected reply and any
 * exception both become ERROR with no data.
 */
package com.alvorio.dailyhoroscope.phaseII.di.repository

import com.alvorio.dailyhoroscope.phaseII.model.LinkingResponse
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import kotlinx.coroutines.flow.FlowCollector

class NewEmailFlow(private val repository: YourOrdersRepositoryImpl, private val userId: String, private val email:String, private val authToken:String) {
    suspend operator fun invoke(collector: FlowCollector<Resource<LinkingResponse>>) {
        try {
            val response=repository.api.updateEmail(userId,email, authToken, StaticMethods.md5("GET_NEW_EMAIL"))
            // The comparison is case-sensitive and works on a null status, which gives false, so
            // only the exact text "success" counts; "SUCCESS" or a missing status is treated as a
            // failure.
            if (response.status.equals("success")){
                collector.emit(Resource(Status.SUCCESS,response,null))
            }else{
                collector.emit(Resource(Status.ERROR,null,""))
            }
        }catch (e:Exception){
            collector.emit(Resource(Status.ERROR,null,""))
        }
    }
}
