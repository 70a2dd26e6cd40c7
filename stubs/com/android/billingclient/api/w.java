/*
 * Stand-in for MoEngage core (not served here): MoEngage's global state that the shrinker moved
 * into the billing package; billing has no class of this name.
 */
package com.android.billingclient.api;

public final class w {
    /** Whether the app is a debuggable build; MyApplication sets it before initialising MoEngage. */
    public static boolean c;

    private w() {
    }
}
