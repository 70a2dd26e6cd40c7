/*
 * A TextWatcher for the add-user screen's place field; only afterTextChanged acts, and the other
 * two hooks do nothing.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.alvorio.dailyhoroscope.databinding.ActivityUserAddEditBinding;

public final class UserAddFieldWatcher implements TextWatcher {
    public final UserAddActivity activity;

    public UserAddFieldWatcher(UserAddActivity userAddActivity) {
        this.activity = userAddActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        ActivityUserAddEditBinding activityUserAddEditBinding = this.activity.binding;
        if (activityUserAddEditBinding == null) {
            activityUserAddEditBinding = null;
        }
        // Selecting at length() leaves the cursor after the last character, so "Delhi" gives index
        // 5. The activity's binding must exist before text changes reach this watcher.
        activityUserAddEditBinding.txtPlace.setSelection(activityUserAddEditBinding.txtPlace.length());
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
