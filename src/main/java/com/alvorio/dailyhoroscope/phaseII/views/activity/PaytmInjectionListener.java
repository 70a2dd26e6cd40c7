/*
 * Performs the once-per-activity injection for AppBaseActivity when its context becomes available:
 * the injected flag is checked and set, the generated component is cast to PaytmActivityInjector,
 * and onAction2() is called on it.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class PaytmInjectionListener implements OnContextAvailableListener {
    public final AppBaseActivity activity;

    public PaytmInjectionListener(AppBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            activity.injected = true;
            PaytmActivityInjector component = (PaytmActivityInjector) activity.generatedComponent();
            // Throws ClassCastException unless the activity is a PaytmActivity.
            PaytmActivity paytmActivity = (PaytmActivity) activity;
            component.onAction2();
        }
    }
}
