/*
 * Dismiss listener for the InAppBilling dialog. On any dismissal it may report a successful
 * payment for billing.productSku, then opens LauncherActivity with the task-clearing flags and
 * finishes the billing activity.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;

public final class BillingDismissListener implements DialogInterface.OnDismissListener {
    public final InAppBilling billing;

    public BillingDismissListener(InAppBilling billing) {
        this.billing = billing;
    }

    //When the dialog is dismissed Navigate to Launcher
    @Override
    public final void onDismiss(DialogInterface dialog) {
        Intent intent = new Intent(billing, LauncherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The payment is reported only when AppConstants.FROM is "today" or "couponRedemption";
        // null, empty or any other value skips it.
        if (AppConstants.FROM != null && !(AppConstants.FROM.equals("")) && (AppConstants.FROM.equals("today") || AppConstants.FROM.equals("couponRedemption"))) {
            StaticMethods.sendPaymentDetails("success", billing.productSku);
        }
        billing.startActivity(intent);
        billing.finish();
    }
}
