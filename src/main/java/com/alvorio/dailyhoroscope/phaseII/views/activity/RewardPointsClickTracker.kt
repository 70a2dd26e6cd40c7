/*
 * Reports a bottom-bar click on "Reward points" to MoEngage with the given position and both flags
 * false.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker

class RewardPointsClickTracker(private val activity: LauncherActivity, private val position: Int) {
    fun run() {
        MoEngageEventTracker.trackBottomBarClick(activity, "Reward points", false, false, position)
    }
}
