/*
 * Performs Hilt field injection for a HiltAppCompatActivityC once, when its context first becomes
 * available. The shared injected flag turns later calls into no-ops. The injector comes from the
 * activity's component, which generatedComponent creates on first use.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ContextAvailableListener implements OnContextAvailableListener {
public final HiltAppCompatActivityC activity;

public ContextAvailableListener(HiltAppCompatActivityC hiltAppCompatActivityC) {
    this.activity = hiltAppCompatActivityC;
}

// Injects the activity the first time a context becomes available.
@Override // androidx.activity.contextaware.OnContextAvailableListener
public final void onContextAvailable(Context context) {
    HiltAppCompatActivityC hiltAppCompatActivityC = this.activity;
    // The flag is set before inject runs, so a second context callback cannot inject again.
    if (!hiltAppCompatActivityC.injected) {
        hiltAppCompatActivityC.injected = true;
        // The cast requires the activity's component to implement
        // CouponListActivity_GeneratedInjector.
        CouponListActivity_GeneratedInjector injector = (CouponListActivity_GeneratedInjector) hiltAppCompatActivityC.generatedComponent();
        CouponListActivity couponListActivity = (CouponListActivity) hiltAppCompatActivityC;
        injector.inject();
    }
}
}
