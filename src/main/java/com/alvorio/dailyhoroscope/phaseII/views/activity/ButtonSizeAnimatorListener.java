/*
 * Scales a button while a value animator runs: each frame's animated value goes to both the width
 * and height of its layout params, so the button stays square.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.animation.ValueAnimator;
import android.widget.Button;

public final class ButtonSizeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final Button button;

    public ButtonSizeAnimatorListener(Button button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        LauncherActivity.InstanceHolder companion = LauncherActivity.Companion;
        // The (int) cast unboxes an Integer, so the animator must be built with int values; a
        // float animator throws ClassCastException here.
        button.getLayoutParams().width = (int) animation.getAnimatedValue();
        button.getLayoutParams().height = (int) animation.getAnimatedValue();
        // Changing layout params in place does not relayout the view by itself, so requestLayout()
        // applies the new size.
        button.requestLayout();
    }
}
