// Stand-in for Google Analytics' Tracker (com.google.android.gms:play-services-analytics, not
// served here): hits are accepted and dropped.
package com.google.android.gms.analytics;

import java.util.Map;

/** Sends hits (as built by HitBuilders) to a Google Analytics property. */
public class Tracker {
    Tracker() {
    }

    public void send(Map<String, String> hit) {
    }
}
