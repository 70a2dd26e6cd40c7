package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.config.RemoteConfigManager;

import java.io.File;

import kotlin.jvm.functions.Function1;

import com.alvorio.dailyhoroscope.view.prediction.fragment.ObjectPairCallback;

/**
 * One adapter serves several callback interfaces, and each method casts delegate to its own type.
 * An instance must only be registered for the callback that matches the object it wraps, or that
 * method throws ClassCastException.
 */
public final class TaskCallbackAdapter implements OnSuccessListener, Continuation, SuccessContinuation, OnFailureListener, io.sentry.e2, io.sentry.util.c.a {
    public final Object delegate;

    public TaskCallbackAdapter(Object obj) {
        this.delegate = obj;
    }

    @Override
    public final Object then(Task task) {
        ((com.google.firebase.crashlytics.internal.common.s0) delegate).getClass();
        // The continuation completes with whether the enqueue succeeded. A failure only logs a
        // warning and never throws.
        boolean isSuccessful = task.isSuccessful();
        if (isSuccessful) {
            com.google.firebase.crashlytics.internal.common.h0 report = (com.google.firebase.crashlytics.internal.common.h0) task.getResult();
            coil.network.g logger = coil.network.g.a_4;
            logger.d("Crashlytics report successfully enqueued to DataTransport: " + report.c());
            File reportFile = report.b();
            // The report file is deleted only after a successful enqueue, so a failed enqueue
            // leaves it on disk. A failed delete is logged and not retried here.
            if (reportFile.delete()) {
                logger.d("Deleted report file: " + reportFile.getPath());
            } else {
                logger.f("Crashlytics could not delete report file: " + reportFile.getPath(), (Throwable) null);
            }
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
        }
        return Boolean.valueOf(isSuccessful);
    }

    @Override
    public final Task then(Object obj) {
        // Here delegate must be the topic String. The task from e() is returned, so chained
        // callers see that operation's outcome.
        String topic = (String) delegate;
        com.google.firebase.messaging.i0 subscriber = (com.google.firebase.messaging.i0) obj;
        com.google.firebase.messaging.d0 staticRef = FirebaseMessaging.o;
        subscriber.getClass();
        com.google.firebase.messaging.f0 operation = new com.google.firebase.messaging.f0("U", topic);
        Task task = subscriber.e(operation);
        subscriber.f();
        return task;
    }

    @Override
    public final void accept(Object obj) {
        io.sentry.transport.b.b_2 flushCallback = (io.sentry.transport.b.b_2) delegate;
        io.sentry.hints.f hint = (io.sentry.hints.f) obj;
        // The flush hint fires only when f(...) is true. Otherwise nothing is flushed and only a
        // debug line is logged.
        if (hint.f(flushCallback.a.a.a_4)) {
            hint.b();
            flushCallback.this$0.c_3.getLogger().c(io.sentry.q3.DEBUG, "Disk flush envelope fired");
            return;
        }
        flushCallback.this$0.c_3.getLogger().c(io.sentry.q3.DEBUG, "Not firing envelope flush as there's an ongoing transaction");
    }

    @Override
    public final void e(io.sentry.l0 scope) {
        io.sentry.android.core.internal.gestures.c gestureListener = (io.sentry.android.core.internal.gestures.c) delegate;
        gestureListener.getClass();
        scope.s(new ObjectPairCallback(gestureListener, scope));
    }

    @Override
    public final void onFailure(Exception exception) {
        RemoteConfigManager.b((RemoteConfigManager) delegate, exception);
    }

    @Override
    public final void onSuccess(Object obj) {
        // Here delegate must be a Function1, and the task result is passed to it unchanged.
        LauncherActivity.Companion companion = LauncherActivity.Companion;
        ((Function1) this.delegate).invoke(obj);
    }
}
