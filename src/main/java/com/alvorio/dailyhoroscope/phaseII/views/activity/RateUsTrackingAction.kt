/*
 * Suspending action that reports a Rate Us button click from the navigation drawer to MoEngage,
 * passing N/A for both remaining fields.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker

class RateUsTrackingAction(private val activity: LauncherActivity) {
    suspend fun run() {
        MoEngageEventTracker.setButtonClickActions(
            activity,
            "Rate Us",
            "Navigation Drawer",
            "N/A",
            "N/A"
        )
    }
}
