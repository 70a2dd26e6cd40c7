/*
 * Stand-in for MoEngage core (not served here): the SDK's server-side settings.
 */
package com.moengage.core.internal.remoteconfig;

/** There is no MoEngage server here, so an instance starts with empty settings. */
public final class b {
    public static b a() {
        return new b();
    }
}
