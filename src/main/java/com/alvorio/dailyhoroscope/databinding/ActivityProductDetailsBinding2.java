package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.b;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.freehoroscope.astrology.R;

/**
 * Typed view references for the activity_product_details layout. Six views are kept as fields, and
 * seven more are only checked for presence.
 */
public final class ActivityProductDetailsBinding2 {
    public final LinearLayout btnPayment;
    public final ConstraintLayout llBtnPayment;
    public final NestedScrollView nestedScroll;
    public final RecyclerView parentRecyclerView;
    public final ProgressBar progressDetails;
    public final ConstraintLayout rootView;

    public ActivityProductDetailsBinding2(ConstraintLayout constraintLayout, LinearLayout linearLayout, ConstraintLayout constraintLayout2, NestedScrollView nestedScrollView, RecyclerView recyclerView, ProgressBar progressBar) {
        this.rootView = constraintLayout;
        this.btnPayment = linearLayout;
        this.llBtnPayment = constraintLayout2;
        this.nestedScroll = nestedScrollView;
        this.parentRecyclerView = recyclerView;
        this.progressDetails = progressBar;
    }

    /**
     * Inflated with no parent and attachToRoot false. The root is not attached here, so the caller
     * must add rootView to the screen itself.
     */
    public static ActivityProductDetailsBinding2 inflate(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.activity_product_details, null, false);
        int i = R.id.btnpayment;
        LinearLayout linearLayout = (LinearLayout) b.e(R.id.btnpayment, inflate);
        if (linearLayout != null) {
            i = R.id.ib_buy;
            // ib_buy, ib_continue, tv_buy_now and the four view_ layouts get no field. They must
            // still exist in the layout, or inflate throws.
            if (((AppCompatImageView) b.e(R.id.ib_buy, inflate)) != null) {
                i = R.id.ib_continue;
                if (((AppCompatImageView) b.e(R.id.ib_continue, inflate)) != null) {
                    i = R.id.ll_btn_payment;
                    ConstraintLayout constraintLayout = (ConstraintLayout) b.e(R.id.ll_btn_payment, inflate);
                    if (constraintLayout != null) {
                        i = R.id.nested_scroll;
                        NestedScrollView nestedScrollView = (NestedScrollView) b.e(R.id.nested_scroll, inflate);
                        if (nestedScrollView != null) {
                            i = R.id.parent_recycler_view;
                            RecyclerView recyclerView = (RecyclerView) b.e(R.id.parent_recycler_view, inflate);
                            if (recyclerView != null) {
                                i = R.id.progress_details;
                                ProgressBar progressBar = (ProgressBar) b.e(R.id.progress_details, inflate);
                                if (progressBar != null) {
                                    i = R.id.tv_buy_now;
                                    if (((AppCompatTextView) b.e(R.id.tv_buy_now, inflate)) != null) {
                                        i = R.id.view_add_to_cart;
                                        if (((ConstraintLayout) b.e(R.id.view_add_to_cart, inflate)) != null) {
                                            i = R.id.view_banner;
                                            if (((ConstraintLayout) b.e(R.id.view_banner, inflate)) != null) {
                                                i = R.id.view_description;
                                                if (((ConstraintLayout) b.e(R.id.view_description, inflate)) != null) {
                                                    i = R.id.view_features;
                                                    if (((ConstraintLayout) b.e(R.id.view_features, inflate)) != null) {
                                                        // Casting inflate assumes the layout's root element
                                                        // is a ConstraintLayout. Any other root type fails
                                                        // with ClassCastException.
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
        // i names the first ID whose lookup returned null, for example ib_continue if only that
        // view was removed from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
