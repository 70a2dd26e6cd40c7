/*
 * Inflates the product details layout and holds typed references to the views callers need: the
 * payment button and its bar, the scroll container, the list and the progress indicator. inflate
 * looks up each required child in a fixed order and builds the binding only when every lookup
 * succeeds. Otherwise it throws, naming the first absent ID. The object does not change after
 * construction, and getRoot hands back the inflated top view.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

public final class ActivityProductDetailsBinding2 implements ViewBinding {
    public final LinearLayout btnPayment;
    public final ConstraintLayout llBtnPayment;
    public final NestedScrollView nestedScroll;
    public final RecyclerView parentRecyclerView;
    public final ProgressBar progressDetails;
    /**
     * The same object as the inflated top view; it is stored apart from the child references and
     * is not looked up by ID.
     */
    public final ConstraintLayout rootView;

    /**
     * Stores the arguments as given, with no null checks; inflate calls it only after every lookup
     * has succeeded.
     */
    public ActivityProductDetailsBinding2(ConstraintLayout constraintLayout, LinearLayout linearLayout, ConstraintLayout constraintLayout2, NestedScrollView nestedScrollView, RecyclerView recyclerView, ProgressBar progressBar) {
        this.rootView = constraintLayout;
        this.btnPayment = linearLayout;
        this.llBtnPayment = constraintLayout2;
        this.nestedScroll = nestedScrollView;
        this.parentRecyclerView = recyclerView;
        this.progressDetails = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityProductDetailsBinding2 inflate(LayoutInflater layoutInflater) {
        // A null parent with attachToRoot false returns the layout's own top view unattached, so
        // the caller must add getRoot to a window or parent itself.
        View inflate = layoutInflater.inflate(R.layout.activity_product_details, null, false);
        // i holds the ID of the lookup about to be tried, so a failed check reports that ID; for
        // example, if progress_details is absent, i equals R.id.progress_details at the throw.
        int i = R.id.btnpayment;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.btnpayment);
        if (linearLayout != null) {
            i = R.id.ib_buy;
            // ib_buy, ib_continue, tv_buy_now and the four view_ containers are only tested for
            // presence and are not kept. A view with one of these IDs but a different class fails
            // its cast with ClassCastException rather than the NullPointerException below.
            if (((AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.ib_buy)) != null) {
                i = R.id.ib_continue;
                if (((AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.ib_continue)) != null) {
                    i = R.id.ll_btn_payment;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.ll_btn_payment);
                    if (constraintLayout != null) {
                        i = R.id.nested_scroll;
                        NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(inflate, R.id.nested_scroll);
                        if (nestedScrollView != null) {
                            i = R.id.parent_recycler_view;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.parent_recycler_view);
                            if (recyclerView != null) {
                                i = R.id.progress_details;
                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.progress_details);
                                if (progressBar != null) {
                                    i = R.id.tv_buy_now;
                                    if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_buy_now)) != null) {
                                        i = R.id.view_add_to_cart;
                                        if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.view_add_to_cart)) != null) {
                                            i = R.id.view_banner;
                                            if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.view_banner)) != null) {
                                                i = R.id.view_description;
                                                if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.view_description)) != null) {
                                                    i = R.id.view_features;
                                                    if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.view_features)) != null) {
                                                        // The top view is cast to ConstraintLayout, so the
                                                        // layout's root must be that class.
                                                        return new ActivityProductDetailsBinding2((ConstraintLayout) inflate, linearLayout, constraintLayout, nestedScrollView, recyclerView, progressBar);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the int ID into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
