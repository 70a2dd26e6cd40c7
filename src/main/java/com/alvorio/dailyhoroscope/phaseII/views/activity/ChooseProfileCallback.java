package com.alvorio.dailyhoroscope.phaseII.views.activity;

import androidx.lifecycle.LiveData;

import com.alvorio.dailyhoroscope.data.network.GoogleSync;

/**
 * The type of target decides which method is valid: a ChooseCompatibilityProfileActivity for
 * login, an io.sentry.a4 for e().
 */
public final class ChooseProfileCallback implements GoogleSync.LoginCallback, io.sentry.e2 {
    public final Object target;

    public ChooseProfileCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onLoginResult(String str) {
        ChooseCompatibilityProfileActivity activity = (ChooseCompatibilityProfileActivity) this.target;
        // Cleared first so that refilling from the observed profiles does not leave duplicates.
        activity.profileList.clear();
        LiveData data = activity.getProfileViewModel().getProfiles();
        ChooseCompatibilityProfileActivity.ProfileListHandler handler = new ChooseCompatibilityProfileActivity.ProfileListHandler(activity);
        // Each login result adds another observer bound to the activity lifecycle.
        data.observe(activity, new FunctionObserver(handler));
    }

    @Override
    public final void e(io.sentry.l0 scope) {
        io.sentry.a4 hub = (io.sentry.a4) this.target;
        // The f0 built here keeps both the hub and the same scope it is given.
        scope.s(new com.google.firebase.inappmessaging.internal.f0(hub, scope));
    }
}
