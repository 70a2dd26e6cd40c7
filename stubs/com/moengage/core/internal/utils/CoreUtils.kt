/*
 * Stand-in for MoEngage core (not served here): the push-click record of the SDK's utilities. The
 * SDK would report the click to MoEngage's server; there is none here, so it is logged.
 */
package com.moengage.core.internal.utils

import android.os.Bundle
import com.moengage.core.internal.logger.SdkLogger

object CoreUtils {
    fun trackPushClick(logger: SdkLogger, tag: String, extras: Bundle) {
        logger.log { "$tag trackPushClick() : campaign ${extras.getString("gcm_campaign_id")}" }
    }
}
