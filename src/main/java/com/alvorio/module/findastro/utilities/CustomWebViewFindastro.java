/*
 * A WebView that acts as a nested scrolling child. Vertical drags are first offered to a nested
 * scrolling parent, the web view scrolls what remains, and any leftover is reported back, all
 * through a NestedScrollingChildHelper. Touch-down tells the hosting activity, through the shared
 * FindAstroState.appHelper, to disable its own scrolling, and an over-scroll turns that scrolling
 * back on. setFragment must be called before any touch or over-scroll, because both read the
 * fragment's activity.
 */
package com.alvorio.module.findastro.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.alvorio.module.findastro.FindAstroState;
import com.alvorio.module.findastro.FindAstroWebFragment;

public class CustomWebViewFindastro extends WebView implements NestedScrollingChild {
    /**
     * Passed to dispatchNestedPreScroll as its consumed array, so index 1 holds the vertical
     * distance the parent took.
     */
    public final int[] scrollOffset = new int[2];
    /**
     * Passed as the offsetInWindow array to both dispatch calls, so index 1 holds how far the view
     * moved in its window during that dispatch.
     */
    public final int[] scrollConsumed = new int[2];
    public FindAstroWebFragment fragment;
    /**
     * Y of the previous touch event, adjusted for window shifts; each move's delta is measured
     * from it.
     */
    public int lastTouchY;
    /**
     * Window shift accumulated since the last ACTION_DOWN; it is added to every incoming event so
     * positions stay continuous while the view itself moves.
     */
    public int nestedOffsetY;
    /**
     * Holds the nested-scroll state that every nested-scrolling override below forwards to.
     */
    public NestedScrollingChildHelper childHelper = new NestedScrollingChildHelper(this);

    public CustomWebViewFindastro(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Enabled at construction, because the helper's startNestedScroll looks for a parent only
        // when nested scrolling is enabled.
        setNestedScrollingEnabled(true);
    }

    @Override
    public final boolean canScrollHorizontally(final int direction) {
        return super.canScrollHorizontally(direction);
    }

    @Override
    public final boolean dispatchNestedFling(final float velocityX, final float velocityY, final boolean consumed) {
        return this.childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public final boolean dispatchNestedPreFling(final float velocityX, final float velocityY) {
        return this.childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public final boolean dispatchNestedPreScroll(final int dx, final int dy,
                                                 final int[] consumed, final int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public final boolean dispatchNestedScroll(final int dxConsumed, final int dyConsumed,
                                              final int dxUnconsumed, final int dyUnconsumed, final int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public final boolean hasNestedScrollingParent() {
        // Type 0 is ViewCompat.TYPE_TOUCH, the same type startNestedScroll and stopNestedScroll
        // use below.
        return childHelper.hasNestedScrollingParent(0);
    }

    @Override
    public final boolean isNestedScrollingEnabled() {
        return this.childHelper.isNestedScrollingEnabled();
    }

    @Override
    public final void onOverScrolled(final int scrollX, final int scrollY,
                                     final boolean clampedX, final boolean clampedY) {
        // Called when the content hits an edge, and hands scrolling back to the activity. If the
        // activity is not a WebViewListener, the cast throws, the catch ignores it, and appHelper
        // keeps its previous value.
        final FragmentActivity activity = fragment.getActivity();
        try {
            FindAstroState.appHelper = (WebViewListener) activity;
            FindAstroState.appHelper.setScrollEnabled(true);
        } catch (final Exception e) {}
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        boolean returnValue = false;
        // Copy that ACTION_MOVE shifts further and passes to super; it is recycled at the end,
        // while the original event stays with the caller.
        final MotionEvent ev = MotionEvent.obtain(event);
        final int action = event.getActionMasked();
        // A new gesture clears the accumulated shift and stops the activity from scrolling, so the
        // web view receives the drag.
        if (action == MotionEvent.ACTION_DOWN) {
            this.nestedOffsetY = 0;
            final FragmentActivity activity = fragment.getActivity();
            try {
                FindAstroState.appHelper = (WebViewListener) activity;
                FindAstroState.appHelper.setScrollEnabled(false);
            } catch (final Exception e) {
            }
        }
        final int y = (int) event.getY();
        // Both events get the shift gathered so far in this gesture, so their positions line up
        // with earlier events even though the view has moved.
        event.offsetLocation(0, this.nestedOffsetY);
        ev.offsetLocation(0, this.nestedOffsetY);
        // Actions not listed here, such as hover events, return false without reaching super.
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                this.lastTouchY = y;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                final FragmentActivity activity = fragment.getActivity();
                try {
                    FindAstroState.appHelper = (WebViewListener) activity;
                    FindAstroState.appHelper.setScrollEnabled(false);
                } catch (final Exception e) {
                }
                returnValue = super.onTouchEvent(event);
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP: {
                // The nested scroll also ends when a second finger goes down or up, not only when
                // the gesture finishes.
                stopNestedScroll();
                returnValue = super.onTouchEvent(event);
            }
            break;
            case MotionEvent.ACTION_MOVE:
                // The nested scrolling parent gets the drag first; what the web view cannot scroll is reported back
                int deltaY = lastTouchY - y;
                // The arrays fill the consumed and offsetInWindow slots in that order, so the
                // parent's share is subtracted from deltaY and the view's window shift is applied
                // to the copy and the running offset.
                if (dispatchNestedPreScroll(0, deltaY, scrollOffset, scrollConsumed)) {
                    deltaY -= scrollOffset[1];
                    ev.offsetLocation(0, scrollConsumed[1]);
                    this.nestedOffsetY += scrollConsumed[1];
                }
                // The window shift is taken out of lastTouchY, so the next delta is measured
                // against the moved view.
                this.lastTouchY = y - scrollConsumed[1];
                final int currentY = this.getScrollY();
                // Scrolling is clamped only at the top; e.g. scrollY 30 and deltaY -50 give
                // targetY 0 and scrolledY -30, and the other -20 is passed to the parent as
                // unconsumed.
                final int targetY = Math.max(0, currentY + deltaY);
                final int scrolledY = targetY - currentY;
                // scrollConsumed again receives the window offset here, so the same adjustments as
                // after the pre-scroll follow.
                if (dispatchNestedScroll(0, scrolledY, 0, deltaY - scrolledY, this.scrollConsumed)) {
                    this.lastTouchY -= scrollConsumed[1];
                    ev.offsetLocation(0, this.scrollConsumed[1]);
                    this.nestedOffsetY += this.scrollConsumed[1];
                }
                // Super receives the shifted copy, not the original event.
                returnValue = super.onTouchEvent(ev);
                break;
        }
        ev.recycle();
        return returnValue;
    }

    public void setFragment(final FindAstroWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setNestedScrollingEnabled(final boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public final boolean startNestedScroll(final int axes) {
        return childHelper.startNestedScroll(axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public final void stopNestedScroll() {
        childHelper.stopNestedScroll(ViewCompat.TYPE_TOUCH);
    }

}
