/*
 * Fetches the linked profiles for one user from the repository's api and reports the outcome to
 * the given FlowCollector. The result is a single Resource: SUCCESS carrying the whole response,
 * or ERROR with no data.
 */
package com.alvorio.dailyhoroscope.phaseII.di.repository

import com.alvorio.dailyhoroscope.phaseII.model.ProfileResponse
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import kotlinx.coroutines.flow.FlowCollector

class LinkedProfilesFlow(private val repository: YourOrdersRepositoryImpl,private val userId:String) {
    suspend operator fun invoke(collector: FlowCollector<Resource<ProfileResponse>>) {
        try {
            val response=repository.api.fetchProfile(userId,StaticMethods.md5("GET_LINKED_PROFILES"))
            // A reply with an empty profiles list is reported as ERROR, the same as a thrown
            // exception, so collectors never get a SUCCESS holding no profiles.
            if (response.profiles.isNotEmpty()){
                collector.emit(Resource(Status.SUCCESS,response,null))
            }else{
                collector.emit(Resource(Status.ERROR,null,""))
            }
        }catch (e:Exception){
            collector.emit(Resource(Status.ERROR,null,""))
        }
    }
}
