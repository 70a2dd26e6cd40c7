package com.alvorio.dailyhoroscope.phaseII.views.activity;

/**
 * Receives the ChangeLanguageActivity once its component is ready.
 */
public interface ChangeLanguageCallback {
    void onChangeLanguageReady(ChangeLanguageActivity changeLanguageActivity);
}
