/*
 * Click listener with two actions. Key 0 closes the product details screen with the scale-in,
 * translate-out transition. Any other key rebinds the today fragment's prediction at index 0,
 * scrolls to it and highlights the current-period text. It mirrors NavigationClickHandler, which
 * binds index 1 and highlights the heading.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Context;
import android.view.View;

import com.alvorio.dailyhoroscope.blog.FirebaseCallbacks;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;
import com.alvorio.freehoroscope.astrology.R;

public final class ProductDetailsClickHandler implements View.OnClickListener {
    /**
     * 0 closes ProductDetails; any other value acts on a YourTodayFragment.
     */
    public final int type;
    /**
     * Cast to ProductDetails or YourTodayFragment according to type; a mismatch throws
     * ClassCastException.
     */
    public final Object target;

    public ProductDetailsClickHandler(Object obj, int index) {
        super();
        this.type = index;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                final Object clickListener = this.target;
                final ProductDetails productDetails = (ProductDetails) clickListener;
                final ProductDetails.Companion companion = ProductDetails.Companion;
                productDetails.finish();
                productDetails.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
                break;
            default:
                final Object clickListener2 = this.target;
                final YourTodayFragment yourTodayFragment = (YourTodayFragment) clickListener2;
                Context appContext = YourTodayFragment.appContext;
                try {
                    // A failure while binding is printed and swallowed, so scrolling and
                    // highlighting still happen.
                    yourTodayFragment.bindSookshmaPrediction(0, yourTodayFragment.getPredictionForType(yourTodayFragment.periodNames[0]));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                yourTodayFragment.scrollToView(yourTodayFragment.firstSectionView);
                // The arguments are in the reverse order of NavigationClickHandler's call, so the
                // animation runs toward the current-period text.
                StaticMethods.viewWeightAnimationHelper(yourTodayFragment.headingText, yourTodayFragment.currentSookshmapranaText);
                androidx.constraintlayout.motion.widget.c.b(yourTodayFragment, R.color.applegreen, yourTodayFragment.currentSookshmapranaText);
                FirebaseCallbacks.setTextColorFromRes(yourTodayFragment, R.color.white, yourTodayFragment.currentSookshmapranaText);
                // The current-period text gets white text and the selected state, while the
                // heading gets applegreen text and is deselected.
                yourTodayFragment.currentSookshmapranaText.setSelected(true);
                androidx.constraintlayout.motion.widget.c.b(yourTodayFragment, R.color.btnprediction, yourTodayFragment.headingText);
                FirebaseCallbacks.setTextColorFromRes(yourTodayFragment, R.color.applegreen, yourTodayFragment.headingText);
                yourTodayFragment.headingText.setSelected(false);
                break;
        }
    }
}
