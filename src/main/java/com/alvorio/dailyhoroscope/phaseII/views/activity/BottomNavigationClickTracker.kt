/*
 * Sends an MCA click event to the activity's Firebase tracker, naming the bottom navigation drawer
 * and the tapped item's title.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.MenuItem
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker

class BottomNavigationClickTracker(private val item: MenuItem, private val activity: LauncherActivity) {
    fun run() {
        // String.valueOf turns a null title into the text "null" rather than throwing.
        activity.firebaseTracker.track(activity, FirebaseTracker.MCA_CLICK, arrayOf("bottomNavigationDrawer", java.lang.String.valueOf(item.title)))
    }
}
