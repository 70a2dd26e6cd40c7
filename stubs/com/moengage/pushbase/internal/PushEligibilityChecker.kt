/*
 * Stand-in for MoEngage push base (not served here): whether pushes may be processed for an
 * instance, which here is whether the app may post notifications at all.
 */
package com.moengage.pushbase.internal

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.moengage.core.internal.model.SdkInstance

object PushEligibilityChecker {
    class Eligibility(val isEligible: Boolean)

    fun getEligibility(context: Context, sdkInstance: SdkInstance): Eligibility =
        Eligibility(NotificationManagerCompat.from(context).areNotificationsEnabled())
}
