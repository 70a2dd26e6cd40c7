/*
 * On context availability for a SingletonComponentActivity, checks and sets injected first so
 * later callbacks skip. Then it passes the activity, cast to CMLTProductDetails, to the generated
 * component cast to CMLTProductDetailsCallback.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ComponentInjectorFive implements OnContextAvailableListener {
  public final SingletonComponentActivity component;

  public ComponentInjectorFive(SingletonComponentActivity componentInput) {
    this.component = componentInput;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (!component.injected) {
      component.injected = true;
      ((CMLTProductDetailsCallback) component.generatedComponent()).onProductDetails((CMLTProductDetails) component);
    }
  }
}
