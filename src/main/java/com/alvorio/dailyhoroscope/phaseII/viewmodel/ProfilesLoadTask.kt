/*
 * Fetches the profiles for a user key from the orders repository. Every emitted result goes to a
 * ProfilesResponseCollector, which posts it to the given LiveData.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.phaseII.utils.Resource

internal class ProfilesLoadTask(
    private val viewModel: YourOrdersViewModel,
    private val userKey: String,
    private val resultLiveData: MutableLiveData<Resource<List<String>>>
) {
    /**
     * Suspends until the repository flow completes.
     */
    suspend fun run() {
        viewModel.yourOrdersRepository.fetchProfile(
            userKey
        ).collect(
            ProfilesResponseCollector(
                resultLiveData,
                viewModel
            )
        )
    }
}
