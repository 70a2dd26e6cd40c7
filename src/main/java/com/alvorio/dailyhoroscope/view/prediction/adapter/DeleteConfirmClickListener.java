/*
 * Handles the Yes button of the delete confirmation dialog. It resolves the local id of the
 * selected profile, shows a progress dialog and sends the delete request through
 * UserProfileAdapter. Any exception is swallowed, so a failed tap leaves the list and the dialog
 * state unchanged.
 */
package com.alvorio.dailyhoroscope.view.prediction.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.freehoroscope.astrology.R;

public final class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    public final UserProfileAdapter adapter;

    public DeleteConfirmClickListener(final UserProfileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            long userId = 0;
            try {
                // If the selected position is past the end of the list, the lookup falls back one
                // slot. For example, with 3 profiles and selectedPosition 3, it reads index 2.
                userId = adapter.profiles.get(adapter.selectedPosition).getUserId();
            } catch (Exception e) {
                try {
                    userId = adapter.profiles.get(adapter.selectedPosition - 1).getUserId();
                } catch (Exception ex) {
                    // If both lookups fail, no request is sent.
                    return;
                }
            }

            final String serveruserId = StaticMethods.GetServerUserId(adapter.context);
            if(StaticMethods.isNetworkAvailable(adapter.context)) {
                UserProfileAdapter.showDeleteProgress(adapter, adapter.context);
                // The request carries the original selectedPosition as the index, even when the id
                // came from the fallback slot.
                UserProfileAdapter.requestDelete(adapter, serveruserId, adapter.selectedPosition, userId);
            } else {
                Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.snackbar_text), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
        }
    }
}
