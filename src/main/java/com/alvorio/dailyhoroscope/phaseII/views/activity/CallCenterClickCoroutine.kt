/*
 * Records a click on the navigation drawer's call center cart entry as a MoEngage button-click
 * action, with N/A as the final value.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker

internal class CallCenterClickCoroutine(private val launcherActivity: LauncherActivity) {
    operator fun invoke() {
        MoEngageEventTracker.setButtonClickActions(launcherActivity, "Call center cart", "Navigation Drawer", "Call center cart",
            "N/A")
    }
}
