/*
 * Stand-in for MoEngage core (not served here): the core helper, of which the app calls only the
 * user logout.
 */
package com.moengage.core;

import android.content.Context;

import com.moengage.core.internal.g0;
import com.moengage.core.internal.model.SdkInstance;
import com.moengage.core.internal.v;

public final class b {
    /** The helper's single instance; callers only null-check it. */
    public static final b a = new b();

    /** Logs the user out: the default instance forgets the user's attributes and events. */
    public static void a(Context context) {
        SdkInstance instance = g0.c;
        if (instance != null) {
            v.e(instance).b.clear();
        }
    }
}
