/*
 * Stand-in for MoEngage core (not served here): the push part of the initialisation config.
 */
package com.moengage.core.config;

/** a: notification look, b: Xiaomi push, d: Firebase push. Unset parts stay null. */
public final class o {
    public n a;
    public i b;
    public p d;
}
