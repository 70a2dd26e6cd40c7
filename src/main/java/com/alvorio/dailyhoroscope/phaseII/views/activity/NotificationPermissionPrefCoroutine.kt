/*
 * A suspend callable that sets the boolean preference dontShowNotificationPermission to true,
 * using LauncherActivity as the context.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods

class NotificationPermissionPrefCoroutine(private val activity: LauncherActivity) {
    suspend operator fun invoke() {
        SharedPreferenceMethods.setBoolean(
            activity,
            "dontShowNotificationPermission",
            true
        )
    }
}
