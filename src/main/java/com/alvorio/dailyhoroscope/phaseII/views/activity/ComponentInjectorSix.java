/*
 * Injects a GeneratedComponentActivity at most once. The injected flag is set before the generated
 * component, cast to ProductDetailsCallback, receives the activity cast to ProductDetails through
 * onProductDetailsLoaded.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ComponentInjectorSix implements OnContextAvailableListener {
  public final GeneratedComponentActivity component;

  public ComponentInjectorSix(GeneratedComponentActivity componentInput) {
    this.component = componentInput;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (!component.injected) {
      component.injected = true;
      ((ProductDetailsCallback) component.generatedComponent()).onProductDetailsLoaded((ProductDetails) component);
    }
  }
}
