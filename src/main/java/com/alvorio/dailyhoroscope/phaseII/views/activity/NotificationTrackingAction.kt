/*
 * Logs a tapped daily notification to Firebase as a click event followed by a consumed event, both
 * tagged daily_notification.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker

class NotificationTrackingAction(
    private val activity: LauncherActivity,
    private val notificationType: String
) {
    fun invoke() {
        // Only type "4" is tracked; any other value makes invoke do nothing.
        if (notificationType == "4") {
            activity.firebaseTracker.track(activity, FirebaseTracker.MCA_NOTIFICATION, arrayOf("app", "click", "", "daily_notification"))
            activity.firebaseTracker.track(activity, FirebaseTracker.MCA_NOTIFICATION, arrayOf("app", "consumed", "", "daily_notification"))
        }
    }
}
