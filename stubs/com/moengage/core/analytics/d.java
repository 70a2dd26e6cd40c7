/*
 * Stand-in for MoEngage core analytics (not served here): MoEAnalyticsHelper under the name the
 * app's minified callers use.
 */
package com.moengage.core.analytics;

import android.content.Context;

import java.util.Map;

public final class d {
    private d() {
    }

    /** Sets one user attribute; the value comes before the name. */
    public static void b(Context context, Object value, String name) {
        MoEAnalyticsHelper.setUserAttribute(context, name, value);
    }

    /** Sets every entry of the map as a user attribute. */
    public static void c(Context context, Map<String, Object> attributes) {
        for (Map.Entry<String, Object> entry : attributes.entrySet()) {
            MoEAnalyticsHelper.setUserAttribute(context, entry.getKey(), entry.getValue());
        }
    }
}
