/*
 * Handles two kinds of dialog button, chosen by the action code. With 0 it checks a review form:
 * feedback under four characters is flagged on the field, and a zero rating only shows a snackbar.
 * Otherwise it closes the dialog, thanks the user and submits the review through the product
 * screen's view model. With any other code it acts on a today-screen item key. "SM" opens the
 * profile chooser; when FirebaseAuth's f_3 is set and its Z0() is true, the Google link dialog
 * opens; every other case goes to product selection.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alvorio.dailyhoroscope.databinding.ActivityProductDetailsBinding2;
import com.alvorio.dailyhoroscope.databinding.AddReviewDialogBinding;
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants;
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils;
import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;

public final class FeedbackOrSignInClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick: 0 for the review dialog, any other value for the today-screen
     * item.
     */
    public final int action;
    /**
     * binding and callback are untyped because their meaning depends on action. For 0 they are a
     * review binding and a CMLTProductDetails; otherwise they are a YourTodayFragment and a String
     * key.
     */
    public final Object binding;
    public final Object callback;
    public final Dialog dialog;

    public FeedbackOrSignInClickListener(Object binding, Object callback, Dialog dialog, int action) {
        this.action = action;
        this.binding = binding;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        switch (this.action) {
            case 0 -> {
                AddReviewDialogBinding reviewDialogBinding = (AddReviewDialogBinding) this.binding;
                CMLTProductDetails activity = (CMLTProductDetails) this.callback;
                TextInputEditText editText = reviewDialogBinding.txtfeedback;

                CharSequence inputText = editText.getText();
                // The rating is truncated to int, so 3.5 stars is submitted as 3 and 0.5 counts as
                // 0.
                int rate = (int) reviewDialogBinding.ratingBar.getRating();

                // Feedback needs at least four characters: "Good" (4) passes, "ok" (2) is
                // rejected, and the dialog stays open.
                if (inputText.length() < 4) {
                    editText.setError(activity.getString(R.string.pls_add_your_feedback));
                    editText.requestFocus();
                } else {
                    ActivityProductDetailsBinding2 productDetailsBinding;
                    Snackbar snackbar;
                    ActivityProductDetailsBinding2 missingBinding;
                    // The text is checked first, so short text with no rating shows only the field
                    // error. A zero rating with valid text keeps the dialog open and shows a
                    // snackbar.
                    if (rate == 0) {
                        missingBinding = null;
                        productDetailsBinding = activity.binding;
                        if (productDetailsBinding == null) {
                            productDetailsBinding = missingBinding;
                        }
                        snackbar = Snackbar.make(productDetailsBinding.getRoot(), activity.getString(R.string.pls_add_your_review), 0);
                        snackbar.show();
                    } else {
                        // The dialog closes before the submit, which sends the truncated rating,
                        // the screen's default user and the feedback text.
                        this.dialog.dismiss();
                        missingBinding = null;
                        productDetailsBinding = activity.binding;
                        if (productDetailsBinding == null) {
                            productDetailsBinding = missingBinding;
                        }
                        snackbar = Snackbar.make(productDetailsBinding.getRoot(), activity.getString(R.string.thankyou_review), 0);
                        snackbar.show();
                        activity.getViewModel().submitReview(rate, activity.getDefaultUser(), inputText.toString());
                    }
                }
            }
            default -> {
                YourTodayFragment fragment = (YourTodayFragment) this.binding;
                String key = (String) this.callback;
                Context context = YourTodayFragment.appContext;
                fragment.getClass();
                // An exception here is printed and swallowed, and because dismiss is inside the
                // try, the dialog then stays open.
                try {
                    // "SM" skips the sign-in check and goes straight to the profile chooser.
                    if (key.equals("SM")) {
                        fragment.startActivity(new Intent(fragment.getContext(), ChooseCompatibilityProfileActivity.class));
                    } else if (FirebaseAuth.getInstance().f_3 != null && FirebaseAuth.getInstance().f_3.Z0()) {
                        AppConstants.userSignIn = "TodayContentHighlight";
                        DialogUtils.INSTANCE.showGoogleLinkDialog(fragment.context, false);
                    } else {
                        // Every other case passes this key with the fragment's productPrice.
                        fragment.onProductSelected(key, fragment.productPrice);
                    }
                    // Reached on all three paths whenever nothing above throws.
                    this.dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
