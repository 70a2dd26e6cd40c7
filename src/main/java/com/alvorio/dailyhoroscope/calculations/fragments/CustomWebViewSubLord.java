/*
 * A WebView that joins AndroidX nested scrolling as a child, so an enclosing scrolling parent can
 * take part of each vertical drag before and after the page scrolls. Every NestedScrollingChild
 * method forwards to one NestedScrollingChildHelper built in the constructor. onTouchEvent starts
 * the nested scroll on ACTION_DOWN, splits each ACTION_MOVE between the parent and the page, and
 * stops it on up, cancel or a pointer change. Over-scroll state goes to scrollListener, which
 * onOverScrolled sets true and each ACTION_DOWN resets to false.
 */
package com.alvorio.dailyhoroscope.calculations.fragments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;

import androidx.core.view.NestedScrollingChildHelper;

public class CustomWebViewSubLord extends WebView implements NestedScrollingChild {
    /**
     * Read without a null check in onOverScrolled and onTouchEvent, so it must be set before the
     * first touch or over-scroll; it is package-private and no setter is declared here.
     */
    ScrollStateListener scrollListener;
    private NestedScrollingChildHelper nestedScrollHelper;
    private int lastTouchY;
    /**
     * Total the parent has shifted this view during the current gesture; cleared on ACTION_DOWN
     * and added to each tracked event's location, so the WebView sees coordinates that do not
     * include those shifts.
     */
    private int nestedScrollOffset;
    /**
     * Reused output arrays, so no allocation happens per move. From the argument order in
     * onTouchEvent, scrollOffset receives the parent's pre-consumed distance and scrollConsumed
     * receives this view's shift in the window.
     */
    private final int[] scrollConsumed = new int[2];
    private final int[] scrollOffset = new int[2];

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

    public CustomWebViewSubLord(Context context, AttributeSet attrs){
        super(context, attrs);
        // The helper has to exist before setNestedScrollingEnabled, which forwards to it.
        this.nestedScrollHelper = new NestedScrollingChildHelper(this);
        // Enable nested scrolling
        setNestedScrollingEnabled(true);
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
        // A copy is shifted instead of the caller's event, leaving the event passed in unchanged;
        // no branch returns early, so the copy is always recycled at the end.
        MotionEvent trackedEvent = MotionEvent.obtain(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            nestedScrollOffset = 0;
            scrollListener.setOverScrolled(false);
        }
        int y = (int) event.getY();
        trackedEvent.offsetLocation(0, nestedScrollOffset);

        // Actions not listed here, such as ACTION_OUTSIDE, skip super and return false.
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up. Example: lastTouchY 500 and y 470 give 30; if
                // the parent pre-consumes 10, 20 is left for the page.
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
                // Only the top edge is clamped. Example: oldY 10 and deltaY -30 give newScrollY 0,
                // dyConsumed -10 and dyUnconsumed -20, which the parent may then take.
                int newScrollY = Math.max(0, oldY + deltaY);
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = deltaY - dyConsumed;
                // NestedScroll
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollConsumed)) {
                    lastTouchY -= scrollConsumed[1];
                    trackedEvent.offsetLocation(0, scrollConsumed[1]);
                    nestedScrollOffset += scrollConsumed[1];
                }
                // WebView does the actual page scroll from the shifted copy; the values above only
                // estimate it for the parent.
                result = super.onTouchEvent(trackedEvent);
                break;
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                // start NestedScroll
                startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                scrollListener.setOverScrolled(false);
                result = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            // A second pointer also ends the nested scroll; later moves in the same gesture find
            // no nested parent, so the helper's dispatches return false until the next
            // ACTION_DOWN.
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
        // Type 0 is ViewCompat.TYPE_TOUCH, so this and stopNestedScroll drive only the touch-type
        // nested scroll.
        return nestedScrollHelper.startNestedScroll(axes, 0);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollHelper.stopNestedScroll(0);
    }

}
