/*
 * Fetches the list of single-product users from the view model's database handler and posts it to
 * resultData as SUCCESS, with no ERROR path.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

class ListSingleProdUsersLambda(
    private val launcherViewModel: LauncherViewModel,
    private val resultData: MutableLiveData<Resource<List<String>>>
) {
    @Suppress("unused")
    suspend operator fun invoke() {
        val data = launcherViewModel.databaseHandler.value.listAllSingleProdUsers()
        resultData.postValue(Resource(Status.SUCCESS, data, null))
    }
}
