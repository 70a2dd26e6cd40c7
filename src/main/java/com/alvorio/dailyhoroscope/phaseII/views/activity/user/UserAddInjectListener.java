/*
 * Runs the one-time injection of a UserAddHiltBaseActivity once its context is available, by
 * building its component through generatedComponent and calling injectUserAdd on it.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class UserAddInjectListener implements OnContextAvailableListener {
    public final UserAddHiltBaseActivity activity;

    public UserAddInjectListener(UserAddHiltBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        UserAddHiltBaseActivity host = this.activity;
        // The flag is set before injecting, so any repeated context callback on this instance does
        // nothing.
        if (!host.injected) {
            host.injected = true;
            UserAddComponent component = (UserAddComponent) host.generatedComponent();
            UserAddActivity userAddActivity = (UserAddActivity) host;
            component.injectUserAdd();
        }
    }
}
