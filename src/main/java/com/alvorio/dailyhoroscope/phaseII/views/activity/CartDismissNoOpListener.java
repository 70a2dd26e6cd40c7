/*
 * Ignores every dismiss event, so registering it gives dismissal no side effects.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.DialogInterface;

public final class CartDismissNoOpListener implements DialogInterface.OnDismissListener {
  public CartDismissNoOpListener() {
  }

  @Override
  public final void onDismiss(DialogInterface dialogInterface) {
  }
}
