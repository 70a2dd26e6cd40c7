/*
 * Click handler that closes the dialog it holds. The action code picks a branch, 0 or any other
 * value, and every branch dismisses the same dialog, so the outcome does not depend on the code.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;

public final class DialogDismissListener implements View.OnClickListener {

    /**
     * 0 takes the product-details branch and any other value takes the today-screen branch; both
     * dismiss.
     */
    public final int action;
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0 -> {
                CMLTProductDetails.Companion companion = CMLTProductDetails.Companion;
                this.dialog.dismiss();
            }
            default -> {
                Context context = YourTodayFragment.appContext;
                this.dialog.dismiss();
            }
        }
    }
}
