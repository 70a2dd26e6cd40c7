/*
 * Saves the launcher view pager's current tab index as an int preference, stored in PagerPosition
 * under the key tabPosition.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.data.preference.AppPreferences

internal class SavePagerPositionCoroutine(private val launcherActivity: LauncherActivity) {
    operator fun invoke() {
        AppPreferences.setIntPreference(launcherActivity, "PagerPosition", "tabPosition", launcherActivity.binding!!.viewPager.currentItem)
    }
}
