package com.alvorio.dailyhoroscope.view.prediction.useractivity;

import android.app.ProgressDialog;
import android.content.Context;

import com.alvorio.dailyhoroscope.MyApplication;
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;

/**
 * The timezone answer for a place outside India on UserAddNew: it is kept for the profile that
 * the form saves next (as UserViewModel.fetchTimezone keeps it), then the progress closes.
 */
class TimezoneResponseListener implements VolleyDataListener {

    private final Context context;
    private final LatLng latLng;
    private final ProgressDialog dialog;

    TimezoneResponseListener(Context context, LatLng latLng, ProgressDialog dialog) {
        this.context = context;
        this.latLng = latLng;
        this.dialog = dialog;
    }

    @Override
    public void OnServerDataCompleted(String result) throws Exception {
        try {
            if (result != null && !result.isEmpty()) {
                StaticMethods.timezoneCalculation(result, latLng, context);
            }
        } finally {
            dismiss();
        }
    }

    @Override
    public void OnErrorReturned(VolleyError error) {
        dismiss();
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing() && MyApplication.isActivityVisible()) {
            dialog.dismiss();
        }
    }
}
