/*
 * Makes a WebView act as a nested-scrolling child, so vertical drags are offered to a scrolling
 * parent before and after the page scrolls itself. Every nested-scroll call goes to a
 * NestedScrollingChildHelper created in the constructor. onTouchEvent tracks the last touch Y and
 * a running offset for how far parents moved the view in the window, and shifts a copy of each
 * event so the page sees steady coordinates. The attached HoroscopeFragment's launcher activity is
 * given false on each touch down and true on each over-scroll. setFragment must therefore run
 * before either happens, or a NullPointerException follows.
 */
package com.alvorio.dailyhoroscope.view.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public class CustomWebView extends WebView implements NestedScrollingChild {

    public com.alvorio.dailyhoroscope.view.horoscope.HoroscopeFragment fragment;
    /**
     * Last touch Y, already corrected for parent shifts, used to work out each move's delta.
     */
    public int lastMotionY;
    /**
     * Total window shift caused by parents during the current gesture. It is reset on each touch
     * down and added to every copied event.
     */
    public int nestedYOffset;
    /**
     * Reused output arrays for the helper; index 1 holds the vertical value.
     */
    public final int[] scrollOffset = new int[2];
    public final int[] scrollConsumed = new int[2];
    public NestedScrollingChildHelper childHelper;

    public CustomWebView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    public final boolean canScrollHorizontally(int direction) {
        return super.canScrollHorizontally(direction);
    }

    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    public final boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offset) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offset);
    }

    public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offset) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offset);
    }

    public final boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent(0);
    }

    public final boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    public final void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        fragment.launcherActivity.setViewPagerStatus(Boolean.valueOf(true));
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    public final boolean onTouchEvent(MotionEvent event) {
        // Copy passed to super below, so the offsets applied to it leave the caller's event
        // unchanged.
        MotionEvent motionEvent = MotionEvent.obtain(event);
        boolean bool = false;
        int action = (event.getActionMasked());
        // Resetting here means a new gesture starts unshifted, so the offset applied just below is
        // zero for the down event itself.
        if (action == MotionEvent.ACTION_DOWN) {
            nestedYOffset = 0;
            fragment.launcherActivity.setViewPagerStatus(false);
        }
        int y = (int) event.getY();
        motionEvent.offsetLocation(0.0F, nestedYOffset);
        switch (action) {
            // Other actions go to super unshifted and return false.
            default:
                super.onTouchEvent(event);
                motionEvent.recycle();
                return bool;
            case 0:
                lastMotionY = y;
                // Value 2 is the vertical scroll axis, so only vertical nested scrolling is
                // requested for this gesture.
                startNestedScroll(2);
                fragment.launcherActivity.setViewPagerStatus(false);
                bool = super.onTouchEvent(motionEvent);
                motionEvent.recycle();
                return bool;
            case 2:
                int dy = lastMotionY - y;
                // The parent gets the first claim on the drag. What it consumed is subtracted, and
                // its window shift is folded into the copy and the running offset.
                if (dispatchNestedPreScroll(0, dy, scrollConsumed, scrollOffset)) {
                    dy -= scrollConsumed[1];
                    motionEvent.offsetLocation(0.0F, scrollOffset[1]);
                    nestedYOffset += scrollOffset[1];
                }
                lastMotionY = y - scrollOffset[1];
                action = getScrollY();
                int oldY = action;
                // This is the part the page can scroll itself, clamped so it never goes above the
                // top. With scrollY 30 and dy -50, max(0, -20) - 30 gives -30, and the remaining
                // -20 is passed to the parent as unconsumed.
                y = Math.max(0, action + dy) - oldY;
                if (dispatchNestedScroll(0, y, 0, dy - y, scrollOffset)) {
                    lastMotionY -= scrollOffset[1];
                    motionEvent.offsetLocation(0.0F, scrollOffset[1]);
                    nestedYOffset += scrollOffset[1];
                }
                bool = super.onTouchEvent(motionEvent);
                motionEvent.recycle();
                return bool;
            case 1:
            // Values 1, 3, 5 and 6 are up, cancel, pointer down and pointer up; each one ends the
            // nested scroll before the event goes on.
            case 3:
            case 5:
            case 6:
                stopNestedScroll();
                boolean one = super.onTouchEvent(motionEvent);
                motionEvent.recycle();
                return one;
        }

    }

    public void setFragment(com.alvorio.dailyhoroscope.view.horoscope.HoroscopeFragment horoscopeFragment) {
        this.fragment = horoscopeFragment;
    }

    public void setNestedScrollingEnabled(boolean paramBoolean) {
        childHelper.setNestedScrollingEnabled(paramBoolean);
    }

    public final boolean startNestedScroll(int direction) {
        return childHelper.startNestedScroll(direction, 0);
    }

    public final void stopNestedScroll() {
        childHelper.stopNestedScroll(0);
    }
}
