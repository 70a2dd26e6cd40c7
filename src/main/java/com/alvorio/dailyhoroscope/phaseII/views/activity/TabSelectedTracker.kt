/*
 * Sends an MCA click event to the activity's Firebase tracker, naming tab selection and the chosen
 * tab's text.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.google.android.material.tabs.TabLayout

class TabSelectedTracker(private val tab: TabLayout.Tab, private val activity: LauncherActivity) {
    fun run() {
        // String.valueOf turns null tab text into the text "null" rather than throwing.
        activity.firebaseTracker.track(activity, FirebaseTracker.MCA_CLICK, arrayOf("tabSelected", java.lang.String.valueOf(tab.text)))
    }
}
