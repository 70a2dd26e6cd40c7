/*
 * Callback interface with one no-argument method, onDone.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

public interface ConsultNowActivityInjector {
    void onDone();
}
