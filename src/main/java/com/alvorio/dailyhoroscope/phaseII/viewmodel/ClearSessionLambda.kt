/*
 * Resets per-session state: the opted profile, the saved pager tab, the payment origin preference
 * and the selected service fields, then enables the connection monitor. Any exception is
 * swallowed, so a failure partway skips the later steps without telling the caller.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import android.content.Context
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.data.utilities.ConnectionStateMonitor
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables

class ClearSessionLambda(
    val viewModel: LauncherViewModel
) : suspend () -> Unit {

    override suspend fun invoke() {
        try {
            UserVarients.OPTED_PROFILE = 0L
            val context = viewModel.context
            val appCtx = context

            val pagerSettings = appCtx.getSharedPreferences("PagerPosition", Context.MODE_PRIVATE)
            val editor = pagerSettings.edit()
            editor.remove("tabPosition")
            editor.apply()

            SharedPreferenceMethods.removeSharedPreference(context, "paymentStartedFrom")
            // The four service fields are cleared only when an id is set; with an empty id they
            // stay as they are.
            if (CurrentSelectedStaticVariables.serviceId != "") {
                CurrentSelectedStaticVariables.serviceId = ""
                CurrentSelectedStaticVariables.serviceName = ""
                CurrentSelectedStaticVariables.servicePrice = ""
                CurrentSelectedStaticVariables.serviceSku = ""
            }
            ConnectionStateMonitor().enable(context)
        } catch (_: Exception) { }
    }
}
