/*
 * Resizes a button on each animator frame, keeping it square.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.animation.ValueAnimator;
import android.widget.Button;

public final class ButtonResizeListener implements ValueAnimator.AnimatorUpdateListener {
    public final Button button;

    public ButtonResizeListener(Button button) {
        this.button = button;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Button button = this.button;
        // Width and height both take the animated value, which must be an Integer (for example
        // from ValueAnimator.ofInt), or this cast fails.
        button.getLayoutParams().width = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        button.getLayoutParams().height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        button.requestLayout();
    }
}
