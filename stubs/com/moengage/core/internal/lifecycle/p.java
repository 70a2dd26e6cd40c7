/*
 * Stand-in for MoEngage core (not served here): follows the app's process lifecycle and tells the
 * listeners when the app goes to the background.
 */
package com.moengage.core.internal.lifecycle;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.moengage.core.internal.g0;
import com.moengage.core.internal.listeners.a;
import com.moengage.core.internal.logger.f;
import com.moengage.core.internal.model.SdkInstance;
import com.moengage.core.internal.v;
import com.moengage.core.listeners.AppBackgroundListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class p {
    /** The SDK modules' own background listeners. */
    public static final Set<a> a_4 = new CopyOnWriteArraySet<>();
    /** Held while the observers are registered. */
    public static final Object d_3 = new Object();

    private static volatile Context context;
    private static boolean observing;

    private p() {
    }

    /**
     * Starts following the process lifecycle. Called on the main thread at each initialisation;
     * the observer is added once, the context is the latest one given.
     */
    public static void c(Context applicationContext) {
        context = applicationContext;
        if (observing) {
            return;
        }
        observing = true;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                onAppBackground(context);
            }
        });
    }

    /**
     * Activity callbacks: the SDK would track screens and show in-app messages with them. This
     * stand-in has neither, so nothing is registered.
     */
    public static void b(Application application) {
    }

    /** Each listener that throws is logged; the others are still told. */
    private static void onAppBackground(Context context) {
        for (a listener : a_4) {
            try {
                listener.a(context);
            } catch (Throwable t) {
                f.a.a(1, t, () -> "Core_ApplicationLifecycleHandler : background listener failed");
            }
        }
        SdkInstance instance = g0.c;
        if (instance == null) {
            return;
        }
        for (AppBackgroundListener listener : v.c(instance).a) {
            try {
                listener.onAppBackground(context);
            } catch (Throwable t) {
                instance.d.a(1, t,
                        () -> "Core_ApplicationLifecycleHandler : app background listener failed");
            }
        }
    }
}
