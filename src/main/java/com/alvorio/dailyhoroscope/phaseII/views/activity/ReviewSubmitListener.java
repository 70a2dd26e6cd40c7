/*
 * Checks and submits a review from the add-review dialog. The feedback text is checked first, then
 * the star rating. Only when both pass does the dialog close and the review go through the view
 * model.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.app.Dialog;
import android.view.View;

import com.alvorio.dailyhoroscope.databinding.AddReviewDialogBinding;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

public final class ReviewSubmitListener implements View.OnClickListener {
    public ReviewSubmitListener(AddReviewDialogBinding binding, ComboProductDetails activity, Dialog dialog) {
        super();
        this.binding = binding;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ComboProductDetails.Companion companion = ComboProductDetails.Companion;
        final TextInputEditText feedbackInput = this.binding.txtfeedback;
        CharSequence text = feedbackInput.getText();
        float rating = this.binding.ratingBar.getRating();
        // The cast truncates the rating, so 3.5 gives 3 and 0.5 gives 0, which is rejected.
        Integer ratingValue = Integer.valueOf((int) rating);
        // Feedback under four characters shows an inline error and focuses the field without
        // checking the rating.
        if (text.length() < 4) {
            feedbackInput.setError(this.activity.getString(R.string.pls_add_your_feedback));
            feedbackInput.requestFocus();
        } else {
            int stars = ratingValue.intValue();
            if (stars == 0) {
                // Snackbars anchor to the activity's payment button; 0 is Snackbar.LENGTH_LONG.
                Snackbar.make(this.activity.mainBinding.btnPayment, this.activity.getString(R.string.pls_add_your_review), 0).show();
            } else {
                // The dialog closes before the thank-you message and the submit call.
                this.dialog.dismiss();
                Snackbar.make(this.activity.mainBinding.btnPayment, this.activity.getString(R.string.thankyou_review), 0).show();
                this.activity.getViewModel().submitReview(stars, this.activity.getCurrentUser(), text.toString());
            }
        }
    }

    public final AddReviewDialogBinding binding;
    public final ComboProductDetails activity;
    public final Dialog dialog;
}
