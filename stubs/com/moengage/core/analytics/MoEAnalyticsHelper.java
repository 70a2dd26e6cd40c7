/*
 * Stand-in for MoEngage core analytics (not served here): events and user attributes go to the
 * default SDK instance, which keeps them in memory; nothing is sent anywhere.
 */
package com.moengage.core.analytics;

import android.content.Context;

import com.moengage.core.Properties;
import com.moengage.core.internal.g0;
import com.moengage.core.internal.data.p;
import com.moengage.core.internal.model.SdkInstance;
import com.moengage.core.internal.model.b;
import com.moengage.core.internal.v;

public final class MoEAnalyticsHelper {
    private MoEAnalyticsHelper() {
    }

    /** Before the SDK is initialised there is no default instance and the value is dropped. */
    public static void setUserAttribute(Context context, String name, Object value) {
        SdkInstance instance = g0.c;
        if (instance != null) {
            v.e(instance).b.setUserAttribute(new b(name, value, p.a(value)));
        }
    }

    public static void trackEvent(Context context, String eventName, Properties properties) {
        SdkInstance instance = g0.c;
        if (instance != null) {
            v.e(instance).d(context, eventName, properties);
        }
    }
}
