/*
 * Checks the combo page's review dialog and, if the checks pass, hands the rating, current user
 * and feedback text to the activity's view model; the dialog's binding, the activity and the
 * dialog are held for this one click.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.app.Dialog;
import android.text.Editable;
import android.view.View;

import com.alvorio.dailyhoroscope.databinding.AddReviewDialogBinding;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.snackbar.Snackbar;

/**
 * The combo page's review dialog, checked as on the product page (FeedbackSubmitClickListener):
 * feedback of at least 4 characters, then a rating of at least one star; only then is the review
 * submitted.
 */
public final class ReviewSubmitClickListener implements View.OnClickListener {
    public final AddReviewDialogBinding binding;
    public final ComboProductDetails activity;
    public final Dialog dialog;

    public ReviewSubmitClickListener(AddReviewDialogBinding binding, ComboProductDetails activity, Dialog dialog) {
        this.binding = binding;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Editable feedback = binding.txtfeedback.getText();
        // The cast truncates, so a fractional rating below one star, such as 0.5, becomes 0 and is
        // refused.
        int rating = (int) binding.ratingBar.getRating();
        // Whitespace counts toward the length, so four spaces pass.
        if (feedback.length() < 4) {
            binding.txtfeedback.setError(activity.getString(R.string.pls_add_your_feedback));
            binding.txtfeedback.requestFocus();
        } else if (rating == 0) {
            Snackbar.make(activity.mainBinding.btnPayment, activity.getString(R.string.pls_add_your_review),
                    Snackbar.LENGTH_LONG).show();
        } else {
            // The thank-you is shown before submitReview runs, so it does not reflect the
            // submission's outcome.
            dialog.dismiss();
            Snackbar.make(activity.mainBinding.btnPayment, activity.getString(R.string.thankyou_review),
                    Snackbar.LENGTH_LONG).show();
            activity.getViewModel().submitReview(rating, activity.getCurrentUser(), feedback.toString());
        }
    }
}
