/*
 * Provides the same paging switch as the other pager, but the flag here is static. A call to
 * setPagingEnabled on any instance turns swiping on or off for every instance at once. The
 * overrides are final, so subclasses cannot change this gating.
 */
package com.alvorio.dailyhoroscope.view.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPagerConsultancy
  extends ViewPager
{
  /**
   * Shared by the whole class and starts true, so paging works until some code turns it off.
   */
  public static boolean isPagingEnabled = true;
  
  public CustomViewPagerConsultancy(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public final boolean canScroll(View paramView, boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3)
  {
    if (isPagingEnabled) {
      return super.canScroll(paramView, paramBoolean, paramInt1, paramInt2, paramInt3);
    }
    return false;
  }
  
  public final boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    try
    {
      // The short-circuit keeps the superclass from seeing the event while paging is off. An
      // IllegalArgumentException it throws is logged and reported as not intercepted.
      if ((isPagingEnabled) && (super.onInterceptTouchEvent(paramMotionEvent)))
      {
        boolean bool = true;
        return bool;
      }
    }
    catch (IllegalArgumentException e)
    {
      e.printStackTrace();
      return false;
    }
    boolean bool = false;
    return bool;
  }
  
  public final boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    if ((isPagingEnabled) && (super.onTouchEvent(paramMotionEvent))) {
      return true;
    }
    return false;
  }
  
  public final void removeView(View paramView)
  {
    super.removeView(paramView);
  }
  
  public void setPagingEnabled(boolean paramBoolean)
  {
    isPagingEnabled = paramBoolean;
  }
}
