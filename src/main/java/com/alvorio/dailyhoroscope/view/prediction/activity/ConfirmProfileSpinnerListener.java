/*
 * Each time the activity's prediction-year spinner gets a selection, the chosen year is written
 * into the stored place JSON under prediction_year, with the activity's userPrefs holding that
 * JSON.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

public final class ConfirmProfileSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ConfirmProfileActivity activity;

    public ConfirmProfileSpinnerListener(ConfirmProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Reads the stored JSON, adds or overwrites prediction_year, and writes the whole
            // object back; an exception at any step before the write, such as unparsable stored
            // text, leaves the stored value as it was.
            String placeJson = activity.userPrefs.getUserPlaceJson();
            JSONObject placeObject = new JSONObject(placeJson);
            // Takes the spinner's selected item rather than the position argument, so the stored
            // value is that item's toString text.
            placeObject.put("prediction_year", activity.predictionYearSpinner.getSelectedItem().toString());
            String predictionYearPlaceJson = placeObject.toString();
            activity.userPrefs.setUserPlaceJson(predictionYearPlaceJson);
        } catch (Exception e) {
            // Silently ignore parsing errors
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // No action needed
    }
}
