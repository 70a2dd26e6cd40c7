/*
 * Stores the view pager's current page index as the int preference tabPosition under
 * PagerPosition.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.data.preference.AppPreferences

private class TabPositionSaver(private val activity: LauncherActivity) {
    fun run() {
        // The !! throws if binding is still null, so run this only after the layout is bound.
        AppPreferences.setIntPreference(activity, "PagerPosition", "tabPosition", activity.binding!!.viewPager.currentItem)
    }
}
