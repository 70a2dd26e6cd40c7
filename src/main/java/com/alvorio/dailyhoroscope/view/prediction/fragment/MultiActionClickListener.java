package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.view.View;

import com.alvorio.dailyhoroscope.blog.FirebaseCallbacks;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.freehoroscope.astrology.R;

/**
 * The muhurtha card's second tab (mode 0, the only one the today screen uses): shows the next
 * muhurtha prediction and makes readMoreText the selected tab, as blog.MultiActionClickListener
 * does for the first tab (articleText).
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final YourTodayFragment fragment;
    public final int mode;

    public MultiActionClickListener(YourTodayFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        try {
            fragment.loadMuhurthaPrediction(1, fragment.getPredictionForType(fragment.periodNames[5]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment.scrollToView(fragment.muhurthaLayout);
        StaticMethods.viewWeightAnimationHelper(fragment.articleText, fragment.readMoreText);
        androidx.constraintlayout.motion.widget.c.b(fragment, R.color.applegreen, fragment.readMoreText);
        FirebaseCallbacks.setTextColorFromRes(fragment, R.color.white, fragment.readMoreText);
        fragment.readMoreText.setSelected(true);
        androidx.constraintlayout.motion.widget.c.b(fragment, R.color.btnprediction, fragment.articleText);
        FirebaseCallbacks.setTextColorFromRes(fragment, R.color.applegreen, fragment.articleText);
        fragment.articleText.setSelected(false);
    }
}
