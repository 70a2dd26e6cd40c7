package com.alvorio.dailyhoroscope.phaseII.views.activity;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

/**
 * A success listener that hands the task's result to delegate, a Function1. The shrinker had
 * merged Crashlytics, Firebase Messaging, Sentry and Perf callbacks into this class; they are left
 * out.
 */
public final class TaskCallbackAdapter implements OnSuccessListener {
    public final Object delegate;

    public TaskCallbackAdapter(Object obj) {
        this.delegate = obj;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Here delegate must be a Function1, and the task result is passed to it unchanged.
        LauncherActivity.Companion companion = LauncherActivity.Companion;
        ((Function1) this.delegate).invoke(obj);
    }
}
