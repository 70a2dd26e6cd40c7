/*
 * Binds the checkout screen's five child views by sending each lookup through the cart binding's
 * required helper, so a missing id fails with the same NullPointerException message. inflate
 * creates the layout without a parent and passes its root to bind.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvorio.freehoroscope.astrology.R;

/**
 * Views of the checkout screen (activity_checkout): the payment options, the total bar and the
 * progress bar shown while the order is prepared.
 */
public final class ActivityCheckoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final RecyclerView paymentRecyclerView;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final TextView txtTotal;
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Only stores references; bind is where presence and types are checked.
     */
    public ActivityCheckoutBinding(@NonNull ConstraintLayout rootView, @NonNull NestedScrollView scrollView,
                                   @NonNull RecyclerView paymentRecyclerView, @NonNull LinearLayout linearLayout,
                                   @NonNull TextView txtTotal, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.paymentRecyclerView = paymentRecyclerView;
        this.linearLayout = linearLayout;
        this.txtTotal = txtTotal;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent with attachToRoot false keeps the inflated root detached until the caller uses
     * getRoot.
     */
    @NonNull
    public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_checkout, null, false));
    }

    /**
     * Arguments are evaluated left to right: the ConstraintLayout cast runs first, then
     * scroll_view, payment_recycler_view, linear_layout, txt_total and progress_bar, so the first
     * absent one in that order is reported. Ids shared with the cart layout resolve only inside
     * this root's own tree.
     */
    @NonNull
    public static ActivityCheckoutBinding bind(@NonNull View rootView) {
        return new ActivityCheckoutBinding((ConstraintLayout) rootView,
                ActivityCartBinding.required(rootView, R.id.scroll_view),
                ActivityCartBinding.required(rootView, R.id.payment_recycler_view),
                ActivityCartBinding.required(rootView, R.id.linear_layout),
                ActivityCartBinding.required(rootView, R.id.txt_total),
                ActivityCartBinding.required(rootView, R.id.progress_bar));
    }
}
