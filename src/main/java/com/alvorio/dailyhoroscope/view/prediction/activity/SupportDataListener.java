/*
 * Volley callback for GetSupportActivity's support request. A JSON reply with error 0 shows its
 * message in an alert that leads to the launcher; a nonzero error shows the message as a long
 * toast. An unparsable reply or a failed request shows the network_error snackbar on rootLayout,
 * and each path hides the progress dialog first.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONObject;

public final class SupportDataListener implements VolleyDataListener {
    public final GetSupportActivity activity;

    public SupportDataListener(GetSupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void OnServerDataCompleted(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // A missing error or message key, or a non-integer error, throws into the catch below;
            // for example, {"error":2,"message":"Try later"} shows the toast "Try later".
            if (object.getInt("error") == 0) {
                String message = object.getString("message");
                activity.hideProgressDialog();
                // The dialog's only button is OK, so its dismissal leads to the launcher.
                NavigateToLauncherDismissListener toLauncher = new NavigateToLauncherDismissListener(activity);
                StaticMethods.showAlertDialog(activity, message,
                        dialog -> toLauncher.onClick(dialog, DialogInterface.BUTTON_POSITIVE)).show();
            } else {
                String message = object.getString("message");
                activity.hideProgressDialog();
                Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Also reached if anything after a successful parse throws, so hideProgressDialog may
            // run twice.
            activity.hideProgressDialog();
            Snackbar.make(activity.rootLayout, activity.getResources().getString(R.string.network_error), Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public final void OnErrorReturned(VolleyError error) {
        // A request failure hides the progress dialog and shows the network error snackbar.
        activity.hideProgressDialog();
        Snackbar.make(activity.rootLayout, activity.getResources().getString(R.string.network_error), Snackbar.LENGTH_LONG).show();
    }
}
