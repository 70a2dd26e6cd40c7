/*
 * Maps a spinner position to the report type and default report type fields of
 * CouplesMatchingFragment. For example, position 3 gives reportType 3 and a defaultReportType
 * parsed from styleOne.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.view.View;
import android.widget.AdapterView;

public final class ProfileSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final CouplesMatchingFragment profileFragment;

    public ProfileSpinnerListener(CouplesMatchingFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // A position past 3 throws ArrayIndexOutOfBoundsException, and a non-numeric style string
        // throws NumberFormatException, so the spinner must hold at most four items.
        String[] spinnerValues = {"0", "1", "2","3"};
        profileFragment.reportType = Integer.parseInt(spinnerValues[arg2]);
        String[] defaultValues = {profileFragment.styleTwo, profileFragment.styleThree, profileFragment.styleFour, profileFragment.styleOne};
        profileFragment.defaultReportType = Integer.parseInt(defaultValues[arg2]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
