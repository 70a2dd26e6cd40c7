/*
 * Spinner listener for ConfirmProfileActivity that copies the chosen gender text into the static
 * selectedGender field and flags the profile as changed when it differs from the user's stored
 * gender.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alvorio.freehoroscope.astrology.R;

public final class GenderSelectedListener implements AdapterView.OnItemSelectedListener {
    public final ConfirmProfileActivity activity;

    public GenderSelectedListener(ConfirmProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        ConfirmProfileActivity.selectedGender = activity.getResources().getString(R.string.select_gender);
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ConfirmProfileActivity.selectedGender = activity.genderSpinner.getSelectedItem().toString();
        // profileChanged is only ever set here and never cleared, so switching away and back still
        // leaves it true.
        if (!ConfirmProfileActivity.selectedGender.equals(activity.userVarients.getUserGender())) {
            activity.profileChanged = true;
        }
    }
}
