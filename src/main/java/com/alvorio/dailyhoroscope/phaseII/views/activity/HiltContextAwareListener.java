/*
 * Context-available callback that runs Hilt injection for the owning activity the first time its
 * context becomes available.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class HiltContextAwareListener implements OnContextAvailableListener {

    public final HiltInjectedActivity owner;

    // Injects the launcher activity once, as soon as its context is available.
    @Override
    public final void onContextAvailable(Context context) {
        HiltInjectedActivity activity = owner;
        if (!activity.injected) {
            // The flag is set before injecting, so a later callback skips injection; the owner
            // must be a LauncherActivity or the cast throws.
            activity.injected = true;
            ((LauncherCallback) activity.generatedComponent()).onLauncherReady((LauncherActivity) activity);
        }
    }

    public HiltContextAwareListener(HiltInjectedActivity owner) {
        super();
        this.owner = owner;
    }
}
