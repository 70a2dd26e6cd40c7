/*
 * Click handler whose action code decides the target type. 0 finishes a CMLTProductDetails with a
 * scale-open, translate-close transition. 1 asks a ConsultNowActivity to close its screen. Any
 * other value starts the muhurtha purchase from a YourTodayFragment.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Context;
import android.view.View;

import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;
import com.alvorio.freehoroscope.astrology.R;

public final class MuhurthaPurchaseClickListener implements View.OnClickListener {

    public final int action;
    /**
     * Its runtime type must match the action code, or the cast in onClick throws
     * ClassCastException.
     */
    public final Object target;

    public MuhurthaPurchaseClickListener(Object obj, int action) {
        this.action = action;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0 -> {
                CMLTProductDetails activity = (CMLTProductDetails) this.target;
                CMLTProductDetails.Companion companion = CMLTProductDetails.Companion;
                activity.finish();
                // The override comes right after finish, so this transition applies to the closing
                // screen.
                activity.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
            }
            case 1 -> {
                ConsultNowActivity nowActivity = (ConsultNowActivity) this.target;
                int n = ConsultNowActivity.defaultFlag;
                nowActivity.closeScreen();
            }
            default -> {
                YourTodayFragment fragment = (YourTodayFragment) this.target;
                Context context = YourTodayFragment.appContext;
                // The three arguments name the product key, a label and the purchase kind.
                fragment.onPurchaseClick("muhurtha", "Muhurtha purchase", "purchase");
            }
        }

    }
}
