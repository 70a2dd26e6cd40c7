package com.alvorio.dailyhoroscope.view.helper;

/**
 * Implemented by the screens and fragments that hold a pager: a page (a WebView that scrolls
 * sideways, for one) switches the pager's swiping off while it handles the drag and on again after.
 */
public interface ViewPagerStatusInterface {
    void setViewPagerStatus(Boolean status);
}
