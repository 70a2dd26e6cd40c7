/*
 * Dismiss handler with an empty body, for callers that require a listener but take no action.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.content.DialogInterface;

public final class EmptyDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        // No action needed
    }
}
