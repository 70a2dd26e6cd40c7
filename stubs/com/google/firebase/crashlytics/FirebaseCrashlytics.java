// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which no registry
// here serves: nothing is sent anywhere; reports go to Logcat.
package com.google.firebase.crashlytics;

import android.util.Log;

/** Crash and error reporting: records go to Logcat under the tag "FirebaseCrashlytics". */
public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "recorded exception", throwable);
    }

    public void setUserId(String userId) {
        Log.i(TAG, "user id: " + userId);
    }

    /** setUserId(userId) under its minified name. */
    public void d(String userId) {
        setUserId(userId);
    }

    /** log(message) under its minified name. */
    public void c(String message) {
        Log.i(TAG, message);
    }
}
