/*
 * Logs one Firebase Analytics event recording a failed Google account link when run; PCOLActivity
 * starts it on a new thread after an unsuccessful Google sign-in result.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Pair;

public final class GoogleLinkFailureTracker implements Runnable {
    public final FirebaseAnalytics firebaseAnalytics;

    public GoogleLinkFailureTracker(FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
    }

    @Override
    public void run() {
        // The bundle carries a single item_name entry describing the failure.
        Bundle bundle = BundleKt.bundleOf(new Pair<>("item_name", "link with google failed"));
        this.firebaseAnalytics.logEvent("anonymous_login_linking_failed", bundle);
    }
}
