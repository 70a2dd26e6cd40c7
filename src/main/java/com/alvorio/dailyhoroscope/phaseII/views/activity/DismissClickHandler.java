/*
 * Click listener that dismisses a stored Dialog. Its key only changes which companion or static
 * value is read first, since both branches end in the same dismiss call.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;

public final class DismissClickHandler implements View.OnClickListener {
    public DismissClickHandler(Dialog dialog, int index) {
        super();
        this.switching_key = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Any key other than 0 takes the default branch, so an unknown key still closes the
        // dialog.
        switch (this.switching_key) {
            case 0:
                Dialog clickedDialog = this.dialog;
                ProductDetails.Companion companion = ProductDetails.Companion;
                clickedDialog.dismiss();
                return;

            default:
                Context appContext = YourTodayFragment.appContext;
                this.dialog.dismiss();
                return;
        }
    }

    public final Dialog dialog;

    // Selects which action onClick performs.
    public final int switching_key;
}
