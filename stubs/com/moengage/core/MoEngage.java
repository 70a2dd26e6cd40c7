/*
 * Stand-in for MoEngage core (not served here): the SDK entry point with the builder and the
 * fields that MyApplication's inlined initialisation reads.
 */
package com.moengage.core;

import android.app.Application;

import com.moengage.core.internal.initialisation.p;

/** One SDK set-up, made from a builder. */
public final class MoEngage {

    /** Initialiser of the default instance; MyApplication holds its lock while setting up. */
    public static final p b = new p();

    /** MyApplication does the set-up itself (inlined), from the builder's fields. */
    public MoEngage(a builder) {
    }

    /** The builder: the application, the app id and the initialisation config. */
    public static final class a {
        public final Application a_4;
        public final String b;
        public final com.moengage.core.internal.initialisation.a c;

        public a(Application application) {
            a_4 = application;
            // The caller passes no app id and there is no MoEngage account here, so the
            // application's package name stands for it.
            b = application.getPackageName();
            c = new com.moengage.core.internal.initialisation.a(b);
        }
    }
}
