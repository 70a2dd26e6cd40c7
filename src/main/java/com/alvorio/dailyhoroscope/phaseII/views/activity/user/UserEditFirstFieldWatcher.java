/*
 * A TextWatcher for the name field of the edit-user screen; only afterTextChanged acts, and the
 * before-change and on-change hooks do nothing.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.alvorio.dailyhoroscope.databinding.ActivityUserAddEditBinding;

public final class UserEditFirstFieldWatcher implements TextWatcher {
    public final UserEditActivity activity;

    public UserEditFirstFieldWatcher(UserEditActivity userEditActivity) {
        this.activity = userEditActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        ActivityUserAddEditBinding activityUserAddEditBinding = this.activity.binding;
        if (activityUserAddEditBinding == null) {
            activityUserAddEditBinding = null;
        }
        // Selecting at length() puts the cursor after the last character, so "Asha" gives index 4.
        // The activity's binding must be set before text changes arrive here.
        activityUserAddEditBinding.txtName.setSelection(activityUserAddEditBinding.txtName.length());
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
