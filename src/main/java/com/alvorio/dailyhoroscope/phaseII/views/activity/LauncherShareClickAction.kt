package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker

/**
 * Handles the click action for the "Share" item in the navigation drawer.
 */
class LauncherShareClickAction(private val launcherActivity: LauncherActivity) {
    fun run() {
        // Records the Share click in MoEngage. Unlike Support, the fourth argument is "N/A".
        MoEngageEventTracker.setButtonClickActions(launcherActivity, "Share", "Navigation Drawer", "N/A", "N/A")
    }
}
