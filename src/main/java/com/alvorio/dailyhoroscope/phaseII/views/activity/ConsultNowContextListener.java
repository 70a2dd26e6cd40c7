/*
 * Runs one-time injection for a HiltPrimaryActivity. When the activity's context becomes
 * available, it sets the owner's injected flag and calls onDone on the owner's generated
 * component, cast to ConsultNowActivityInjector.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ConsultNowContextListener implements OnContextAvailableListener {
    public final HiltPrimaryActivity owner;

    public ConsultNowContextListener(HiltPrimaryActivity hiltPrimaryActivity) {
        this.owner = hiltPrimaryActivity;
    }

    // Injects the activity once its context is available
    @Override
    public final void onContextAvailable(Context context) {
        HiltPrimaryActivity owner = this.owner;
        // The flag is set before onDone, so any later context callback skips injection. The owner
        // must be a ConsultNowActivity whose component implements ConsultNowActivityInjector, or
        // the casts throw ClassCastException.
        if (!owner.injected) {
            owner.injected = true;
            ConsultNowActivityInjector injector = (ConsultNowActivityInjector) owner.generatedComponent();
            ConsultNowActivity activity = (ConsultNowActivity) owner;
            injector.onDone();
        }
    }
}
