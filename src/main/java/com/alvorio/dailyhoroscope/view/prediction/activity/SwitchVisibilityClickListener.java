/*
 * Click listener that reads the toggle's state at click time and shows both sections when it is
 * checked, hiding both otherwise.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

public final class SwitchVisibilityClickListener implements View.OnClickListener {
    public final SwitchCompat toggle;
    public final LinearLayout firstSection;
    public final LinearLayout secondSection;

    public SwitchVisibilityClickListener(
        SwitchCompat toggle,
        LinearLayout firstSection,
        LinearLayout secondSection
    ) {
        this.toggle = toggle;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
    }

    @Override
    public final void onClick(View view) {
        if (toggle.isChecked()) {
            firstSection.setVisibility(View.VISIBLE);
            secondSection.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE removes the sections from the layout, so the views around
            // them move into the freed space.
            firstSection.setVisibility(View.GONE);
            secondSection.setVisibility(View.GONE);
        }
    }
}
