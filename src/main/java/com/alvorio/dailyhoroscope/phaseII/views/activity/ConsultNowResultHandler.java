package com.alvorio.dailyhoroscope.phaseII.views.activity;

import com.alvorio.dailyhoroscope.data.network.GoogleSync;

/**
 * ConsultNowActivity's Google link callback. The shrinker had merged In-App Messaging internals into
 * this class; they are left out.
 */
public final class ConsultNowResultHandler implements GoogleSync.LoginCallback {
    public final Object target;

    public ConsultNowResultHandler(Object target) {
        this.target = target;
    }

    @Override
    public final void onLoginResult(String str) {
        // In this role, target must be a ConsultNowActivity. The login result string is ignored.
        // The account is linked now, so the purchase that the link dialog held back goes on.
        ConsultNowActivity activity = (ConsultNowActivity) this.target;
        activity.startPurchase();
    }
}
