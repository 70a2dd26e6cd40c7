/*
 * Stand-in for MoEngage core (not served here): the SDK instance registry under its real name,
 * for the Mi push helper in the tree. The instances live in g0, the minified registry that the
 * app's initialisation fills.
 */
package com.moengage.core.internal

import com.moengage.core.internal.model.SdkInstance

object SdkInstanceManager {
    /** Null until the SDK is initialised. */
    val defaultInstance: SdkInstance?
        get() = g0.c

    /** The app makes only the default instance, so only its app id is known. */
    fun getInstance(appId: String): SdkInstance? = g0.c?.takeIf { it.a.a == appId }
}
