/*
 * Validates and submits a product review from the add-review dialog. Feedback under four
 * characters puts an error on the text field and focuses it; otherwise a zero rating shows the
 * pls_add_your_review snackbar; the dialog is dismissed, a thank-you snackbar shown and the review
 * sent through the activity's view model only when both checks pass.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.app.Dialog;
import android.text.Editable;
import android.view.View;

import com.alvorio.dailyhoroscope.databinding.AddReviewDialogBinding;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.snackbar.Snackbar;

public final class FeedbackSubmitClickListener implements View.OnClickListener {
    public final AddReviewDialogBinding binding;
    public final ProductDetails activity;
    public final Dialog dialog;

    public FeedbackSubmitClickListener(AddReviewDialogBinding binding, ProductDetails activity, Dialog dialog) {
        this.binding = binding;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        final ProductDetails.Companion companion = ProductDetails.Companion;
        final Editable feedbackStatement = binding.txtfeedback.getText();
        // The rating is truncated to int: 3.5 stars submits 3, and 0.5 becomes 0 and is rejected
        // below.
        int rating = (int) binding.ratingBar.getRating();
        // Length counts characters, so "ok" (2) is refused and "good" (4) passes.
        if (feedbackStatement.length() < 4) {
            binding.txtfeedback.setError(activity.getString(R.string.pls_add_your_feedback));
            binding.txtfeedback.requestFocus();
        } else if (rating == 0) {
            Snackbar.make(activity.mainBinding.btnPayment, activity.getString(R.string.pls_add_your_review), Snackbar.LENGTH_LONG).show();
        } else {
            dialog.dismiss();
            Snackbar.make(activity.mainBinding.btnPayment, activity.getString(R.string.thankyou_review), Snackbar.LENGTH_LONG).show();
            activity.getViewModel().submitReview(rating, activity.currentUser, feedbackStatement.toString());
        }
    }
}
