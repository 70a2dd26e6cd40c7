/*
 * Callback that receives a LauncherActivity through onLauncherReady.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

public interface LauncherCallback {
    void onLauncherReady(LauncherActivity activity);
}
