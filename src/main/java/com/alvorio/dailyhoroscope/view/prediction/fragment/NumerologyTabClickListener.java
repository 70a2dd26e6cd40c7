/*
 * Click handler whose behaviour is fixed by the mode given at construction. In mode 0 the target
 * is a YourTodayFragment: the handler loads the numerology prediction for the fourth entry of
 * periodNames with flag 1, scrolls to fourthSectionView, moves the selected look from
 * numerologyTodayText to headerText2 and logs the click. Any other mode treats the target as a
 * View and finishes the Activity that is its context.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.app.Activity;
import android.view.View;

import com.alvorio.dailyhoroscope.blog.FirebaseCallbacks;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.freehoroscope.astrology.R;

public final class NumerologyTabClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public NumerologyTabClickListener(Object fragment, int i) {
        this.mode = i;
        this.target = fragment;
    }

    @Override
    public void onClick(View v) {

        switch (this.mode) {
            case 0: {
                YourTodayFragment fragment = (YourTodayFragment) target;
                // A failed load is only printed and the remaining steps still run, so the tab
                // highlight changes even when no new text was bound.
                try {
                    fragment.loadNumerologyPrediction(1, fragment.getPredictionForType(fragment.periodNames[3]));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                fragment.scrollToView(fragment.fourthSectionView);
                // After these calls headerText2 is selected with white text, and
                // numerologyTodayText is unselected with applegreen text.
                StaticMethods.viewWeightAnimationHelper(fragment.numerologyTodayText, fragment.headerText2);
                androidx.constraintlayout.motion.widget.c.b(fragment, R.color.applegreen, fragment.headerText2);
                FirebaseCallbacks.setTextColorFromRes(fragment, R.color.white, fragment.headerText2);
                fragment.headerText2.setSelected(true);
                androidx.constraintlayout.motion.widget.c.b(fragment, R.color.btnprediction, fragment.numerologyTodayText);
                FirebaseCallbacks.setTextColorFromRes(fragment, R.color.applegreen, fragment.numerologyTodayText);
                fragment.numerologyTodayText.setSelected(false);
                MoEngageEventTracker.setButtonClickActions(fragment.getActivity(), "Tomorrow's Numerology", "Your today", "Tomorrow's Prediction", "Subscribe Now");
                break;
            }
            default:
                ((Activity) ((View) target).getContext()).finish();
                break;
        }

    }
}
