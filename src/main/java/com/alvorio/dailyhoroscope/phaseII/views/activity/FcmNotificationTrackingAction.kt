/*
 * Logs a tap on an FCM promotion notification to Firebase as two MCA_NOTIFICATION events, a click
 * and then a consumed, each with an empty third field.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker

class FcmNotificationTrackingAction(private val activity: LauncherActivity) {
    fun invoke() {
        activity.firebaseTracker.track(activity, FirebaseTracker.MCA_NOTIFICATION, arrayOf("fcm", "click", "", "promotion"))
        activity.firebaseTracker.track(activity, FirebaseTracker.MCA_NOTIFICATION, arrayOf("fcm", "consumed", "", "promotion"))
    }
}
