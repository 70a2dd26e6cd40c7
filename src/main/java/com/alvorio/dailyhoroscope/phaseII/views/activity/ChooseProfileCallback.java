package com.alvorio.dailyhoroscope.phaseII.views.activity;

import androidx.lifecycle.LiveData;

import com.alvorio.dailyhoroscope.data.network.GoogleSync;

/**
 * ChooseCompatibilityProfileActivity's Google link callback. The shrinker had merged a Sentry
 * callback into this class; it is left out.
 */
public final class ChooseProfileCallback implements GoogleSync.LoginCallback {
    public final Object target;

    public ChooseProfileCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onLoginResult(String str) {
        ChooseCompatibilityProfileActivity activity = (ChooseCompatibilityProfileActivity) this.target;
        // Cleared first so that refilling from the observed profiles does not leave duplicates.
        activity.getProfiles().clear();
        LiveData data = activity.getViewModel().getAllUsers();
        PendingActionObserver handler = new PendingActionObserver(activity);
        // Each login result adds another observer bound to the activity lifecycle.
        data.observe(activity, new ProductDetailsHolder.FunctionObserver(handler));
    }
}
