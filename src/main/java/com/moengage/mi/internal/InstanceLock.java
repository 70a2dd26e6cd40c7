/*
 * Pairs one SDK instance with its own monitor object that callers can synchronize on.
 */
package com.moengage.mi.internal;

import com.moengage.core.internal.model.SdkInstance;

public final class InstanceLock {
    public final Object lock = new Object();
    public final SdkInstance sdkInstance;

    public InstanceLock(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }
}
