/*
 * A WebView that acts as a nested-scrolling child, sharing each vertical drag with an enclosing
 * scrolling parent before and after the page itself scrolls. All NestedScrollingChild calls go
 * through a single NestedScrollingChildHelper made in the constructor. onTouchEvent opens the
 * nested scroll on ACTION_DOWN, divides each ACTION_MOVE between parent and page, and closes it on
 * up, cancel or pointer changes. The listener given to setScrollListener learns of over-scroll
 * through setOverScrolled: true from onOverScrolled, false when a new gesture begins.
 */
package com.alvorio.dailyhoroscope.calculations.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;

import androidx.core.view.NestedScrollingChildHelper;

import com.alvorio.dailyhoroscope.calculations.fragments.ScrollStateListener;

public class CustomShadBalaWebView extends WebView implements NestedScrollingChild {
    private NestedScrollingChildHelper nestedScrollHelper;
    private int lastTouchY;
    /**
     * Sum of parent shifts for the current gesture. Cleared to 0 on ACTION_DOWN and applied to the
     * location of the tracked copy of the incoming event.
     */
    private int nestedScrollOffset;
    /**
     * Kept as fields so each move reuses them. As passed in onTouchEvent, scrollOffset is filled
     * with the distance the parent consumed first, and scrollConsumed with how far this view moved
     * in its window.
     */
    private final int[] scrollConsumed = new int[2];
    private final int[] scrollOffset = new int[2];
    /**
     * Used without a null check in onOverScrolled and onTouchEvent, so setScrollListener has to be
     * called before the view gets touch or over-scroll callbacks.
     */
    ScrollStateListener scrollListener;
    public CustomShadBalaWebView(Context context, AttributeSet attrs){
        super(context, attrs);
        // Created before setNestedScrollingEnabled because that call forwards to the helper.
        this.nestedScrollHelper = new NestedScrollingChildHelper(this);
        // Enable nested scrolling
        setNestedScrollingEnabled(true);
    }
    public void setScrollListener(ScrollStateListener listener) {
        scrollListener = listener;
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollHelper.isNestedScrollingEnabled();
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        scrollListener.setOverScrolled(true);
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        // Offsets go onto this copy, not onto the caller's event; every path reaches the recycle
        // below, since nothing returns early.
        MotionEvent trackedEvent = MotionEvent.obtain(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            nestedScrollOffset = 0;
            // Cleared at the start of each gesture so an over-scroll from the previous drag does
            // not carry over.
            scrollListener.setOverScrolled(false);
        }
        int y = (int) event.getY();
        trackedEvent.offsetLocation(0, nestedScrollOffset);

        // Actions other than those listed, such as ACTION_OUTSIDE, never reach super, and the
        // method returns false.
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Finger moving up gives a positive value. Example: lastTouchY 600 and y 560 give
                // 40; if the parent first takes 15, deltaY becomes 25.
                int deltaY = lastTouchY - y;
                // NestedPreScroll
                if (dispatchNestedPreScroll(0, deltaY, scrollOffset, scrollConsumed)) {
                    deltaY -= scrollOffset[1];
                    trackedEvent.offsetLocation(0, scrollConsumed[1]);
                    nestedScrollOffset += scrollConsumed[1];
                }
                // Scroll WebView Content
                lastTouchY = y - scrollConsumed[1];
                int oldY = getScrollY();
                // Clamped at 0 only. Example: oldY 5 and deltaY -20 give newScrollY 0, dyConsumed
                // -5 and dyUnconsumed -15 for the parent.
                int newScrollY = Math.max(0, oldY + deltaY);
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = deltaY - dyConsumed;
                // NestedScroll
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollConsumed)) {
                    // If the parent takes the leftover and moves this view, the shift is taken
                    // from lastTouchY and added to the copy and the running offset, as in the
                    // pre-scroll step.
                    lastTouchY -= scrollConsumed[1];
                    trackedEvent.offsetLocation(0, scrollConsumed[1]);
                    nestedScrollOffset += scrollConsumed[1];
                }
                // The WebView performs the real scroll from the shifted copy; dyConsumed above is
                // only what the parent is told.
                result = super.onTouchEvent(trackedEvent);
                break;
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                // start NestedScroll
                startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                scrollListener.setOverScrolled(false);
                // The offset was just cleared, so the copy has the same location as the incoming
                // event.
                result = super.onTouchEvent(trackedEvent);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            // Any pointer change also stops the nested scroll; later moves in this gesture have no
            // nested parent, so dispatches return false until the next ACTION_DOWN.
            case MotionEvent.ACTION_CANCEL:
                // finished NestedScroll
                stopNestedScroll();
                result = super.onTouchEvent(trackedEvent);
                break;
        }
        trackedEvent.recycle();

        return result;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enable) {
        nestedScrollHelper.setNestedScrollingEnabled(enable);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // Type 0 is ViewCompat.TYPE_TOUCH; stopNestedScroll uses the same type, so the two calls
        // pair up.
        return nestedScrollHelper.startNestedScroll(axes, 0);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollHelper.stopNestedScroll(0);
    }

}
