/*
 * Handles two clicks picked by kind. Kind 0 closes a SampleReportActivity with a custom exit
 * animation. Any other kind switches a YourTodayFragment to the prediction for its seventh period
 * name and restyles the day and month controls so that the day control shows as selected. The
 * target must be the right type for its kind, or the cast throws.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.view.View;

import com.alvorio.dailyhoroscope.blog.FirebaseCallbacks;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;
import com.alvorio.freehoroscope.astrology.R;

public final class ReportButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ReportButtonClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SampleReportActivity sampleReportActivity = (SampleReportActivity) this.target;
                sampleReportActivity.finish();
                sampleReportActivity.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
                return;
            default:
                YourTodayFragment yourTodayFragment = (YourTodayFragment) this.target;
                // A failed load, including an index error when periodNames holds fewer than seven
                // names, is only printed, and the restyling below still runs.
                try {
                    yourTodayFragment.loadPanchangaPrediction(0, yourTodayFragment.getPredictionForType(yourTodayFragment.periodNames[6]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                StaticMethods.viewWeightAnimationHelper(yourTodayFragment.monthText, yourTodayFragment.dayText);
                androidx.constraintlayout.motion.widget.c.b(yourTodayFragment, R.color.applegreen, yourTodayFragment.dayText);
                FirebaseCallbacks.setTextColorFromRes(yourTodayFragment, R.color.white, yourTodayFragment.dayText);
                // Day becomes selected and month unselected, matching the colors set just above.
                yourTodayFragment.dayText.setSelected(true);
                androidx.constraintlayout.motion.widget.c.b(yourTodayFragment, R.color.btnprediction, yourTodayFragment.monthText);
                FirebaseCallbacks.setTextColorFromRes(yourTodayFragment, R.color.applegreen, yourTodayFragment.monthText);
                yourTodayFragment.monthText.setSelected(false);
                return;
        }
    }
}
