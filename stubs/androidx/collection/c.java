/*
 * Stand-in for a MoEngage helper (not served here) that the shrinker outlined into this androidx
 * package: the push modules hand it each push payload before they handle it. Collection has no
 * class of this name. It writes the payload's keys to the debug log.
 */
package androidx.collection;

import android.os.Bundle;
import android.util.Log;

public final class c {
    private c() {
    }

    public static void f(Bundle payload) {
        Log.d("MoEngage", "push payload keys: " + payload.keySet());
    }
}
