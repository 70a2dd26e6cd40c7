/*
 * A plain holder for the views of a report list page, with no inflate or bind method, so the
 * caller must find every view and pass it to the constructor. Nothing here checks the references;
 * the @NonNull annotations only document what callers must supply.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of a report list page (fragment_reportlist). ReportBaseFragment looks the views up itself
 * and builds this holder; the banner inside it has its own ComboBannerBinding.
 */
public final class ReportListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final CardView ivComboBanner;
    @NonNull
    public final AppCompatTextView ivNoInternet;
    @NonNull
    public final TextView premiumDescription;
    @NonNull
    public final RecyclerView productList;
    @NonNull
    public final ProgressBar reportProgress;
    @NonNull
    public final SwipeRefreshLayout swipeContainer;
    @NonNull
    public final AppCompatTextView noDataText;

    /**
     * Parameter order alone decides which field each view lands in; the two AppCompatTextView
     * parameters, ivNoInternet and noDataText, can be swapped without a compile error.
     */
    public ReportListBinding(@NonNull ConstraintLayout rootLayout, @NonNull CardView ivComboBanner,
                             @NonNull AppCompatTextView ivNoInternet,
                             @NonNull TextView premiumDescription,
                             @NonNull RecyclerView productList,
                             @NonNull ProgressBar reportProgress,
                             @NonNull SwipeRefreshLayout swipeContainer,
                             @NonNull AppCompatTextView noDataText) {
        this.rootLayout = rootLayout;
        this.ivComboBanner = ivComboBanner;
        this.ivNoInternet = ivNoInternet;
        this.premiumDescription = premiumDescription;
        this.productList = productList;
        this.reportProgress = reportProgress;
        this.swipeContainer = swipeContainer;
        this.noDataText = noDataText;
    }

    /**
     * Returns rootLayout exactly as the caller supplied it, so getRoot is only as correct as the
     * constructor arguments.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
