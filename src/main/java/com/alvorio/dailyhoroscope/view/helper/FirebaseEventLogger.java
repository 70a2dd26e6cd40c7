package com.alvorio.dailyhoroscope.view.helper;

import android.content.Context;
import android.os.Bundle;

/**
 * The older screens' static entry to the Firebase event tracking that FirebaseTracker and
 * AnalyticsTracker do. Values go by position as in FirebaseTracker.track (source, screen, product,
 * label, value, currency); bundles are logged as they are.
 */
public final class FirebaseEventLogger {
    private FirebaseEventLogger() {
    }

    public static void logEvent(Context context, String eventName, String[] values) {
        new FirebaseTracker().track(context, eventName, values);
    }

    public static void logEvent(Context context, String eventName, Bundle bundle) {
        AnalyticsTracker.INSTANCE.logEvent(context, eventName, bundle);
    }

    public static void trackEvent(Context context, String eventName, String[] values) {
        new FirebaseTracker().track(context, eventName, values);
    }

    /** The first value of a payment attempt: the install source, as the newer screens send it. */
    public static String getPaymentLabel(Context context) {
        return new FirebaseTracker().getInstallSource(context);
    }
}
