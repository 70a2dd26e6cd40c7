package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.moengage.pushbase.internal.activity.PermissionActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

/**
 * Each interface method casts target to a different type. An instance only works for the callback
 * whose type it wraps.
 */
public final class PermissionResultHandler implements BottomNavigationView.b, SynchronizationGuard.CriticalSection, Continuation, ActivityResultCallback {
    public final Object target;

    public PermissionResultHandler(Object obj) {
        this.target = obj;
    }

    @Override
    public final Object execute() {
        // Runs as the guard's critical section and returns whatever e() returns.
        return ((com.google.android.datatransport.runtime.scheduling.persistence.d) this.target).e();
    }

    @Override
    public final Object then(Task task) {
        CountDownLatch countDownLatch = (CountDownLatch) this.target;
        ExecutorService executorService = com.google.firebase.crashlytics.internal.common.v0.a;
        // Releases one latch waiter whatever the task's outcome. The continuation's result is
        // always null.
        countDownLatch.countDown();
        return null;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // obj is the Boolean grant result delivered by the activity result launcher.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        PermissionActivity permissionActivity = (PermissionActivity) this.target;
        int permissionState = PermissionActivity.c;
        try {
            // The grant result is handed to the background executor first, for both granted and
            // denied.
            com.moengage.core.internal.global.b.a().execute(new com.moengage.pushbase.internal.permission.i(booleanValue));
            if (booleanValue) {
                com.bumptech.glide.provider.b loggerHolder = com.moengage.core.internal.logger.f.d;
                com.moengage.core.internal.logger.f.a.b(0, new com.moengage.pushbase.internal.activity.c(permissionActivity), 3);
                com.moengage.pushbase.internal.permission.r.a(permissionActivity.getApplicationContext(), permissionActivity.getIntent().getExtras());
            } else {
                com.bumptech.glide.provider.b loggerHolder = com.moengage.core.internal.logger.f.d;
                com.moengage.core.internal.logger.f.a.b(0, new com.moengage.pushbase.internal.activity.d(permissionActivity), 3);
                Context applicationContext = permissionActivity.getApplicationContext();
                Bundle extras = permissionActivity.getIntent().getExtras();
                try {
                    com.moengage.core.internal.logger.f.a.b(0, com.moengage.pushbase.internal.permission.n.a, 3);
                    // The denial path has its own try. A failed submit is logged and execution
                    // still reaches finish().
                    com.moengage.core.internal.global.b.a().submit(new com.moengage.pushbase.internal.permission.h(applicationContext, false, extras));
                } catch (Throwable th) {
                    com.bumptech.glide.provider.b innerLoggerHolder = com.moengage.core.internal.logger.f.d;
                    com.moengage.core.internal.logger.f.a.a(1, th, com.moengage.pushbase.internal.permission.o.a);
                }
            }
            com.moengage.core.internal.logger.f.a.b(0, new com.moengage.pushbase.internal.activity.e(permissionActivity), 3);
            // finish() is reached on both branches. It is skipped only when something throws
            // outside the inner try, and that error is logged.
            permissionActivity.finish();
        } catch (Throwable th2) {
            com.bumptech.glide.provider.b loggerHolder = com.moengage.core.internal.logger.f.d;
            com.moengage.core.internal.logger.f.a.a(1, th2, new com.moengage.pushbase.internal.activity.f(permissionActivity));
        }
    }
}
