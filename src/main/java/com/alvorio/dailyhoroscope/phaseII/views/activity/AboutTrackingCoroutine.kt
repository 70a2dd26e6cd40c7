/*
 * Records a tap on "About" in the navigation drawer with the event tracker; the instance is called
 * like a function.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker

internal class AboutTrackingCoroutine(private val activity: LauncherActivity) {
     suspend operator fun invoke() {
        MoEngageEventTracker.setButtonClickActions(activity, "About",
            "Navigation Drawer",
            "N/A",
            "N/A")
     }
}
