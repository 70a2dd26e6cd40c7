/*
 * Runs one of three jobs chosen by taskType, casting firstArg and secondArg to the types that job
 * needs. Type 0 inserts purchase records from a Map into the given AppFirebaseMessagingService.
 * Type 1 passes a list to r0, using a Context and SdkInstance taken from the first argument's
 * fields. Any other type runs a time-gated task for a Context and SdkInstance.
 */
package com.alvorio.dailyhoroscope.service;

import android.content.Context;
import android.util.Log;

import com.google.android.play.core.appupdate.d;
import com.moengage.core.internal.logger.f;
import com.moengage.core.internal.logger.h;
import com.moengage.core.internal.model.SdkInstance;
import com.moengage.core.internal.v;
import com.moengage.inapp.internal.n2;
import com.moengage.inapp.internal.repository.w;

import java.util.List;
import java.util.Map;

public final class ServiceTask implements Runnable {
    public final Object firstArg;
    public final Object secondArg;
    public final int taskType;

    public ServiceTask(int taskType, Object firstArg, Object secondArg) {
        this.taskType = taskType;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.taskType;
        Object second = this.secondArg;
        final Object first = this.firstArg;
        switch (type) {
            case 0:
                AppFirebaseMessagingService.insertPurchaseRecords((Map) first, (AppFirebaseMessagingService) second);
                return;
            case 1:
                final h sdkInstanceManager = (h) first;
                final List items = (List) second;
                // Any exception while storing is logged under the ServiceTask tag and swallowed,
                // so run ends normally.
                try {
                    Context context = sdkInstanceManager.a;
                    SdkInstance sdkInstance = sdkInstanceManager.b_4;
                    v.h(context, sdkInstance).r0(items);
                    return;
                } catch (Exception e) {
                    Log.e("ServiceTask", "Failed to store list items", e);
                    return;
                }
            default:
                final Context context2 = (Context) this.firstArg;
                final SdkInstance instance = (SdkInstance) this.secondArg;
                com.moengage.inapp.internal.tasks.a inAppTask = new com.moengage.inapp.internal.tasks.a(context2, instance);
                w repository = inAppTask.c;
                try {
                    f.c(instance.d, 0, new com.moengage.inapp.internal.tasks.b(inAppTask), 3);
                    long now = d.f();
                    // run the task only when the stored time is more than 900 behind the current time
                    if (repository.v() + 900 < now) {
                        inAppTask.a();
                        repository.s(now);
                    }
                    // Called whether or not the time gate passed. Any Throwable from this block
                    // goes to instance.d.a with 1 instead of propagating.
                    n2.b(instance).k(context2);
                } catch (Throwable throwable) {
                    instance.d.a(1, throwable, new com.moengage.inapp.internal.tasks.c(inAppTask));
                }
                return;
        }
    }
}
