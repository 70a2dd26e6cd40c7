/*
 * Dialog button handler that reads the DialogUtils instance and then dismisses whichever dialog
 * invoked it, for any button index.
 */
package com.alvorio.dailyhoroscope.phaseII.utils;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override 
    public final void onClick(DialogInterface dialog, int i) {

            DialogUtils dialogUtils = DialogUtils.INSTANCE;
            dialog.dismiss();

        }
    }
