package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker

/**
 * Handles the click action for the "Support" item in the navigation drawer.
 */
class LauncherSupportClickAction(private val launcherActivity: LauncherActivity) {
    fun run() {
        // Only records the click with MoEngage; it opens nothing itself.
        MoEngageEventTracker.setButtonClickActions(launcherActivity, "Support", "Navigation Drawer", "Support", "N/A")
    }
}
