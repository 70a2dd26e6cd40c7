/*
 * Stand-in for MoEngage core (not served here): whether the SDK may work for an instance. MoEngage's
 * server can switch an app's SDK off; there is no such server here, so an initialised SDK stays on.
 */
package com.moengage.core.internal

import android.content.Context
import com.moengage.core.internal.model.SdkInstance

object SdkStatusManager {
    class FeatureStatus(val isEnabled: Boolean)

    class SdkStatus(val status: FeatureStatus)

    fun getSdkStatus(context: Context, sdkInstance: SdkInstance): SdkStatus = SdkStatus(FeatureStatus(true))
}
