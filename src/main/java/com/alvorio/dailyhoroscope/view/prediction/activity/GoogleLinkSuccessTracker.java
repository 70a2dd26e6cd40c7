/*
 * Logs one Firebase Analytics event recording that an anonymous user was converted to a Google
 * account; PCOLActivity runs it on a new thread when the Google sign-in result reports success.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Pair;

public final class GoogleLinkSuccessTracker implements Runnable {
    public final FirebaseAnalytics firebaseAnalytics;

    public GoogleLinkSuccessTracker(FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
    }


    @Override
    public void run() {
        // The event's only parameter is item_name.
        Bundle bundle = BundleKt.bundleOf(new Pair<>("item_name", "Anonymous converted to Google Account"));
        this.firebaseAnalytics.logEvent("anonymous_to_google_converted", bundle);
    }
}
