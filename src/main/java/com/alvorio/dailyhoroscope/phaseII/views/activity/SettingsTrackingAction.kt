/*
 * Suspending action that reports a Settings button click from the navigation drawer to MoEngage,
 * with Settings as the fourth field and N/A as the last.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker

class SettingsTrackingAction(private val activity: LauncherActivity) {
    suspend fun run() {
        MoEngageEventTracker.setButtonClickActions(
            activity,
            "Settings",
            "Navigation Drawer",
            "Settings",
            "N/A"
        )
    }
}
