/*
 * Handles the OK button of the adapter's notice dialog. It always dismisses the dialog, and when
 * the dialog was built for a flagged profile it also starts deleting the profile at the adapter's
 * selected position.
 */
package com.alvorio.dailyhoroscope.view.prediction.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.freehoroscope.astrology.R;

public final class AlertOkClickListener implements DialogInterface.OnClickListener {
    public final UserProfileAdapter adapter;
    /**
     * Set by UserProfileAdapter.showAlert: true for the alert about a corrupted profile, and false
     * for the alert that only explains why deletion was refused.
     */
    public final boolean deleteOnConfirm;

    public AlertOkClickListener(final UserProfileAdapter adapter, final boolean deleteOnConfirm) {
        this.adapter = adapter;
        this.deleteOnConfirm = deleteOnConfirm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // Confirming the alert deletes the selected profile
        if (deleteOnConfirm) {
            // The local id goes to the response listener for the SQLite delete, while the server
            // call is keyed by the account's server id and the list position.
            final long userId = adapter.profiles.get(adapter.selectedPosition).getUserId();
            final String serverUserId = StaticMethods.GetServerUserId(adapter.context);
            if(StaticMethods.isNetworkAvailable(adapter.context)) {
                UserProfileAdapter.showDeleteProgress(adapter, adapter.context);
                UserProfileAdapter.requestDelete(adapter, serverUserId, adapter.selectedPosition, userId);
            } else {
                Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.snackbar_text), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
