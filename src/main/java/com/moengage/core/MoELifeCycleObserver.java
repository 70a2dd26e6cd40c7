/*
 * Reacts to lifecycle ON_START and ON_STOP events. ON_START sets MoEngage.c to true and calls
 * w.e(j).h(), and ON_STOP sets it to false and passes a new h_2 to e_2.e().a. Both steps run only
 * when a context was kept, and each handler logs and swallows any exception.
 */
package com.moengage.core;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.moengage.core.executor.e_2;

public class MoELifeCycleObserver implements LifecycleObserver {
    private Context j;

    /**
     * Keeps the application context, not the one passed in; with null, j stays null and the
     * handlers still update MoEngage.c.
     */
    public MoELifeCycleObserver(Context context) {
        p.f("Core_MoELifeCycleObserver MoELifeCycleObserver() : ");
        if (context == null) {
            p.c("Core_MoELifeCycleObserver MoELifeCycleObserver() : context is null.");
        } else {
            j = context.getApplicationContext();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        p.f("Core_MoELifeCycleObserver onStart() : ");
        try {
            MoEngage.c = true;
            if (j != null) {
                w.e(j).h();
            }
        } catch (Exception e) {
            p.d("Core_MoELifeCycleObserver onStart() : Exception: ", e);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        p.f("Core_MoELifeCycleObserver onStop() : ");
        try {
            MoEngage.c = false;
            if (j != null) {
                e_2.e().a(new h_2(j));
            }
        } catch (Exception e) {
            p.d("Core_MoELifeCycleObserver onStop() : Exception: ", e);
        }
    }
}
