package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.freehoroscope.astrology.R;

/**
 * Views of the payment retry dialog. Ten ids are required, but only five views are kept.
 */
public final class PaymentRetryDialogBinding {
  public final ConstraintLayout rootView;

  public final ImageView ivFailedPg;

  public final RecyclerView paymentFailRecyclerView;

  public final CardView selectedPgOption;

  public final TextView tvPgDescription;

  public final TextView tvPgHeading;

  public PaymentRetryDialogBinding(ConstraintLayout rootView,
      ImageView ivFailedPg, RecyclerView paymentFailRecyclerView,
      CardView selectedPgOption, TextView tvPgDescription,
      TextView tvPgHeading) {
    this.rootView = rootView;
    this.ivFailedPg = ivFailedPg;
    this.paymentFailRecyclerView = paymentFailRecyclerView;
    this.selectedPgOption = selectedPgOption;
    this.tvPgDescription = tvPgDescription;
    this.tvPgHeading = tvPgHeading;
  }

  public static PaymentRetryDialogBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent. The caller attaches the view.
    View rootView = inflater.inflate(R.layout.payment_retry_dialog, null, false);
    int id;
    missingId: {
      id = R.id.iv_failed_pg;
      ImageView ivFailedPg = (ImageView) androidx.core.content.res.b.e(id, rootView);
      if (ivFailedPg == null) {
        break missingId;
      }

      // ll_other_payments, tv_gpay_heading, tv_or, tv_retry and tv_try_another are only checked.
      // Each must still exist in the layout or inflate throws.
      id = R.id.ll_other_payments;
      LinearLayout llOtherPayments = (LinearLayout) androidx.core.content.res.b.e(id, rootView);
      if (llOtherPayments == null) {
        break missingId;
      }

      id = R.id.payment_fail_recycler_view;
      RecyclerView paymentFailRecyclerView = (RecyclerView) androidx.core.content.res.b.e(id, rootView);
      if (paymentFailRecyclerView == null) {
        break missingId;
      }

      id = R.id.selected_pg_option;
      CardView selectedPgOption = (CardView) androidx.core.content.res.b.e(id, rootView);
      if (selectedPgOption == null) {
        break missingId;
      }

      id = R.id.tv_gpay_heading;
      TextView tvGpayHeading = (TextView) androidx.core.content.res.b.e(id, rootView);
      if (tvGpayHeading == null) {
        break missingId;
      }

      id = R.id.tv_or;
      // The cast requires an AppCompatTextView here. A plain TextView under this id throws
      // ClassCastException.
      AppCompatTextView tvOr = (AppCompatTextView) androidx.core.content.res.b.e(id, rootView);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tv_pg_description;
      TextView tvPgDescription = (TextView) androidx.core.content.res.b.e(id, rootView);
      if (tvPgDescription == null) {
        break missingId;
      }

      id = R.id.tv_pg_heading;
      TextView tvPgHeading = (TextView) androidx.core.content.res.b.e(id, rootView);
      if (tvPgHeading == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      AppCompatTextView tvRetry = (AppCompatTextView) androidx.core.content.res.b.e(id, rootView);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tv_try_another;
      AppCompatTextView tvTryAnother = (AppCompatTextView) androidx.core.content.res.b.e(id, rootView);
      if (tvTryAnother == null) {
        break missingId;
      }

      // Requires the root of payment_retry_dialog to be a ConstraintLayout.
      return new PaymentRetryDialogBinding((ConstraintLayout) rootView, ivFailedPg,
          paymentFailRecyclerView, selectedPgOption, tvPgDescription, tvPgHeading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
