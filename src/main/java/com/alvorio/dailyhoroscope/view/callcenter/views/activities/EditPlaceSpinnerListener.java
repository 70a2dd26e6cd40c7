/*
 * Whenever an item is selected on the edit screen's spinner, this listener parses the user's
 * stored place JSON. It sets "prediction_year" to the year spinner's current item text and writes
 * the updated JSON back to userDetails.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.activities;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

public final class EditPlaceSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final CallCenterEdit edit;

    public EditPlaceSpinnerListener(CallCenterEdit callCenterEdit) {
        this.edit = callCenterEdit;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Any failure leaves the stored place JSON unchanged, because the empty catch discards the
        // exception. Causes include unparsable or null place JSON and a year spinner with no
        // selection.
        try {
            String placeJson = this.edit.userDetails.getUserPlaceJson();
            JSONObject json = new JSONObject(placeJson);
            // The value comes from the year spinner itself, not from the position argument, so the
            // spinner that fired the event does not change it.
            json.put("prediction_year", (this.edit.getYearSpinner() == null ? null : this.edit.getYearSpinner()).getSelectedItem().toString());
            String saved = json.toString();
            this.edit.userDetails.setUserPlaceJson(saved);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
