/*
 * Dismisses the dialog given at construction on every click, whichever view was clicked. One
 * instance serves exactly one dialog.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
  public final Dialog dialog;

  public DialogDismissClickListener(Dialog dialogInput) {
    this.dialog = dialogInput;
  }

  @Override
  public final void onClick(View view) {
    dialog.dismiss();
  }
}
