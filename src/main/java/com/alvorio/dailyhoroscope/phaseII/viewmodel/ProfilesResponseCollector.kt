/*
 * Handles each profile fetch result. On SUCCESS it first tries to sync the fetched profiles with
 * the locally stored users for the current language code. It then posts the fetched list as
 * SUCCESS, and any other status posts ERROR with no data. The local sync is best effort: observers
 * get the same fetched list whether it runs, is skipped or fails.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.phaseII.model.ProfileResponse
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables
import kotlinx.coroutines.flow.FlowCollector

internal class ProfilesResponseCollector(
    private val data: MutableLiveData<Resource<List<String>>>,
    private val viewModel: YourOrdersViewModel
) : FlowCollector<Resource<ProfileResponse>> {
    override suspend fun emit(resource: Resource<ProfileResponse>) {
            if (resource.status == Status.SUCCESS) {
                // A SUCCESS result is expected to carry data, because the !! throws if it is null.
                val response = resource.data!!
                val fetchedProfiles = response.profiles
                try {
                        val languageCode = CurrentSelectedStaticVariables.languageCode
                        val allUsers = viewModel.databaseHandler.ListAllUsers()
                        // Syncing runs only when the local database holds at least one user. With
                        // no users, the fetched list is posted without touching the database.
                        if (allUsers.isNotEmpty()) {
                            viewModel.syncUserVarients(
                                languageCode,
                                fetchedProfiles,
                                allUsers
                            )
                            data.postValue(
                                Resource(
                                    Status.SUCCESS,
                                    response.profiles,
                                    null
                                )
                            )
                        } else {
                            data.postValue(
                                Resource(
                                    Status.SUCCESS,
                                    response.profiles,
                                    null
                                )
                            )
                        }
                } catch (_: Exception) {
                    data.postValue(Resource(Status.SUCCESS, response.profiles, null))
                }
            } else {
                data.postValue(Resource(Status.ERROR, null, ""))
            }
    }
}
