/*
 * Binds the coupon list screen's root, list container, list, progress overlay and progress bar in
 * one step inside inflate, with no separate bind method. Each child is looked up with the cart
 * binding's required helper, so an absent id throws a NullPointerException naming it, and the root
 * must be a ConstraintLayout.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvorio.freehoroscope.astrology.R;

/**
 * Views of the coupon list screen (activity_coupon_list).
 */
public final class ActivityCouponListBinding implements ViewBinding {
    /**
     * Named rootLayout rather than rootView; getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayout listContainer;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final FrameLayout progressLayout;
    @NonNull
    public final ProgressBar progressBar;

    public ActivityCouponListBinding(@NonNull ConstraintLayout rootLayout, @NonNull LinearLayout listContainer,
                                     @NonNull RecyclerView listView, @NonNull FrameLayout progressLayout,
                                     @NonNull ProgressBar progressBar) {
        this.rootLayout = rootLayout;
        this.listContainer = listContainer;
        this.listView = listView;
        this.progressLayout = progressLayout;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityCouponListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and left unattached, so the caller places getRoot on screen. The
        // lookups then run in argument order, list_container first and progress_bar last, and the
        // first absent one is reported.
        View rootView = inflater.inflate(R.layout.activity_coupon_list, null, false);
        return new ActivityCouponListBinding((ConstraintLayout) rootView,
                ActivityCartBinding.required(rootView, R.id.list_container),
                ActivityCartBinding.required(rootView, R.id.list_view),
                ActivityCartBinding.required(rootView, R.id.progress_layout),
                ActivityCartBinding.required(rootView, R.id.progress_bar));
    }
}
