/*
 * Cancels the dialog it is attached to when its button is pressed, used as the negative button
 * handler.
 */
package com.alvorio.dailyhoroscope.view.prediction.adapter;

import android.content.DialogInterface;

public final class AlertCancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
