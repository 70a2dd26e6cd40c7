/*
 * Stand-in for MoEngage core (not served here): the initialiser of the default instance.
 */
package com.moengage.core.internal.initialisation;

public final class p {
    /** Held while the default instance is set up, so two set-ups don't interleave. */
    public final Object a = new Object();
}
