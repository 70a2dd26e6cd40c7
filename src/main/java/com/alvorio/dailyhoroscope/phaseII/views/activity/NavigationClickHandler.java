/*
 * Click listener with two actions. Key 0 closes the coupon list with an exit transition. Any other
 * key rebinds the today fragment's prediction at index 1, scrolls to it and highlights the heading
 * text. This mirrors ProductDetailsClickHandler's default branch, which binds index 0 and
 * highlights the current-period text.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Context;
import android.view.View;

import com.alvorio.dailyhoroscope.blog.FirebaseCallbacks;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;
import com.alvorio.freehoroscope.astrology.R;

public final class NavigationClickHandler implements View.OnClickListener {
    public NavigationClickHandler(Object obj, int index) {
        super();
        this.type = index;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Object couponTarget = this.target;
                CouponListActivity couponListActivity = (CouponListActivity) couponTarget;
                int initMarker = CouponListActivity.initMarker;
                couponListActivity.finish();
                // This animation pair is the reverse of the open_translate and close_scale pair
                // used when ComboItemClickListener opens a screen.
                couponListActivity.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
                break;
            default:
                Object fragmentTarget = this.target;
                YourTodayFragment yourTodayFragment = (YourTodayFragment) fragmentTarget;
                Context appContext = YourTodayFragment.appContext;
                try {
                    // Binds index 1 with the prediction for the first period name; any exception
                    // is printed, and the highlight steps below still run.
                    yourTodayFragment.bindSookshmaPrediction(1, yourTodayFragment.getPredictionForType(yourTodayFragment.periodNames[0]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                yourTodayFragment.scrollToView(yourTodayFragment.firstSectionView);
                // The weight animation runs from the current-period text to the heading, the
                // opposite of ProductDetailsClickHandler.
                StaticMethods.viewWeightAnimationHelper(yourTodayFragment.currentSookshmapranaText, yourTodayFragment.headingText);
                androidx.constraintlayout.motion.widget.c.b(yourTodayFragment, R.color.applegreen, yourTodayFragment.headingText);
                FirebaseCallbacks.setTextColorFromRes(yourTodayFragment, R.color.white, yourTodayFragment.headingText);
                // The heading gets white text and the selected state, while the current-period
                // text gets applegreen text and loses selection, so only one of the two looks
                // active.
                yourTodayFragment.headingText.setSelected(true);
                androidx.constraintlayout.motion.widget.c.b(yourTodayFragment, R.color.btnprediction, yourTodayFragment.currentSookshmapranaText);
                FirebaseCallbacks.setTextColorFromRes(yourTodayFragment, R.color.applegreen, yourTodayFragment.currentSookshmapranaText);
                yourTodayFragment.currentSookshmapranaText.setSelected(false);
                // Reports the click to MoEngage with fixed event labels.
                MoEngageEventTracker.setButtonClickActions(yourTodayFragment.getActivity(), "Next Sookshmaparana", "Your today", "Prediction", "Subscribe Now");
                break;
        }
    }

    // Selects which action onClick performs.
    public final int type;

    // Object the action is performed on.
    public final Object target;
}
