/*
 * One click handler with two roles, chosen by type. With 0 it tells the launcher's app update
 * manager to complete the update. With any other value it loads a panchanga prediction in
 * YourTodayFragment, moves the selected state from the day text to the month text, and logs the
 * click.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.view.View;

import com.alvorio.dailyhoroscope.blog.FirebaseCallbacks;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.play.core.appupdate.AppUpdateManager;

public final class PredictionTabClickListener implements View.OnClickListener {
    /**
     * type picks the branch and how target is cast, so a mismatch throws ClassCastException on
     * click.
     */
    public final int type;
    public final Object target;

    public PredictionTabClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.type) {
            case 0: {
                AppUpdateManager updateManager = ((LauncherActivity) target).appUpdateManager;
                // If the manager is null, the click does nothing.
                if (updateManager != null) {
                    updateManager.completeUpdate();
                }
                return;
            }
            default: {
                YourTodayFragment fragment = (YourTodayFragment) target;
                // A loading failure is printed, and the display and styling below are skipped.
                try {
                    // Loads with first argument 1 and the prediction for periodNames[6].
                    // periodNames needs at least seven entries; otherwise the index exception is
                    // caught and printed like any other load failure.
                    fragment.loadPanchangaPrediction(1, fragment.getPredictionForType(fragment.periodNames[6]));
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                StaticMethods.viewWeightAnimationHelper(fragment.dayText, fragment.monthText);
                // monthText becomes the selected tab with white text, and dayText the unselected
                // one with applegreen text; each also has a colour resource applied through c.b.
                androidx.constraintlayout.motion.widget.c.b(fragment, R.color.applegreen, fragment.monthText);
                FirebaseCallbacks.setTextColorFromRes(fragment, R.color.white, fragment.monthText);
                fragment.monthText.setSelected(true);
                androidx.constraintlayout.motion.widget.c.b(fragment, R.color.btnprediction, fragment.dayText);
                FirebaseCallbacks.setTextColorFromRes(fragment, R.color.applegreen, fragment.dayText);
                fragment.dayText.setSelected(false);
                // Reports the click with fixed labels through the fragment's context.
                MoEngageEventTracker.setButtonClickActions(fragment.context, "Tomorrow's Panchanga", "Your today",
                        "Tomorrow's Prediction", "Subscribe Now");
                return;
            }
        }
    }
}
