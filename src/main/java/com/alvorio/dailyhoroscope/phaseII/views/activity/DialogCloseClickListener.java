/*
 * Closes a testimonial video dialog when it is clicked: it releases the binding's testimonial
 * video view and then dismisses the dialog. The binding and the dialog are both fixed at
 * construction, so one listener serves exactly one dialog instance and its video view.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.app.Dialog;
import android.view.View;

import com.alvorio.dailyhoroscope.databinding.DialogTestimonialVideoBinding;

public final class DialogCloseClickListener implements View.OnClickListener {
    public final DialogTestimonialVideoBinding binding;
    public final Dialog dialog;

    public DialogCloseClickListener(DialogTestimonialVideoBinding dialogTestimonialVideoBinding, Dialog dialog2) {
        this.binding = dialogTestimonialVideoBinding;
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View view) {
        DialogTestimonialVideoBinding dialogTestimonialVideoBinding = this.binding;
        Dialog dialog2 = this.dialog;
        // release() on the video view runs before dismiss, while the view is still attached.
        dialogTestimonialVideoBinding.testimonialVideo.release();
        dialog2.dismiss();
    }
}
