/*
 * Runs the injection step once for an activity when its context first becomes available. The
 * injected flag is checked and set before the component lookup, so a later context callback skips
 * it; the activity's generated component is cast to Refreshable and refresh2() is called on it.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class AccountDeletionInjectionListener implements OnContextAvailableListener {
    public final HiltComponentActivityOne activity;

    public AccountDeletionInjectionListener(HiltComponentActivityOne activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            activity.injected = true;
            Refreshable component = (Refreshable) activity.generatedComponent();
            // This cast throws ClassCastException unless the activity is an
            // AccountDeletionActivity, so the listener only fits that subclass.
            AccountDeletionActivity accountDeletionActivity = (AccountDeletionActivity) activity;
            component.refresh2();
        }
    }
}
