/*
 * One click handler with two roles, chosen by type. With 0 it retries a cart payment and then
 * closes the retry dialog. With any other value it opens a report's details through a report list
 * adapter.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.alvorio.dailyhoroscope.databinding.PaymentRetryDialogBinding;
import com.alvorio.dailyhoroscope.phaseII.model.ReportResponse;
import com.alvorio.dailyhoroscope.phaseII.views.adapter.ReportAdapter;

public final class CartDialogClickListener implements View.OnClickListener {
    /**
     * type picks the branch and fixes how first and second are cast, so a mismatched pair throws
     * ClassCastException on click.
     */
    public final int type;
    public final Object first;
    public final Object second;

    public CartDialogClickListener(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                CartActivity activity = (CartActivity) this.first;
                PaymentRetryDialogBinding binding = (PaymentRetryDialogBinding) this.second;
                // Reuses the activity's current payment mode and passes the dialog's heading text
                // as the second argument.
                activity.retryPayment(activity.selectedPaymentMode, binding.tvPgHeading.getText().toString());
                AppCompatDialog dialog = activity.retryDialog;
                // retryDialog may be null, and then dismissal is skipped; the retry has already
                // been issued either way.
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            default:
                ((ReportAdapter) this.first).openReportDetails((ReportResponse) this.second);
                return;
        }
    }
}
