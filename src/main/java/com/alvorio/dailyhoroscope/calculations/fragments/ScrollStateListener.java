package com.alvorio.dailyhoroscope.calculations.fragments;

/**
 * Hears whether a calculation page's web view has scrolled past its content's edge
 * (CustomWebViewSubLord, CustomShadBalaWebView): true on an overscroll, false at each touch-down.
 */
public interface ScrollStateListener {
    void setOverScrolled(boolean overScrolled);
}
