/*
 * Callback interface with one no-argument method, onRetry.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

public interface RetryCallback {
    void onRetry();
}
