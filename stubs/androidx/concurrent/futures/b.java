/*
 * Stand-in for MoEngage core (not served here): a call of MoEngage's event tracking that the
 * shrinker outlined into this androidx package; concurrent-futures has no class of this name.
 */
package androidx.concurrent.futures;

import android.content.Context;

import com.moengage.core.Properties;
import com.moengage.core.internal.model.SdkInstance;
import com.moengage.core.internal.v;

public final class b {
    private b() {
    }

    /** Tracks the event on the given instance; the provider is the one from v.a. */
    public static void b(v provider, SdkInstance instance, Context context, String eventName,
            Properties properties) {
        v.e(instance).d(context, eventName, properties);
    }
}
