/*
 * On first context availability, sets injected and then passes the component, cast to
 * AstrologerDetailsActivity, to onAstrologerDetails on the generated component. The concrete
 * instance must therefore be an AstrologerDetailsActivity, or the cast fails.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class HiltComponentActivityThreeInjector implements OnContextAvailableListener {
  public final HiltComponentActivityThree component;

  public HiltComponentActivityThreeInjector(HiltComponentActivityThree componentInput) {
    this.component = componentInput;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (!component.injected) {
      component.injected = true;
      ((AstrologerDetailsCallback) component.generatedComponent()).onAstrologerDetails((AstrologerDetailsActivity) component);
    }
  }
}
