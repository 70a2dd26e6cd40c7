/*
 * Stand-in for MoEngage push base (not served here): the job that processes a push payload for an
 * instance after a tap. The SDK would store it for its inbox and report it to MoEngage's server;
 * there is neither here, so the job records the payload in the instance's log.
 */
package com.moengage.pushbase.internal

import android.content.Context
import android.os.Bundle
import com.moengage.core.internal.model.SdkInstance

class PushPayloadTask(
    private val context: Context,
    private val sdkInstance: SdkInstance,
    private val payload: Bundle,
    private val manager: PushBaseManager
) : Runnable {
    override fun run() {
        sdkInstance.logger.log { "PushBase_PushPayloadTask : campaign ${payload.getString("gcm_campaign_id")} processed" }
    }
}
