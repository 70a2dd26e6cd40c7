/*
 * A WebView acting as a nested-scrolling child that offers vertical drags to a scrolling parent
 * before and after its own scroll. It does this through a NestedScrollingChildHelper made in init,
 * which every constructor calls. onTouchEvent keeps the last touch Y and the running window shift
 * across a gesture and hands the superclass a shifted copy of move and release events. The
 * attached WealthHoroscopeFragment's launcher activity gets false on each touch down and true on
 * each over-scroll, so setFragment must run before any touch or over-scroll.
 */
package com.alvorio.dailyhoroscope.view.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

import com.alvorio.dailyhoroscope.view.horoscope.WealthHoroscopeFragment;

public class CustomWebViewWealth extends WebView implements NestedScrollingChild {
    public static final String TAG = "CustomWebViewWealth";
    private final int[] mScrollOffset = new int[2];
    private final int[] mScrollConsumed = new int[2];
    CustomWebViewWealth webView;
    WealthHoroscopeFragment wealthFragment;
    private NestedScrollingChildHelper mChildHelper;
    private Float x;
    private Float y;
    private Float prevX;
    private Float prevY;
    private String link;
    private String image;
    private int mLastMotionY;
    /**
     * Window shift from parents, summed since the last touch down and added to the copied events.
     */
    private int mNestedYOffset;

    public CustomWebViewWealth(Context context) {
        super(context);
        webView = this;
        init();
    }

    public CustomWebViewWealth(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomWebViewWealth(Context context, AttributeSet attrs, int defStyleAttr) {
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
        wealthFragment.launcherActivity.setViewPagerStatus(true);
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final MotionEvent event = MotionEvent.obtain(ev);
        final int action = ev.getActionMasked();
        boolean b = false;
        if (action == MotionEvent.ACTION_DOWN) {
            mNestedYOffset = 0;
            wealthFragment.launcherActivity.setViewPagerStatus(false);
        }
        int eventY = (int) ev.getY();
        // Only the copy is shifted, so the caller's event stays as delivered. The down case passes
        // the original, which matches the copy because the offset was just reset to zero.
        event.offsetLocation(0, mNestedYOffset);

        switch (action) {
            case MotionEvent.ACTION_DOWN:

                mLastMotionY = eventY;
                // Starts vertical nested scrolling; the up, cancel and pointer cases stop it
                // again.
                startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                wealthFragment.launcherActivity.setViewPagerStatus(false);
                b = super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                stopNestedScroll();
                b = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = mLastMotionY - eventY;
                // The parent may consume part of the delta first. A delta of 30 with 10 consumed
                // leaves 20, and any window shift the parent reports is added to the copy and the
                // running offset.
                if (dispatchNestedPreScroll(0, deltaY, mScrollConsumed, mScrollOffset)) {
                    deltaY -= mScrollConsumed[1];
                    event.offsetLocation(0, mScrollOffset[1]);
                    mNestedYOffset += mScrollOffset[1];
                }
                mLastMotionY = eventY - mScrollOffset[1];

                int oldY = getScrollY();
                int newY = oldY + deltaY;
                // Clamping keeps the page from scrolling above its top. At scrollY 0 a delta of
                // -12 gives dyConsumed 0, so all -12 goes to the parent as unconsumed.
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
        // The obtained copy is recycled on every path. Actions not listed never reach the
        // superclass and return false.
        event.recycle();
        return b;
    }

    public void setFragment(WealthHoroscopeFragment horoscopeFragment) {
        this.wealthFragment = horoscopeFragment;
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
