/*
 * Closes the testimonial video dialog when clicked, using the binding and dialog given at
 * construction.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.app.Dialog;
import android.view.View;

import com.alvorio.dailyhoroscope.databinding.DialogTestimonialVideoBinding;

public final class DialogActionClickListener implements View.OnClickListener {
    public final DialogTestimonialVideoBinding binding;
    public final Dialog dialog;

    public DialogActionClickListener(DialogTestimonialVideoBinding binding, Dialog dialog) {
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        final ComboProductDetails.Companion companion = ComboProductDetails.Companion;
        // release() runs before dismiss(), so the video view is released while the dialog is still
        // on screen.
        binding.testimonialVideo.release();
        dialog.dismiss();
    }
}
