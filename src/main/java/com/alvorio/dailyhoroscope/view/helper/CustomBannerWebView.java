/*
 * A WebView that acts as a nested-scrolling child. Each vertical touch move is offered to the
 * nested parent before and after the view's own scroll, and the event is shifted by however far
 * the parent moved the view in the window. The WebView therefore sees a steady finger position.
 * The nested-scrolling interface methods delegate to a NestedScrollingChildHelper with the touch
 * type.
 */
package com.alvorio.dailyhoroscope.view.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import com.alvorio.dailyhoroscope.view.prediction.activity.BannerWebView;

public class CustomBannerWebView extends WebView implements NestedScrollingChild {
    private Float x, y, prevX, prevY;

    BannerWebView webViewActivity;

    /**
     * Reused output arrays that the helper fills on each dispatch; index 1 holds the vertical
     * amount.
     */
    private final int[] scrollOffset = new int[2];
    private final int[] scrollConsumed = new int[2];

    private String image,link;
    public static final String TAG = "CustomWebView";
    CustomBannerWebView webView;
    public CustomBannerWebView(Context context) {
        super(context);
        webView = this;
        init();
    }

    public CustomBannerWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    /**
     * Every constructor calls this, because all nested methods, setNestedScrollingEnabled
     * included, dereference childHelper, so the helper has to exist first.
     */
    private void init() {
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    public CustomBannerWebView(Context context, AttributeSet attrs,
                               int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return super.canScrollHorizontally(direction);
    }

    public void setWebViewActivity(BannerWebView webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    /**
     * Finger y from the previous event, corrected for how far the parent moved the view.
     */
    private int lastMotionY;
    /**
     * Total window shift since ACTION_DOWN. It is added to each incoming event so coordinates stay
     * in the frame of the gesture's start.
     */
    private int nestedYOffset;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean returnValue = false;
        final int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            nestedYOffset = 0;
        }
        // Read before the offset is applied, so delta tracking uses the raw position.
        int y = (int) ev.getY();
        ev.offsetLocation(0, nestedYOffset);
        // MOVE adjusts this copy rather than the caller's event; it is recycled before returning
        // on every path.
        MotionEvent event = MotionEvent.obtain(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:{
                lastMotionY = y;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                returnValue = super.onTouchEvent(ev);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Positive when the finger moves up: last 500 and now 480 gives 20.
                int deltaY = lastMotionY - y;
                // If the parent consumes 15 of those 20, only 5 remain for this view, and the
                // event is shifted by the parent's window offset.
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    deltaY -= scrollConsumed[1];
                    event.offsetLocation(0, scrollOffset[1]);
                    nestedYOffset += scrollOffset[1];
                }
                lastMotionY = y - scrollOffset[1];
                int oldY = getScrollY();
                // Clamped at the top. With oldY 3 and deltaY -10, 3 is consumed as -3 and -7 goes
                // to the parent as unconsumed. The actual scroll is still done by
                // super.onTouchEvent.
                int newScrollY = Math.max(0, oldY + deltaY);
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = deltaY - dyConsumed;
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollOffset)) {
                    lastMotionY -= scrollOffset[1];
                    event.offsetLocation(0, scrollOffset[1]);
                    nestedYOffset += scrollOffset[1];
                }
                returnValue = super.onTouchEvent(event);
                break;
            }
            // Any pointer change, cancel or lift ends the nested scroll before the WebView handles
            // the event.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                stopNestedScroll();
                returnValue = super.onTouchEvent(ev);
                break;
            }
        }
        event.recycle();
        return returnValue;
    }

    //IMPLEMENTED NESTED HELPER FUNCTIONALITIES

    private NestedScrollingChildHelper childHelper;

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        // Uses TYPE_TOUCH, the same type that startNestedScroll and stopNestedScroll use.
        return childHelper.hasNestedScrollingParent(ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll(ViewCompat.TYPE_TOUCH);
    }
}
