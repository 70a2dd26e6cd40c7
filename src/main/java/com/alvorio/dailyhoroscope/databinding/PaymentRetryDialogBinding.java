/*
 * Inflates payment_retry_dialog and checks ten child views in order, keeping five of them and the
 * ConstraintLayout root in public final fields. The views ll_other_payments, tv_gpay_heading,
 * tv_or, tv_retry and tv_try_another must exist but get no field, so the caller cannot reach them
 * through this binding. If any lookup fails, inflate throws a NullPointerException naming that id
 * and no binding is returned.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

public final class PaymentRetryDialogBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, matching the cast in inflate and the getRoot return type.
   */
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The dialog view is inflated without a parent; the caller attaches getRoot to its dialog
   * window.
   */
  public static PaymentRetryDialogBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.payment_retry_dialog, null, false);
    int id;
    // Each lookup sets id before checking, so a break leaves id naming the first absent view,
    // which the code after the block reports.
    missingId: {
      id = R.id.iv_failed_pg;
      ImageView ivFailedPg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFailedPg == null) {
        break missingId;
      }

      // ll_other_payments is required for inflate to succeed but is not stored.
      id = R.id.ll_other_payments;
      LinearLayout llOtherPayments = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llOtherPayments == null) {
        break missingId;
      }

      id = R.id.payment_fail_recycler_view;
      RecyclerView paymentFailRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (paymentFailRecyclerView == null) {
        break missingId;
      }

      id = R.id.selected_pg_option;
      CardView selectedPgOption = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (selectedPgOption == null) {
        break missingId;
      }

      // tv_gpay_heading is checked and dropped like ll_other_payments.
      id = R.id.tv_gpay_heading;
      TextView tvGpayHeading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGpayHeading == null) {
        break missingId;
      }

      // Cast to AppCompatTextView, so a plain TextView under tv_or would throw ClassCastException
      // rather than the missing-view exception.
      id = R.id.tv_or;
      AppCompatTextView tvOr = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tv_pg_description;
      TextView tvPgDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPgDescription == null) {
        break missingId;
      }

      id = R.id.tv_pg_heading;
      TextView tvPgHeading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPgHeading == null) {
        break missingId;
      }

      // tv_retry and tv_try_another below are required as well but have no field.
      id = R.id.tv_retry;
      AppCompatTextView tvRetry = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tv_try_another;
      AppCompatTextView tvTryAnother = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTryAnother == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a ConstraintLayout.
      return new PaymentRetryDialogBinding((ConstraintLayout) rootView, ivFailedPg,
          paymentFailRecyclerView, selectedPgOption, tvPgDescription, tvPgHeading);
    }
    // getResourceName converts the failed numeric id into its "package:type/entry" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
