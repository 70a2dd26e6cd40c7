/*
 * Stand-in for MoEngage push base (not served here): shows a push payload as a notification. The
 * Firebase stand-in already does that for MoEngage payloads, so the payload is handed on to it.
 */
package com.moengage.pushbase.internal

import android.content.Context
import android.os.Bundle
import com.moengage.core.internal.model.SdkInstance
import com.moengage.firebase.MoEFireBaseHelper

object PushDisplayUtils {
    /** The flag (whether the push came from the SDK's own re-display) changes nothing here. */
    @JvmStatic
    fun displayPush(context: Context, sdkInstance: SdkInstance, payload: Bundle, isReNotification: Boolean) {
        @Suppress("DEPRECATION")
        val values = payload.keySet().mapNotNull { key -> payload.get(key)?.let { key to it.toString() } }.toMap()
        MoEFireBaseHelper.getInstance().passPushPayload(context, values)
    }
}
