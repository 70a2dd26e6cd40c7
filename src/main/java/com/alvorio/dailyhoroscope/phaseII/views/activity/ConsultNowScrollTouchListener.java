/*
 * Lets the question input scroll its own text inside a scrolling parent by stopping the parent
 * from intercepting touches while the input has focus.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.view.MotionEvent;
import android.view.View;

public final class ConsultNowScrollTouchListener implements View.OnTouchListener {
    public final ConsultNowActivity activity;

    public ConsultNowScrollTouchListener(ConsultNowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean hasFocus = this.activity.binding.txtQues.hasFocus();
        boolean handled = false;
        if (hasFocus) {
            // Keep the parent from stealing the scroll while the input is focused
            view.getParent().requestDisallowInterceptTouchEvent(true);
            // For an ACTION_SCROLL event the parent may intercept again, and the event is reported
            // as consumed.
            if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
                handled = true;
            }
        }
        // Returns false in every other case, so the view still handles the touch in the usual way.
        return handled;
    }
}
