/*
 * A WebView that acts as a nested-scrolling child, passing vertical drags to a scrolling parent
 * before and after its own scroll. This goes through a NestedScrollingChildHelper set up in init,
 * which every constructor calls. onTouchEvent works on a shifted copy of each event and keeps the
 * last touch Y and the running window shift across the gesture. The attached CareerFragment's
 * launcher activity receives false on each touch down and true on each over-scroll, so setFragment
 * must be called before touches or over-scrolls arrive.
 */
package com.alvorio.dailyhoroscope.view.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public class CustomWebViewCareer extends WebView implements NestedScrollingChild {
    public static final String TAG = "CustomWebViewCareer";
    private final int[] mScrollOffset = new int[2];
    private final int[] mScrollConsumed = new int[2];
    CustomWebViewCareer webView;
    com.alvorio.dailyhoroscope.view.horoscope.CareerFragment careerFragment;
    private NestedScrollingChildHelper mChildHelper;
    private Float x;
    private Float y;
    private Float prevX;
    private Float prevY;
    private String link;
    private String image;
    /**
     * Touch Y from the previous event minus any parent shift, so each move measures only the
     * finger's travel.
     */
    private int mLastMotionY;
    /**
     * Window shift from parents, summed since the last touch down and applied to each event.
     */
    private int mNestedYOffset;

    public CustomWebViewCareer(Context context) {
        super(context);
        webView = this;
        init();
    }

    public CustomWebViewCareer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomWebViewCareer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mChildHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    public boolean hasNestedScrollingParent() {
        return mChildHelper.hasNestedScrollingParent(0);
    }

    public boolean isNestedScrollingEnabled() {
        return mChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        careerFragment.launcherActivity.setViewPagerStatus(true);
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final MotionEvent event = MotionEvent.obtain(ev);
        final int action = ev.getActionMasked();
        boolean b = false;
        if (action == MotionEvent.ACTION_DOWN) {
            mNestedYOffset = 0;
            careerFragment.launcherActivity.setViewPagerStatus(false);
        }
        int eventY = (int) ev.getY();
        // The caller's event is shifted as well as the copy, and the down, up, cancel and pointer
        // cases hand that shifted event to the superclass.
        ev.offsetLocation(0, mNestedYOffset);
        event.offsetLocation(0, mNestedYOffset);

        switch (action) {
            case MotionEvent.ACTION_DOWN:

                mLastMotionY = eventY;
                // Asks parents to join vertical scrolling for this gesture; the stop call in the
                // up, cancel and pointer cases ends it.
                startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                careerFragment.launcherActivity.setViewPagerStatus(false);
                b = super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                stopNestedScroll();
                b = super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = mLastMotionY - eventY;
                // The parent gets first claim: its consumed part is removed from the delta, and
                // its window shift is added to the copy and to the running offset. For example, a
                // delta of 40 with 15 consumed leaves 25 for the page.
                if (dispatchNestedPreScroll(0, deltaY, mScrollConsumed, mScrollOffset)) {
                    deltaY -= mScrollConsumed[1];
                    event.offsetLocation(0, mScrollOffset[1]);
                    mNestedYOffset += mScrollOffset[1];
                }
                mLastMotionY = eventY - mScrollOffset[1];

                int oldY = getScrollY();
                int newY = oldY + deltaY;
                // Page scroll is clamped at the top. From scrollY 10, a delta of -25 gives
                // dyConsumed -10 and dyUnconsumed -15 for the parent.
                int dyConsumed = Math.max(0, newY) - oldY;
                int dyUnconsumed = deltaY - dyConsumed;

                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, mScrollOffset)) {
                    mLastMotionY -= mScrollOffset[1];
                    event.offsetLocation(0, mScrollOffset[1]);
                    mNestedYOffset += mScrollOffset[1];
                }

                b = super.onTouchEvent(event);

                break;
        }
        // The copy comes from obtain, so it is recycled once the switch ends. Actions not listed
        // skip the superclass and return false.
        event.recycle();
        return b;
    }

    public void setFragment(com.alvorio.dailyhoroscope.view.horoscope.CareerFragment horoscopeFragment) {
        this.careerFragment = horoscopeFragment;
    }

    public void setNestedScrollingEnabled(boolean enabled) {
        mChildHelper.setNestedScrollingEnabled(enabled);
    }

    public boolean startNestedScroll(int axes) {
        return mChildHelper.startNestedScroll(axes, 0);
    }

    public void stopNestedScroll() {
        mChildHelper.stopNestedScroll(0);
    }
}
