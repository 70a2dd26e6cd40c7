package com.alvorio.dailyhoroscope.phaseII.views.activity;

/**
 * Declares one no-argument callback, onAction2, for an activity injector to implement.
 */
public interface PaytmActivityInjector {
    void onAction2();
}
