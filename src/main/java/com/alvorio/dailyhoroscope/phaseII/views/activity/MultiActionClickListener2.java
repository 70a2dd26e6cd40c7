/*
 * Routes a click by action index and casts the stored target to the type that action expects.
 * Action 0 dismisses a Dialog. Action 1 leaves a CallCenterCart for the launcher screen. Any other
 * value switches the today screen's sun-sign card to its second period and restyles the two tab
 * labels. The target field is typed as View.OnCreateContextMenuListener, which Dialog, activities
 * and fragments all implement, so one field can hold each kind.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.alvorio.dailyhoroscope.blog.FirebaseCallbacks;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.callcenter.views.activities.CallCenterCart;
import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;
import com.alvorio.freehoroscope.astrology.R;

// Shared click handler; the action index selects which screen's behaviour runs.
public final class MultiActionClickListener2 implements View.OnClickListener {
public final int action;
public final View.OnCreateContextMenuListener target;

public MultiActionClickListener2(View.OnCreateContextMenuListener target, int action) {
    this.action = action;
    this.target = target;
}

@Override // android.view.View.OnClickListener
public final void onClick(View view) {
    switch (this.action) {
        case 0:
            ((Dialog) this.target).dismiss();
            break;
        case 1:
            CallCenterCart callCenterCart = (CallCenterCart) this.target;
            // 0 is View.VISIBLE, so the progress bar shows while the launcher starts.
            callCenterCart.getProgressBar().setVisibility(0);
            Intent intent = new Intent(callCenterCart, LauncherActivity.class);
            callCenterCart.startActivity(intent);
            callCenterCart.finish();
            // overridePendingTransition must follow startActivity or finish to replace the default
            // animation for that transition.
            callCenterCart.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
            // The finished cart hides its progress once the launcher is on its way.
            new Handler().postDelayed(() -> callCenterCart.getProgressBar().setVisibility(View.GONE), 10L);
            break;
        default:
            YourTodayFragment yourTodayFragment = (YourTodayFragment) this.target;
            try {
                // periodNames[1] picks the second period's prediction. If the lookup or bind
                // throws, the exception is only printed, so scrolling and tab styling below still
                // run.
                yourTodayFragment.bindSunsignPrediction(0, yourTodayFragment.getPredictionForType(yourTodayFragment.periodNames[1]));
            } catch (Exception e) {
                e.printStackTrace();
            }
            yourTodayFragment.scrollToView(yourTodayFragment.sunSignLayout);
            StaticMethods.viewWeightAnimationHelper(yourTodayFragment.lunarText, yourTodayFragment.currentSunSignText);
            // The second period's label, currentSunSignText, gets the green background, white text
            // and selected state. lunarText gets the plain background, green text and unselected
            // state, so only one label looks active.
            androidx.constraintlayout.motion.widget.c.b(yourTodayFragment, R.color.applegreen, yourTodayFragment.currentSunSignText);
            FirebaseCallbacks.setTextColorFromRes(yourTodayFragment, R.color.white, yourTodayFragment.currentSunSignText);
            yourTodayFragment.currentSunSignText.setSelected(true);
            androidx.constraintlayout.motion.widget.c.b(yourTodayFragment, R.color.btnprediction, yourTodayFragment.lunarText);
            FirebaseCallbacks.setTextColorFromRes(yourTodayFragment, R.color.applegreen, yourTodayFragment.lunarText);
            yourTodayFragment.lunarText.setSelected(false);
            break;
    }
}
}
