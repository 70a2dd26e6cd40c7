/*
 * Performs one-time Hilt injection of the change-language activity when its context becomes
 * available.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ChangeLanguageContextListener implements OnContextAvailableListener {
    public final ChangeLanguageActivityBase activity;

    public ChangeLanguageContextListener(ChangeLanguageActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        ChangeLanguageActivityBase activity = this.activity;
        // Inject only once, the first time a context becomes available
        if (!activity.injected) {
            // The flag is set before injecting, so a repeated context event cannot inject again.
            // The component must implement ChangeLanguageCallback, or the cast fails.
            activity.injected = true;
            ((ChangeLanguageCallback) activity.generatedComponent()).onChangeLanguageReady((ChangeLanguageActivity) activity);
        }
    }
}
