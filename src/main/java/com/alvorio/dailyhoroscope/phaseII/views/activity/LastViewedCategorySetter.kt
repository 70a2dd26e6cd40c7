/*
 * Stores the given position as the user's last viewed category attribute through the MoEngage
 * tracker.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker

private class LastViewedCategorySetter(private val activity: LauncherActivity, private val position: Int) {
    fun run() {
        MoEngageEventTracker.setUserAttributeLastViewedCategory(activity, position)
    }
}
