/*
 * Applies each frame of a ValueAnimator as the horizontal position of one button.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.Button;

/**
 * Moves the button horizontally as the animation runs.
 */
public final class ButtonSlideAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final Button button;

    public ButtonSlideAnimatorListener(Button button) {
        this.button = button;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast assumes the animator yields Float values, as one built with ofFloat does; an
        // int animator would throw ClassCastException here.
        float x = (Float) valueAnimator.getAnimatedValue();
        View view = this.button;
        view.setX(x);
        // Asks for a fresh layout pass after each move.
        view.requestLayout();
    }
}
