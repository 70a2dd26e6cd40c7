/*
 * Stand-in for a PayU checkout helper (not served here) that the shrinker outlined into this
 * Material package, which has no class of this name: the call site passes the application context
 * and a message, as a short Toast takes them.
 */
package com.google.android.material.animation;

import android.content.Context;
import android.widget.Toast;

public final class i {
    private i() {
    }

    public static void h(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
