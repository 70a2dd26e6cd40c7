/*
 * Dialog button listener that cancels its dialog whichever button index arrives.
 */
package com.alvorio.module.findastro.utilities;

import android.content.DialogInterface;

public final class CancelOnClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
