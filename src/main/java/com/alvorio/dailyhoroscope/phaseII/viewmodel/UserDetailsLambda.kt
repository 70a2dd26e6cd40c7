/*
 * Loads one user's details from the local database by id and posts the result, which may be null,
 * as SUCCESS. The Int id is widened to Long for the handler.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

class UserDetailsLambda(
    val userDetailsLiveData: MutableLiveData<Resource<UserVarients?>>,
    val userViewModel: UserViewModel,
    private val userId: Int
) {
    fun invoke(): @JvmSuppressWildcards Unit {
        val userDetails = userViewModel.mDatabaseHandler.getUserDetails(userId.toLong())
        userDetailsLiveData.postValue(Resource(Status.SUCCESS, userDetails, null))
    }
}
