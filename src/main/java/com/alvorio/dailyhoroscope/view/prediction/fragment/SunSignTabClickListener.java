/*
 * Click handler whose behaviour is fixed by the mode given at construction. In mode 0 the target
 * is a YourTodayFragment: the handler binds the sun-sign prediction for the second entry of
 * periodNames with flag 1, scrolls to sunSignLayout, moves the selected look from
 * currentSunSignText to lunarText and logs the click. Any other mode treats the target as a
 * UserListAll and sends it a back press.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.view.View;

import com.alvorio.dailyhoroscope.blog.FirebaseCallbacks;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.dailyhoroscope.view.prediction.useractivity.UserListAll;
import com.alvorio.freehoroscope.astrology.R;

public final class SunSignTabClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public SunSignTabClickListener(Object fragment, int i) {
        this.mode = i;
        this.target = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0: {
                YourTodayFragment fragment = (YourTodayFragment) target;
                // A failed bind is only printed and the remaining steps still run, so the tab
                // highlight changes even when no new text was bound.
                try {
                    fragment.bindSunsignPrediction(1, fragment.getPredictionForType(fragment.periodNames[1]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragment.scrollToView(fragment.sunSignLayout);
                // After these calls lunarText is selected with white text, and currentSunSignText
                // is unselected with applegreen text.
                StaticMethods.viewWeightAnimationHelper(fragment.currentSunSignText, fragment.lunarText);
                androidx.constraintlayout.motion.widget.c.b(fragment, R.color.applegreen, fragment.lunarText);
                FirebaseCallbacks.setTextColorFromRes(fragment, R.color.white, fragment.lunarText);
                fragment.lunarText.setSelected(true);
                androidx.constraintlayout.motion.widget.c.b(fragment, R.color.btnprediction, fragment.currentSunSignText);
                FirebaseCallbacks.setTextColorFromRes(fragment, R.color.applegreen, fragment.currentSunSignText);
                fragment.currentSunSignText.setSelected(false);
                MoEngageEventTracker.setButtonClickActions(fragment.getActivity(), "Tomorrow's SunSign", "Your today", "Tomorrow's Prediction", "Subscribe Now");
                break;
            }
            default: {
                ((UserListAll) this.target).onBackPressed();
                break;
            }
        }
    }
}
