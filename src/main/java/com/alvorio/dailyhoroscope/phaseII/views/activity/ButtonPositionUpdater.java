/*
 * Animator update listener that moves a Button horizontally so its centre follows the animator's
 * current float value.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.animation.ValueAnimator;
import android.widget.Button;

public final class ButtonPositionUpdater implements ValueAnimator.AnimatorUpdateListener {
    public ButtonPositionUpdater(Button button) {
        super();
        this.button = button;
    }

    // Keeps the button centred on the animated x position.
    @Override
    public final void onAnimationUpdate(ValueAnimator anim) {
        LauncherActivity.Companion companion = LauncherActivity.Companion;
        Object animatedValue = anim.getAnimatedValue();
        Button button = this.button;
        // The animated value must be a Float, as from ValueAnimator.ofFloat; any other type throws
        // ClassCastException.
        final float floatValue = ((Float) animatedValue).floatValue();
        // width / 2 is integer division, so width 201 and value 500 give x 400.
        button.setX(floatValue - button.getLayoutParams().width / 2);
        button.requestLayout();
    }

    public final Button button;
}
