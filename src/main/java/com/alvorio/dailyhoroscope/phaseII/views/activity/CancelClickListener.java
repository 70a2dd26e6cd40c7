/*
 * Dialog button listener that cancels its dialog, whichever button was pressed.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public CancelClickListener() {
        super();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final CheckoutActivity.Companion companion = CheckoutActivity.Companion;
        // cancel, unlike dismiss, also triggers any registered cancel listener.
        dialog.cancel();
    }
}
