/*
 * Dismisses whichever dialog delivered the click, whichever button was pressed.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
