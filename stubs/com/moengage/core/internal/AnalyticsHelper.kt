/*
 * Stand-in for MoEngage core (not served here): device attributes, which the SDK keeps with the
 * user's attributes; here they go to the same in-memory store as MoEAnalyticsHelper's.
 */
package com.moengage.core.internal

import android.content.Context
import com.moengage.core.analytics.MoEAnalyticsHelper
import com.moengage.core.internal.model.SdkInstance

object AnalyticsHelper {
    /** Only the default instance exists here, and it is the one the store belongs to. */
    fun trackDeviceAttribute(context: Context, name: String, value: Any, sdkInstance: SdkInstance) {
        MoEAnalyticsHelper.setUserAttribute(context, name, value)
    }
}
