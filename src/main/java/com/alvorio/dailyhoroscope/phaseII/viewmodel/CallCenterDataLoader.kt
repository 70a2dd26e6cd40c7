package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.data.database.DatabaseHandler
import com.alvorio.dailyhoroscope.view.callcenter.views.viewModel.CallCenterViewModel

class CallCenterDataLoader(
    private val callCenterModel: CallCenterViewModel,
    private val launcherModel: LauncherViewModel
) {

    fun load() {
        // The handler comes out of the LiveData as nullable, and clearCallCenterData receives it
        // as-is.
        CallCenterViewModel.clearCallCenterData(
            launcherModel.getContext(),
            launcherModel.getDatabaseHandler().value as DatabaseHandler?
        )
    }

}
