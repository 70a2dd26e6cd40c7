/*
 * Dialog button handler that only dismisses its dialog; which button was pressed is ignored.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.DialogInterface;

public final class CartDialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CartActivity.Companion companion = CartActivity.Companion;
        dialogInterface.dismiss();
    }
}
