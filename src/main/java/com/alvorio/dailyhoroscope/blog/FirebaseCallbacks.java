package com.alvorio.dailyhoroscope.blog;

import android.util.JsonReader;
import android.widget.TextView;

import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.x;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import io.sentry.c4;
import io.sentry.d2;
import io.sentry.hints.n;

import java.io.IOException;
import java.util.concurrent.ScheduledExecutorService;

/**
 * One object implements several callback interfaces. Each method serves one of them and shares no
 * state with the others.
 */
public final class FirebaseCallbacks implements com.google.firebase.components.d,
        com.google.firebase.crashlytics.internal.model.serialization.b.a, OnSuccessListener, SuccessContinuation, d2.b,
        io.sentry.util.c.a {


    /**
     * Does nothing with the event.
     */
    @Override
    public void a(c4 event) {
    }

    @Override
    public void accept(Object publisher) {
        // publisher must be an n, or the cast throws ClassCastException.
        n hint = (n) publisher;
        hint.b(false);
    }

    @Override
    public Object b(JsonReader reader) throws IOException { return com.google.firebase.crashlytics.internal.model.serialization.b.e(reader); }

    @Override
    public Object d(x container) {
        // The registry value is returned as a ScheduledExecutorService. The cast throws if it
        // holds any other type.
        Object executor = ExecutorsRegistrar.b.get();
        ScheduledExecutorService scheduledExecutor = (ScheduledExecutorService)executor;
        return scheduledExecutor;
    }

    @Override
    public void onSuccess(Object result) {
        // result must be a String. A null result produces "... Installation ID null" through
        // concatenation.
        String installationId = (String)result;
        String message = "Starting InAppMessaging runtime with Installation ID " + installationId;
        androidx.work.impl.b.d(message);
    }

    @Override
    public Task then(Object result) {
        // Always completes at once with a null result, whatever was fetched. The cast still needs
        // result to be of that type.
        com.google.firebase.remoteconfig.internal.k.a fetchResponse = (com.google.firebase.remoteconfig.internal.k.a)result;
        return Tasks.forResult((Void)null);
    }

    /**
     * colorId must be a color resource id.
     */
    public static void setTextColorFromRes( YourTodayFragment fragment, int colorId, TextView textview) {
        textview.setTextColor(fragment.getResources().getColor(colorId));
    }
}
