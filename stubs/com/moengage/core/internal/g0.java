/*
 * Stand-in for MoEngage core (not served here): where the SDK instances are registered.
 */
package com.moengage.core.internal;

import com.moengage.core.internal.model.SdkInstance;

/** The app makes only the default instance, so this keeps just that one. */
public final class g0 {
    /** The default instance, null until the SDK is initialised. */
    public static volatile SdkInstance c;

    private g0() {
    }

    /**
     * Registers the instance as the default one. A later initialisation (each Robolectric test
     * makes a new Application) replaces the earlier instance, so registering always succeeds.
     */
    public static boolean a(SdkInstance instance) {
        c = instance;
        return true;
    }
}
