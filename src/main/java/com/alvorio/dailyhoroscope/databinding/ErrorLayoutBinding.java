/*
 * Gives typed access to the cart screen's error block. bind takes the whole cart root and fetches
 * the block and its three children through ActivityCartBinding.required. There is no inflate, so
 * the block is bound only inside a layout that already contains it.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvorio.freehoroscope.astrology.R;

/**
 * The error block of the cart screen (error_layout in activity_cart): image, message and retry
 * button.
 */
public final class ErrorLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout errorLayout;
    @NonNull
    public final ImageView errorView;
    @NonNull
    public final TextView errorDetails;
    @NonNull
    public final Button retryButton;

    public ErrorLayoutBinding(@NonNull LinearLayout errorLayout, @NonNull ImageView errorView,
                              @NonNull TextView errorDetails, @NonNull Button retryButton) {
        this.errorLayout = errorLayout;
        this.errorView = errorView;
        this.errorDetails = errorDetails;
        this.retryButton = retryButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return errorLayout;
    }

    @NonNull
    public static ErrorLayoutBinding bind(@NonNull View rootView) {
        // The first argument is the error_layout view found under the given root, not the root
        // itself, so getRoot returns that inner LinearLayout and the caller's root is not kept.
        return new ErrorLayoutBinding(ActivityCartBinding.required(rootView, R.id.error_layout),
                ActivityCartBinding.required(rootView, R.id.error_view),
                ActivityCartBinding.required(rootView, R.id.error_details),
                ActivityCartBinding.required(rootView, R.id.retry_button));
    }
}
