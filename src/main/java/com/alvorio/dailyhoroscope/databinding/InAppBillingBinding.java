/*
 * Exposes the single progress bar of the payment wait screen. inflate creates in_app_billing
 * without a parent. bind finds progressbar among the root's descendants and casts the root to
 * FrameLayout. A missing progress bar ends bind with a NullPointerException that names the id.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

/**
 * Views of the payment wait screen (in_app_billing).
 */
public final class InAppBillingBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final ProgressBar progressbar;

    public InAppBillingBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressbar) {
        this.rootView = rootView;
        this.progressbar = progressbar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InAppBillingBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.in_app_billing, null, false));
    }

    @NonNull
    public static InAppBillingBinding bind(@NonNull View rootView) {
        // The first required view that is missing is reported by its resource name.
        int id;
        missingId: {
            // R.id.progressbar is also looked up by LauncherActivityBinding, but each search is
            // limited to the root it is given, so the two layouts do not interfere.
            id = R.id.progressbar;
            ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break missingId;
            }

            return new InAppBillingBinding((FrameLayout) rootView, progressbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
