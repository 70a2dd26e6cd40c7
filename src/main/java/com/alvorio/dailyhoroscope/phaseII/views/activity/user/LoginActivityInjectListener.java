/*
 * Runs the one-time injection of a LoginHiltBaseActivity when its context becomes available, by
 * building the activity's component through generatedComponent and calling injectLogin on it.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class LoginActivityInjectListener implements OnContextAvailableListener {
    public final LoginHiltBaseActivity activity;

    public LoginActivityInjectListener(LoginHiltBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        LoginHiltBaseActivity host = this.activity;
        // The flag is set before injecting, so any later context callback on the same instance
        // skips this block.
        if (!host.injected) {
            host.injected = true;
            LoginComponent component = (LoginComponent) host.generatedComponent();
            LoginActivity loginActivity = (LoginActivity) host;
            component.injectLogin();
        }
    }
}
