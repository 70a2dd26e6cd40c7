/*
 * Click handler whose type code chooses between closing a Dialog (type 0) and switching a
 * YourTodayFragment to its numerology view (any other type). The switch loads the prediction for
 * periodNames[3] at index 0, scrolls to the fourth section, then restyles the two header labels so
 * the numerology one reads as selected. A target of the wrong class throws ClassCastException.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.app.Dialog;
import android.view.View;

import com.alvorio.dailyhoroscope.blog.FirebaseCallbacks;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;
import com.alvorio.freehoroscope.astrology.R;

public final class TabToggleClickListener implements View.OnClickListener {
    public final int type;
    public final View.OnCreateContextMenuListener listener;

    public TabToggleClickListener(View.OnCreateContextMenuListener listener, int type) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                final Dialog dialog = (Dialog) listener;
                final ProductDetails.Companion companion = ProductDetails.Companion;
                dialog.dismiss();
                break;
            default:
                final YourTodayFragment fragment = (YourTodayFragment) listener;
                // A failure while loading, including a periodNames array shorter than four
                // entries, is printed and swallowed, so the scroll and restyling below still run.
                try {
                    fragment.loadNumerologyPrediction(0, fragment.getPredictionForType(fragment.periodNames[3]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragment.scrollToView(fragment.fourthSectionView);
                StaticMethods.viewWeightAnimationHelper(fragment.headerText2, fragment.numerologyTodayText);
                // The labels are restyled in mirror order: numerologyTodayText gets
                // R.color.applegreen passed to c.b, white text and the selected state, while
                // headerText2 gets R.color.btnprediction, applegreen text and is deselected.
                androidx.constraintlayout.motion.widget.c.b(fragment, R.color.applegreen, fragment.numerologyTodayText);
                FirebaseCallbacks.setTextColorFromRes(fragment, R.color.white, fragment.numerologyTodayText);
                fragment.numerologyTodayText.setSelected(true);
                androidx.constraintlayout.motion.widget.c.b(fragment, R.color.btnprediction, fragment.headerText2);
                FirebaseCallbacks.setTextColorFromRes(fragment, R.color.applegreen, fragment.headerText2);
                fragment.headerText2.setSelected(false);
                break;
        }
    }
}
