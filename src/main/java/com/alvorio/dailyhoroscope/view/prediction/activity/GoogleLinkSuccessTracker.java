package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Runnable that logs the "anonymous_to_google_converted" analytics event. It is started on a new
 * thread after a successful Google sign-in result.
 */
public final class GoogleLinkSuccessTracker implements Runnable {
    public final FirebaseAnalytics firebaseAnalytics;

    public GoogleLinkSuccessTracker(FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
    }


    @Override
    public void run() {
        Bundle bundle = androidx.core.provider.g.a("item_name", "Anonymous converted to Google Account");
        this.firebaseAnalytics.a(bundle, "anonymous_to_google_converted");
    }
}
