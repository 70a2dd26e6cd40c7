/*
 * Stand-in for MoEngage's Xiaomi push module (not served here): the module's state for one SDK
 * instance; the token task is what uses it.
 */
package com.moengage.mi.internal

import com.moengage.core.internal.model.SdkInstance

class MiController(val sdkInstance: SdkInstance)
