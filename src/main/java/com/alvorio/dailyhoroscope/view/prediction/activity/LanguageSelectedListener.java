/*
 * Spinner listener for ConfirmProfileActivity that calls onLanguageChanged on every selection. For
 * CMLT reports only, it flags languageChanged when the new language differs from the stored report
 * language.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Locale;

public final class LanguageSelectedListener implements AdapterView.OnItemSelectedListener {
    public final ConfirmProfileActivity activity;

    public LanguageSelectedListener(ConfirmProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.onLanguageChanged();

        if (activity.reportType.equals("CMLT")) {
            String str = activity.languageSpinner.getSelectedItem().toString();
            String reportLan = activity.preferences.getString("reportLanguage");
            // Compares the first three letters in upper case, so "English" gives "ENG" to match
            // against reportLanguage; an item shorter than three characters makes substring throw.
            if (!str.substring(0, 3).toUpperCase(Locale.ROOT).equals(reportLan)) {
                activity.languageChanged = true;
            }
        }
    }
}
