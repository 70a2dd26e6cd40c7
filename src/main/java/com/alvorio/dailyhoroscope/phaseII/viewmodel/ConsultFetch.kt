/*
 * Starts a ConsultViewModel's consultation load: with no stored consultancy rows it requests them
 * through ConsultFetchListener, otherwise it clears loading and posts SUCCESS at once.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.presenter.StaticMethods

internal fun runConsultFetch(viewModel: ConsultViewModel) {
    // Assigning value rather than using postValue requires the main thread, so this must be called
    // from there.
    viewModel.loadingLiveData.value = true
    if (viewModel.getMDatabaseHandler().consultancyCount == 0) {
        val param = HashMap<String, String>()
        param["rt"] = StaticMethods.md5("ASTROLOGER_DETAILS_COPY")
        VolleyClientHelper(ConsultFetchListener(viewModel)).getData(
            viewModel.context,
            "https://apps.service.example/portal/appcontroller.php",
            param
        )
    } else {
        viewModel.loadingLiveData.value = false
        viewModel.consultLiveData.postValue(Resource(Status.SUCCESS, "", null))
    }
}
