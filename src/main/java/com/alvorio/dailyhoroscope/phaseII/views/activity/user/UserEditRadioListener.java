/*
 * Passes the label of whichever radio button becomes checked in the group to
 * UserEditActivity.setGender.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public final class UserEditRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final UserEditActivity activity;

    public UserEditRadioListener(UserEditActivity activity) { this.activity = activity; }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        View radioButton = group.findViewById(checkedId);
        // checkedId must name a RadioButton inside this group for the cast to succeed, and only a
        // checked button's text is passed on.
        if (((RadioButton) radioButton).isChecked()) {
            activity.setGender(((RadioButton) radioButton).getText().toString());
        }
    }
}
