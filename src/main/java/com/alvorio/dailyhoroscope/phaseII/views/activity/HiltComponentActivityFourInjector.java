/*
 * Sets injected before calling onDismiss on the generated component cast to DismissCallback, so
 * only the first context-available callback acts and repeats are skipped.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class HiltComponentActivityFourInjector implements OnContextAvailableListener {
  public final HiltComponentActivityFour component;

  public HiltComponentActivityFourInjector(HiltComponentActivityFour componentInput) {
    this.component = componentInput;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (!component.injected) {
      component.injected = true;
      ((DismissCallback) component.generatedComponent()).onDismiss();
    }
  }
}
