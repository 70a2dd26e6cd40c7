/*
 * Stand-in for MoEngage's Xiaomi push module (not served here): one controller an SDK instance.
 */
package com.moengage.mi.internal

import com.moengage.core.internal.model.SdkInstance

object MiInstanceManager {
    private val controllers = mutableMapOf<SdkInstance, MiController>()

    @Synchronized
    fun getController(sdkInstance: SdkInstance): MiController =
        controllers.getOrPut(sdkInstance) { MiController(sdkInstance) }
}
