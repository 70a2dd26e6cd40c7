/*
 * Records a click on the navigation drawer's Purchase History entry as a MoEngage button-click
 * action, with N/A as the final value.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker

internal class PurchaseHistoryClickCoroutine(private val launcherActivity: LauncherActivity) {
    operator fun invoke() {
        MoEngageEventTracker.setButtonClickActions(launcherActivity, "Purchase History", "Navigation Drawer", "Purchase History", "N/A")
    }
}
