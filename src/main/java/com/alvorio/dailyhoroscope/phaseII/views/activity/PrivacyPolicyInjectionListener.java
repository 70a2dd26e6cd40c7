/*
 * Runs the one-time injection for a HiltComponentActivityTwo once its context is available: the
 * injected flag guards repeats, the generated component is cast to NoticeCallback, and
 * onComplete2() is called on it.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class PrivacyPolicyInjectionListener implements OnContextAvailableListener {
    public final HiltComponentActivityTwo activity;

    public PrivacyPolicyInjectionListener(HiltComponentActivityTwo activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            activity.injected = true;
            NoticeCallback component = (NoticeCallback) activity.generatedComponent();
            // Fails with ClassCastException unless the activity is a PrivacyPolicyActivity.
            PrivacyPolicyActivity privacyPolicyActivity = (PrivacyPolicyActivity) activity;
            component.onComplete2();
        }
    }
}
