/*
 * Loads one user's stored details from the compatibility view model's database handler and posts
 * them into the LiveData held by resultRef.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import kotlin.jvm.internal.Ref

internal class UserDetailsFetcher(
    private val resultRef: Ref.ObjectRef<MutableLiveData<Resource<UserVarients?>>>,
    private val viewModel: CompatibilityViewModel,
    private val userId: Int
) {
    /**
     * The Int id is widened to Long for the lookup. The result may be null and is still posted
     * with SUCCESS status.
     */
    suspend fun run() {
        resultRef.element.postValue(
            Resource(
                Status.SUCCESS,
                viewModel.databaseHandler.value.getUserDetails(userId.toLong()),
                null
            )
        )
    }
}
