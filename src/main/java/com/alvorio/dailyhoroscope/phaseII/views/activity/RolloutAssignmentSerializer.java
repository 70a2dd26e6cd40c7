package com.alvorio.dailyhoroscope.phaseII.views.activity;

import androidx.core.splashscreen.SplashScreen;

/**
 * The splash screen's keep condition. The shrinker had merged Crashlytics and Dynamic Links
 * internals into this class; they are left out.
 */
public final class RolloutAssignmentSerializer implements SplashScreen.KeepOnScreenCondition {
  @Override
  public boolean shouldKeepOnScreen() {
    return true;
  }
}
