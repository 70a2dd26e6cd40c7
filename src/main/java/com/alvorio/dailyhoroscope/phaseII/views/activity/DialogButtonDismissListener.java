/*
 * Button handler that dismisses the dialog whichever button was pressed; the which value is not
 * read.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.DialogInterface;

public final class DialogButtonDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        final int DEFAULT_CODE = ProductCartActivity.DEFAULT_CODE;
        dialog.dismiss();
    }
}
