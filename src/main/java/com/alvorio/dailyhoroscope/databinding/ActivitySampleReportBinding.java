/*
 * Binds the sample report screen under a ConstraintLayout root: a language list, a payment button
 * row, a parent container, a progress bar and a WebView. inflate produces the layout unattached
 * and calls bind, which checks each id in a fixed order and throws a NullPointerException naming
 * the first one missing. Only when all five are found does it build the holder, whose fields are
 * final.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

/**
 * Views of the sample report screen (activity_sample_report): the language list, the report page
 * and the pay button.
 */
public final class ActivitySampleReportBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView languageRecyclerView;
    @NonNull
    public final LinearLayout llBtnPayment;
    @NonNull
    public final LinearLayout parentLayout;
    @NonNull
    public final ProgressBar progressSample;
    /**
     * Typed as android.webkit.WebView, so the element under web_sample must be a WebView or a
     * subclass, else the typed lookup in bind throws ClassCastException.
     */
    @NonNull
    public final WebView webSample;

    /**
     * Assigns references only; bind is what guarantees each is present and of the declared type.
     */
    public ActivitySampleReportBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull RecyclerView languageRecyclerView,
                                       @NonNull LinearLayout llBtnPayment,
                                       @NonNull LinearLayout parentLayout,
                                       @NonNull ProgressBar progressSample,
                                       @NonNull WebView webSample) {
        this.rootView = rootView;
        this.languageRecyclerView = languageRecyclerView;
        this.llBtnPayment = llBtnPayment;
        this.parentLayout = parentLayout;
        this.progressSample = progressSample;
        this.webSample = webSample;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySampleReportBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_sample_report, null, false));
    }

    @NonNull
    public static ActivitySampleReportBinding bind(@NonNull View rootView) {
        // The first required view that is missing is reported by its resource name.
        int id;
        // id is set before each lookup, so after a break it holds the failing id. For example, a
        // layout lacking parent_layout exits here with id equal to R.id.parent_layout, after
        // language_recycler_view and ll_btn_payment were found.
        missingId: {
            id = R.id.language_recycler_view;
            RecyclerView languageRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (languageRecyclerView == null) {
                break missingId;
            }

            id = R.id.ll_btn_payment;
            LinearLayout llBtnPayment = ViewBindings.findChildViewById(rootView, id);
            if (llBtnPayment == null) {
                break missingId;
            }

            id = R.id.parent_layout;
            LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
            if (parentLayout == null) {
                break missingId;
            }

            id = R.id.progress_sample;
            ProgressBar progressSample = ViewBindings.findChildViewById(rootView, id);
            if (progressSample == null) {
                break missingId;
            }

            id = R.id.web_sample;
            WebView webSample = ViewBindings.findChildViewById(rootView, id);
            if (webSample == null) {
                break missingId;
            }

            // Reached only when all five views exist; the root cast still needs a
            // ConstraintLayout.
            return new ActivitySampleReportBinding((ConstraintLayout) rootView,
                    languageRecyclerView, llBtnPayment, parentLayout, progressSample, webSample);
        }
        // getResourceName gives the readable package:type/entry name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
