/*
 * On each selection, copies the spinner item's text into the fragment's language field. When the
 * selection is cleared, the last chosen language stays.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the couples screen's report language in step with its language spinner.
 */
public final class CouplesLanguageSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final CouplesMatchingFragment fragment;

    public CouplesLanguageSpinnerListener(CouplesMatchingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Uses the item's toString, so the spinner's items must be the language values themselves.
        fragment.language = parent.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
