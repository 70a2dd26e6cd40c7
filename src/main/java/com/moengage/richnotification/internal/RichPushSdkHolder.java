/*
 * Keeps one SDK instance, fixed at construction, for code that needs it later.
 */
package com.moengage.richnotification.internal;

import com.moengage.core.internal.model.SdkInstance;

public final class RichPushSdkHolder {
    public final SdkInstance sdkInstance;

    public RichPushSdkHolder(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }
}
