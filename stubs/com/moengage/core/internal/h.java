/*
 * Stand-in for MoEngage core (not served here): the controller of one SDK instance.
 */
package com.moengage.core.internal;

import android.app.Application;
import android.content.Context;

import com.moengage.core.Properties;
import com.moengage.core.internal.model.SdkInstance;

public final class h {
    public final SdkInstance a;
    /** Keeps the instance's events and user attributes. */
    public final com.moengage.core.internal.data.d b;

    public h(SdkInstance instance) {
        a = instance;
        b = new com.moengage.core.internal.data.d(instance);
    }

    /** Tracks one event with its attributes. */
    public void d(Context context, String eventName, Properties properties) {
        b.trackEvent(eventName, properties);
    }

    /**
     * Activity callbacks for a partner integration. The SDK would track screens with them; this
     * stand-in tracks no screens, so nothing is registered.
     */
    public void b(Application application) {
    }
}
