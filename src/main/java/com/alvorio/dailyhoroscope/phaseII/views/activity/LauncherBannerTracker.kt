/*
 * Logs one Firebase banner-click event with the single fixed parameter "9 in 1 pay attempt".
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker

class LauncherBannerTracker(private val activity: LauncherActivity) {
    fun track() {
        val value = arrayOf("9 in 1 pay attempt")
        activity.firebaseTracker
            .track(activity, FirebaseTracker.MCA_CMLT_BANNER_CLICK, value)
    }
}
