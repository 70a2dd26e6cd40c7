/*
 * Checks and saves the place-of-birth text each time it changes, reading the activity's
 * placeOfBirthView rather than the Editable passed in. Text equal to the place_of_birth string
 * shows the pob_error toast and puts focus back on the field. Any other text is stored, and it
 * marks the profile changed when it differs from the saved value.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.freehoroscope.astrology.R;

public final class ConfirmProfileTextWatcher implements TextWatcher {
    public final ConfirmProfileActivity activity;

    public ConfirmProfileTextWatcher(ConfirmProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        String pob = activity.placeOfBirthView.getText().toString();
        if (pob.equals(activity.getResources().getString(R.string.place_of_birth))) {
            StaticMethods.showCustomToast(activity,
                activity.placeOfBirthView,
                activity.getResources().getString(R.string.pob_error));
            activity.placeOfBirthView.requestFocus();
        } else {
            // Compared before the write, so profileChanged turns true only on a real change;
            // nothing here sets it back to false.
            if (!pob.equals(activity.userPrefs.getUserPob())) {
                activity.profileChanged = true;
            }
            activity.userPrefs.setUserPob(pob);
        }
    }
}
