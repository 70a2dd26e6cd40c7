/*
 * Stand-in for MoEngage core (not served here): what identifies an SDK instance.
 */
package com.moengage.core.internal.model;

public final class m {
    /** The app id. */
    public final String a;

    public m(String appId) {
        a = appId;
    }
}
