/*
 * Reads the count of locally stored purchases and posts it to resultData as SUCCESS, with no ERROR
 * path, so any exception from the count call propagates out of invoke.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

class CountLocalPurchasesLambda(
    private val launcherViewModel: LauncherViewModel,
    private val resultData: MutableLiveData<Resource<Int>>
) {
    suspend operator fun invoke() {
        val data = launcherViewModel.purchaseHistoryDb.value.getPurchaseCount(launcherViewModel.context)
        resultData.postValue(Resource(Status.SUCCESS, data, null))
    }
}
