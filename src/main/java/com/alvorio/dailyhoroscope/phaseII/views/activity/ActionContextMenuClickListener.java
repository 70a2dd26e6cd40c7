/*
 * Dispatches a click by action code to one of four targets, all held in one field typed as
 * View.OnCreateContextMenuListener and cast per case. Code 0 opens the store's subscriptions page
 * from an AccountDeletionActivity, code 1 dismisses a Dialog, code 2 starts a subscription
 * purchase on a YourTodayFragment, and any other code hands the clicked view to Bank.p with a Bank
 * target.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;
import com.payu.custombrowser.Bank;

public final class ActionContextMenuClickListener implements View.OnClickListener {
  public final int action;

  public final View.OnCreateContextMenuListener listener;

  public ActionContextMenuClickListener(View.OnCreateContextMenuListener listener, int actionInput) {
    this.action = actionInput;
    this.listener = listener;
  }

  @Override
  public final void onClick(View view) {
    switch (action) {
      case 0:
        final AccountDeletionActivity activity = (AccountDeletionActivity) this.listener;
        try {
          Intent intent = new Intent(Intent.ACTION_VIEW,
                  Uri.parse("https://play.google.com/store/account/subscriptions"));
          activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
          Toast.makeText(activity,"Couldn't open play store. Please try again later.", Toast.LENGTH_SHORT).show();
        }
        break;
      case 1:
        Dialog dialog = (Dialog) this.listener;
        dialog.dismiss();
        break;
      case 2:
        YourTodayFragment fragment = (YourTodayFragment) this.listener;
        fragment.onPurchaseClick("sookshma_predictions", "SookshmaPrana Subscription", "subs");
        break;
      default:
        Bank bank = (Bank) this.listener;
        Bank.p(bank, view);
    }
  }
}
