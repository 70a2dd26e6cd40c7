/*
 * Moves a button vertically by writing each frame's animated value to its Y position.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.animation.ValueAnimator;
import android.widget.Button;

public final class ButtonYAnimatorListener2 implements ValueAnimator.AnimatorUpdateListener {
    public final Button button;

    public ButtonYAnimatorListener2(Button button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        LauncherActivity.InstanceHolder companion = LauncherActivity.Companion;
        // The cast needs a Float from the animator; an int animator throws ClassCastException
        // here.
        button.setY((float) animation.getAnimatedValue());
        button.requestLayout();
    }
}
