/*
 * Routes a click by action index. Action 0 closes a ComboProductDetails screen with the app's exit
 * animation. Action 1 hides a ConsultFragment's filter panel. Any other value starts the panchanga
 * purchase from the today screen. Each case casts the shared target to its own type, so the
 * constructor must receive the matching object.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.app.Activity;
import android.view.View;

import com.alvorio.dailyhoroscope.phaseII.views.fragment.ConsultFragment;
import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;
import com.alvorio.freehoroscope.astrology.R;

// Shared click handler; the action index selects which screen's behaviour runs.
public final class PanchangaPurchaseClickListener implements View.OnClickListener {
public final int action;
public final Object target;

public PanchangaPurchaseClickListener(Object target, int action) {
    this.action = action;
    this.target = target;
}

@Override // android.view.View.OnClickListener
public final void onClick(View view) {
    switch (this.action) {
        case 0:
            Activity comboProductDetails = (ComboProductDetails) this.target;
            comboProductDetails.finish();
            // Called right after finish so the scale/translate pair replaces the default exit
            // animation.
            comboProductDetails.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
            break;
        case 1:
            ((ConsultFragment) this.target).hideFilterPanel();
            break;
        default:
            YourTodayFragment yourTodayFragment = (YourTodayFragment) this.target;
            // This is the same call the muhurtha subscription uses, but with "purchase" instead of
            // "subs" as its third argument.
            yourTodayFragment.onPurchaseClick("panchanga", "Panchanga purchase", "purchase");
            break;
    }
}
}
