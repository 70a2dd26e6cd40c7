/*
 * Maps an action code to one call on a target cast at click time: 0 exits an
 * AstrologerDetailsActivity, 1 navigates back from a ProductCartActivity, and every other code
 * starts the sun sign subscription purchase on a YourTodayFragment. A code paired with the wrong
 * target type fails with ClassCastException only when clicked.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.view.View;

import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;

public final class ActionDispatchClickListener implements View.OnClickListener {
  public final int action;
  public final Object target;

  public ActionDispatchClickListener(Object target, int arg) {
    this.action = arg;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (action) {
      case 0:
        AstrologerDetailsActivity astrologerDetails = (AstrologerDetailsActivity) target;
        astrologerDetails.exitActivity();
        break;
      case 1:
        ProductCartActivity productCart = (ProductCartActivity) target;
        productCart.navigateBack();
        break;
      default:
        YourTodayFragment fragment = (YourTodayFragment) target;
        fragment.onPurchaseClick("sun_sign_prediction", "Sunsign Subscription", "subs");
    }
  }
}
