package com.alvorio.dailyhoroscope.phaseII.views.activity;

/**
 * Receives the ChangeLanguageActivity that raised the language change.
 */
public interface ChangeLanguageListener {
    void onLanguageChanged(ChangeLanguageActivity changeLanguageActivity);
}
