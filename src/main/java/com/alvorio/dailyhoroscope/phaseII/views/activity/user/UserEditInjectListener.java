/*
 * Runs the one-time injection of a UserEditHiltBaseActivity once its context is available, by
 * building its component through generatedComponent and calling injectUserEdit on it.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class UserEditInjectListener implements OnContextAvailableListener {
    public final UserEditHiltBaseActivity activity;

    public UserEditInjectListener(UserEditHiltBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        UserEditHiltBaseActivity host = this.activity;
        // The flag is set before injecting, so any repeated context callback on this instance does
        // nothing.
        if (!host.injected) {
            host.injected = true;
            UserEditComponent component = (UserEditComponent) host.generatedComponent();
            UserEditActivity userEditActivity = (UserEditActivity) host;
            component.injectUserEdit();
        }
    }
}
