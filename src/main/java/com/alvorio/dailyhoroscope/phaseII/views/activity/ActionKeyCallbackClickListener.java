/*
 * Handles clicks that need two objects, a target and a KeyEvent.Callback, both cast according to
 * the action code. Code 0 records a pending referral redemption on a LauncherActivity, shows the
 * Google link dialog, then dismisses the Dialog passed as callback. Code 1 forwards that Dialog
 * and the view to AddtoCartListener.onDialogButtonClick. Any other code passes the callback, cast
 * to FrameLayout, to engine method f with true.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils;
import com.alvorio.dailyhoroscope.view.helper.AddtoCartListener;

public final class ActionKeyCallbackClickListener implements View.OnClickListener {
  public final int action;

  public final Object target;

  public final KeyEvent.Callback callback;

  public ActionKeyCallbackClickListener(Object target, KeyEvent.Callback callback, int arg) {
    this.action = arg;
    this.target = target;
    this.callback = callback;
  }

  @Override
  public final void onClick(View view) {
    switch (action) {
      case 0:
        LauncherActivity launcherActivity = (LauncherActivity) target;
        Dialog dialog = (Dialog) callback;
        launcherActivity.pendingDialogAction = "REDEEM_REFERRAL";
        DialogUtils.showGoogleLinkDialog(launcherActivity, false);
        dialog.dismiss();
        break;
      case 1:
        AddtoCartListener addtoCartListener = (AddtoCartListener) target;
        AddtoCartListener.onDialogButtonClick(addtoCartListener, (Dialog) callback, view);
        break;
      default:
        com.moengage.inapp.internal.engine.w engine = (com.moengage.inapp.internal.engine.w) target;
        engine.f((FrameLayout) callback, true);
    }
  }
}
