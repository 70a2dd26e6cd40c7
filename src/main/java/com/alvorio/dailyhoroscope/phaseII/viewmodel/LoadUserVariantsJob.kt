/*
 * Loads user variants into the caller's LiveData. The read runs on the IO dispatcher through
 * ListAllUsersJob. Then either a SUCCESS Resource with the list or an ERROR Resource with the
 * exception text is posted.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadUserVariantsJob(
    private val resultLiveData: MutableLiveData<Resource<List<UserVarients>>>,
    private val viewModel: ProductDetailsViewModel
) {
    suspend fun run() {
        // The catch covers the IO read, so a database failure is posted as ERROR instead of
        // propagating to the caller.
        try {
            // Step 1: Fetch user variant data on IO dispatcher
            val userVarients = withContext(Dispatchers.IO) {
                ListAllUsersJob(viewModel).run()
            }

            // Step 2: Send success result
            resultLiveData.postValue(Resource(Status.SUCCESS, userVarients, null))
        } catch (e: Exception) {
            // Step 3: Handle errors
            resultLiveData.postValue(Resource(Status.ERROR, null, e.toString()))
        }
    }
}
