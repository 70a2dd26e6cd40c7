/*
 * Turns the sample-reports server response into DownloadSampleActivity's data and list adapter. On
 * success it hides the loading view and wraps the sampleReports value under a languages key in
 * activity.sampleReports, also keeping its string form in sampleReportsJson. It then copies
 * availableLanguages into a new list and builds a SampleReportsAdapter from those two activity
 * fields. On a network error it only hides the loading view.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.view.View;

import com.alvorio.dailyhoroscope.data.network.VolleyDataListener;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SampleReportsListener implements VolleyDataListener {
    public final DownloadSampleActivity activity;

    public SampleReportsListener(DownloadSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnServerDataCompleted(String serverResponse) {
        if (activity.loadingView != null && activity.loadingView.getVisibility() == View.VISIBLE) {
            activity.loadingView.setVisibility(View.GONE);
        }

        try {
            JSONObject response = new JSONObject(serverResponse);
            
            // getString followed by a new JSONObject accepts the value whether it arrives as an
            // object or as a string holding one; a missing key leaves the earlier sampleReports
            // and sampleReportsJson in place.
            if (response.has("sampleReports")) {
                activity.sampleReports = new JSONObject();
                JSONObject languagesObject = new JSONObject(response.getString("sampleReports"));
                activity.sampleReports.put("languages", languagesObject);
                activity.sampleReportsJson = activity.sampleReports.toString();
            }

            // A fresh list replaces any earlier one, so repeated responses do not add duplicate
            // languages.
            if (response.has("availableLanguages")) {
                activity.availableLanguages = new ArrayList<>();
                JSONArray languagesArray = response.getJSONArray("availableLanguages");
                for (int i = 0; i < languagesArray.length(); i++) {
                    activity.availableLanguages.add(languagesArray.getString(i));
                }
            }

            if (activity.loadingView != null && activity.loadingView.getVisibility() == View.VISIBLE) {
                activity.loadingView.setVisibility(View.GONE);
            }

            // Built even when neither key was present, from whatever the activity fields held
            // before; a parse error above skips this and leaves the current adapter.
            DownloadSampleActivity.SampleReportsAdapter adapter = activity.new SampleReportsAdapter(
                activity, activity.sampleReportsJson, activity.availableLanguages);
            activity.recyclerView.setAdapter(adapter);

        } catch (Exception e) {
            // Silently ignore parsing errors
        }
    }

    @Override
    public void OnErrorReturned(VolleyError volleyError) {
        if (activity.loadingView != null && activity.loadingView.getVisibility() == View.VISIBLE) {
            try {
                activity.loadingView.setVisibility(View.GONE);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
        }
    }
}
