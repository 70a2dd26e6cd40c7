/*
 * Click handler that closes the profile dialog and then adds the profile name it was built with.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.view.View;

public final class ProfileOptionClickListener implements View.OnClickListener {
    public final ChooseCompatibilityProfileActivity activity;
    public final String profileName;

    public ProfileOptionClickListener(ChooseCompatibilityProfileActivity activity, String str) {
        this.activity = activity;
        this.profileName = str;
    }

    @Override
    public final void onClick(View view) {
        ChooseCompatibilityProfileActivity activity = this.activity;
        // Dismissal comes first; profileDialog must already be set, or this throws
        // NullPointerException before anything is added.
        activity.profileDialog.dismiss();
        activity.addProfile(this.profileName);
    }
}
