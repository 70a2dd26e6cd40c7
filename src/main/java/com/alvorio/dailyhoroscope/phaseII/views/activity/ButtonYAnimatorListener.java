/*
 * Moves a button vertically while a value animation runs, setting its Y position from each frame's
 * animated value.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.animation.ValueAnimator;
import android.widget.Button;

public final class ButtonYAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final Button button;

    public ButtonYAnimatorListener(Button button) {
        this.button = button;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator v) {
        Button btn = this.button;
        LauncherActivity.InstanceHolder companion = LauncherActivity.Companion;
        // This cast fails unless the animator yields Float values, as ofFloat does.
        float float1 = (Float) v.getAnimatedValue();
        btn.setY(float1);
        btn.requestLayout();
    }
}
