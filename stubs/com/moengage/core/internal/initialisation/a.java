/*
 * Stand-in for MoEngage core (not served here): the initialisation config.
 */
package com.moengage.core.internal.initialisation;

import com.moengage.core.config.o;

public final class a {
    /** The app id; MyApplication adds "_DEBUG" to it on debuggable builds. */
    public String a;
    /** Push settings; the push stand-in reads its notification look. */
    public final o d = new o();

    public a(String appId) {
        a = appId;
    }
}
