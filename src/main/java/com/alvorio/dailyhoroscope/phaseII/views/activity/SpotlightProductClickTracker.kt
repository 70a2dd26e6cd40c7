/*
 * Reports a bottom-bar click on "Spotlight Product" to MoEngage with the given position and both
 * flags false.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker

class SpotlightProductClickTracker(private val activity: LauncherActivity, private val position: Int) {
    fun run() {
        MoEngageEventTracker.trackBottomBarClick(activity, "Spotlight Product", false, false, position)
    }
}
