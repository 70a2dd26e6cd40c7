/*
 * Looks up a user by name in the local database and posts the lookup's Boolean result as SUCCESS.
 * This path never posts an error.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

class FindUserLambda(
    val resultLiveData: MutableLiveData<Resource<Boolean>>,
    val userViewModel: UserViewModel,
    private val userName: String
) {
    fun invoke(): @JvmSuppressWildcards Unit {
        val userDetails = userViewModel.mDatabaseHandler.findUserWithName(userName)
        resultLiveData.postValue(Resource(Status.SUCCESS, userDetails, null))
    }
}
