/*
 * Callback interface with one no-argument method, onComplete2.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

public interface NoticeCallback {
    void onComplete2();
}
