/*
 * Stand-in for MoEngage's Xiaomi push module (not served here): the job that takes a new Mi push
 * token. The module would register it with MoEngage's server; there is none here, so it is logged.
 */
package com.moengage.mi.internal

import android.content.Context

class MiPushTokenTask(
    private val context: Context,
    private val controller: MiController,
    private val token: String
) : Runnable {
    override fun run() {
        controller.sdkInstance.logger.log { "MiPush_MiPushTokenTask : token received" }
    }
}
