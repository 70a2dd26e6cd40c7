/*
 * Stand-in for MoEngage core (not served here): the older entry point for tracking events, as the
 * older screens call it.
 */
package com.moe.pushlibrary;

import android.content.Context;

import com.moengage.core.Properties;
import com.moengage.core.analytics.MoEAnalyticsHelper;

public final class MoEHelper {
    private static MoEHelper instance;

    private final Context context;

    private MoEHelper(Context context) {
        this.context = context;
    }

    /** One helper for the application; the latest application context wins. */
    public static synchronized MoEHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new MoEHelper(appContext);
        }
        return instance;
    }

    /** getInstance under the older build's name. */
    public static MoEHelper b(Context context) {
        return getInstance(context);
    }

    public void trackEvent(String eventName, Properties properties) {
        MoEAnalyticsHelper.trackEvent(context, eventName, properties);
    }

    /** trackEvent under the older build's name. */
    public void y(String eventName, Properties properties) {
        trackEvent(eventName, properties);
    }
}
