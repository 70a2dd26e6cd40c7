/*
 * Handles a back tap on the user edit screen: it opens the full user list, finishes the edit
 * screen and plays an open-scale, close-translate transition.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user;

import android.content.Intent;
import android.view.View;

import com.alvorio.dailyhoroscope.view.prediction.useractivity.UserListAll;
import com.alvorio.freehoroscope.astrology.R;

public final class UserEditBackClickListener implements View.OnClickListener {
    public final UserEditActivity activity;

    public UserEditBackClickListener(UserEditActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View it) {
        activity.startActivity(new Intent(activity, UserListAll.class));
        activity.finish();
        // Called right after startActivity and finish, so the custom animations apply to this
        // screen switch.
        activity.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }
}
