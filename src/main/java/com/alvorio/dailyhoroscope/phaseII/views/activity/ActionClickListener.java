/*
 * Routes a click to one of three screens, chosen by the action code fixed at construction. Code 0
 * treats the target as an AccountDeletionActivity, code 1 as a SettingsActivity, and any other
 * code as a YourTodayFragment. The target is held as a plain Object and cast only inside onClick,
 * so a code paired with the wrong target type throws ClassCastException at click time rather than
 * at construction.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils;
import com.alvorio.dailyhoroscope.view.prediction.activity.SettingsActivity;
import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;
import com.alvorio.freehoroscope.astrology.R;

public final class ActionClickListener implements View.OnClickListener {
  public final int action;
  public final Object target;

  public ActionClickListener(Object target, int arg) {
    this.action = arg;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    // The action code picks the screen this listener was created for.
    switch (action) {
      case 0:
        AccountDeletionActivity activity = (AccountDeletionActivity) target;
        // Deletion goes ahead only once the terms box is ticked; otherwise a toast and a shake on
        // the box prompt the user, and no dialog opens. The binding must already be set when a
        // click arrives.
        if(!((!(activity.binding == null) ? activity.binding : null)).termsCheckBox.isChecked()) {
          Toast.makeText(activity, "Please accept the terms before you proceed", Toast.LENGTH_SHORT).show();
          Animation shake = AnimationUtils.loadAnimation(activity , R.anim.shake);
          (!(activity.binding == null) ? activity.binding : null).termsCheckBox.startAnimation(shake);
        } else {
          DialogUtils.showLogoutDialog(activity, false);
        }
        break;
      case 1:
        SettingsActivity activity1 = (SettingsActivity) target;
        activity1.finish();
        activity1.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
        break;
      default:
        YourTodayFragment fragment = (YourTodayFragment) target;
        fragment.onPurchaseClick("panchanga", "Panchanga Subscription", "subs");
    }
  }
}
