/*
 * Dialog click listener whose onClick does nothing, so a button keeps only the dialog's default
 * dismissal.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public NoOpDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
