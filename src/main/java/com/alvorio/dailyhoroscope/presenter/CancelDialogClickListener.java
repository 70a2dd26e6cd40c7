/*
 * Dialog button listener that cancels the dialog it was called for, whichever button index it is
 * given.
 */
package com.alvorio.dailyhoroscope.presenter;

import android.content.DialogInterface;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
