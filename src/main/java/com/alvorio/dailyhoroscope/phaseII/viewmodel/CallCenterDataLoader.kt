/*
 * Passes the launcher's context and the current value of its database handler to the static
 * CallCenterViewModel.clearCallCenterData, and returns nothing.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.data.database.DatabaseHandler
import com.alvorio.dailyhoroscope.view.callcenter.views.viewModel.CallCenterViewModel

class CallCenterDataLoader(
    private val callCenterModel: CallCenterViewModel,
    private val launcherModel: LauncherViewModel
) {

    fun load() {
        CallCenterViewModel.clearCallCenterData(
            launcherModel.context,
            launcherModel.databaseHandler.value
        )
    }

}
