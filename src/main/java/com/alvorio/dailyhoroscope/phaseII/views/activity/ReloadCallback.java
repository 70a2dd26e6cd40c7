/*
 * Declares a single no-argument hook for triggering a refresh.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

public interface ReloadCallback {
    void onRefresh();
}
