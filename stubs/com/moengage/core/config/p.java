/*
 * Stand-in for MoEngage core (not served here): the Firebase push settings of the push config.
 */
package com.moengage.core.config;

/** Firebase push on or off. Payloads and tokens reach the SDK only through the app's own calls. */
public final class p {
    public p(boolean enabled) {
    }
}
