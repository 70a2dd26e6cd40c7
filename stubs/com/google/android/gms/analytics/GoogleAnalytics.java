// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics), which no registry
// here serves: there is no analytics service, so nothing is sent.
package com.google.android.gms.analytics;

import android.content.Context;

/** The app's Google Analytics instance. */
public final class GoogleAnalytics {
    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    private GoogleAnalytics() {
    }

    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
