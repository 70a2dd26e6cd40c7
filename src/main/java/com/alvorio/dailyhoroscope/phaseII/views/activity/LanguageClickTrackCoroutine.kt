/*
 * Records a click on the navigation drawer's Language entry as a MoEngage button-click action
 * named Select Language.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker

internal class LanguageClickTrackCoroutine(private val launcherActivity: LauncherActivity) {
    operator fun invoke() {
        MoEngageEventTracker.setButtonClickActions(launcherActivity, "Language", "Navigation Drawer", "Select Language",
            "N/A")
    }
}
