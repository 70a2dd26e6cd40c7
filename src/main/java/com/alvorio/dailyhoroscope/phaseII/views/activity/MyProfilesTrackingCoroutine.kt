/*
 * Records a tap on "My Profiles" in the navigation drawer with the event tracker, giving "My
 * Profiles" as the third value too.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker

internal class MyProfilesTrackingCoroutine(private val activity: LauncherActivity) {
    suspend operator fun invoke() {
        MoEngageEventTracker.setButtonClickActions(activity, "My Profiles",
            "Navigation Drawer",
            "My Profiles",
            "N/A")
    }
}
