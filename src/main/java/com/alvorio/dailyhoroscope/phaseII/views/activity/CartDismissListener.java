/*
 * When the watched dialog is dismissed, sets the shouldShowDialog preference to false and then
 * dismisses the held CartDialog as well, so both close together and the flag is stored first.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.DialogInterface;

import com.alvorio.dailyhoroscope.data.components.CartDialog;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;

public final class CartDismissListener implements DialogInterface.OnDismissListener {
  public final CartDialog binding;

  public final CartActivity activity;

  public CartDismissListener(CartActivity activityInput, CartDialog bindingInput) {
    this.activity = activityInput;
    this.binding = bindingInput;
  }

  @Override
  public final void onDismiss(DialogInterface dialogInterface) {
    SharedPreferenceMethods.setBoolean(activity, "shouldShowDialog", false);
    binding.dismiss();
  }
}
