/*
 * Inflates the product cart layout and gathers its views, plus two nested bindings, into one
 * holder whose fields never change. inflate builds the whole tree detached from any parent, then
 * resolves each view through ActivityCartBinding.required on that new root. It wraps the coupon
 * block and the payable block in CouponRewardBinding and PayableBinding, so their views are
 * reached through couponReward and payable. The caller attaches getRoot() itself.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvorio.freehoroscope.astrology.R;

/**
 * Views of the product cart screen (activity_product_cart). The helpers read the content, error
 * and empty-cart views under their short names: d the content, e the error block, c the empty-cart
 * picture and g its text.
 */
public final class ProductCartBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout mainLayout;
    @NonNull
    public final NestedScrollView d;
    @NonNull
    public final LinearLayout e;
    @NonNull
    public final AppCompatImageView c;
    @NonNull
    public final TextView g;
    @NonNull
    public final FrameLayout loadingView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RecyclerView totalRecyclerView;
    @NonNull
    public final Button retryButton;
    @NonNull
    public final LinearLayout cartLayout;
    @NonNull
    public final TextView txtTotal;
    @NonNull
    public final Button btnPayment;
    /**
     * Built by CouponRewardBinding.bind from the coupon_reward view, not from the screen root.
     */
    @NonNull
    public final CouponRewardBinding couponReward;
    /**
     * Built from the same screen root as the fields above, so its views belong to this tree; its
     * own getRoot is total_layout, not mainLayout.
     */
    @NonNull
    public final PayableBinding payable;

    /**
     * Plain assignment; the single-letter parameters line up with the fields of the same names,
     * and the argument order in inflate decides which view lands in each.
     */
    public ProductCartBinding(@NonNull ConstraintLayout mainLayout, @NonNull NestedScrollView d,
                              @NonNull LinearLayout e, @NonNull AppCompatImageView c, @NonNull TextView g,
                              @NonNull FrameLayout loadingView, @NonNull ProgressBar progressBar,
                              @NonNull RecyclerView recyclerView, @NonNull RecyclerView totalRecyclerView,
                              @NonNull Button retryButton, @NonNull LinearLayout cartLayout,
                              @NonNull TextView txtTotal, @NonNull Button btnPayment,
                              @NonNull CouponRewardBinding couponReward, @NonNull PayableBinding payable) {
        this.mainLayout = mainLayout;
        this.d = d;
        this.e = e;
        this.c = c;
        this.g = g;
        this.loadingView = loadingView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.totalRecyclerView = totalRecyclerView;
        this.retryButton = retryButton;
        this.cartLayout = cartLayout;
        this.txtTotal = txtTotal;
        this.btnPayment = btnPayment;
        this.couponReward = couponReward;
        this.payable = payable;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return mainLayout;
    }

    /**
     * No bind overload and no parent parameter: each call inflates a fresh, unattached tree and
     * returns new view instances.
     */
    @NonNull
    public static ProductCartBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, layout parameters declared on the root
        // element are not applied until the caller adds the view to a container.
        View rootView = inflater.inflate(R.layout.activity_product_cart, null, false);
        // The cast assumes the layout's root is a ConstraintLayout. The lookups then run in
        // argument order, and a throw from any required call abandons the whole binding.
        return new ProductCartBinding((ConstraintLayout) rootView,
                ActivityCartBinding.required(rootView, R.id.scroll_view),
                ActivityCartBinding.required(rootView, R.id.error_layout),
                ActivityCartBinding.required(rootView, R.id.icon_image),
                ActivityCartBinding.required(rootView, R.id.subtitle_text),
                ActivityCartBinding.required(rootView, R.id.loading_view),
                ActivityCartBinding.required(rootView, R.id.progress_bar),
                ActivityCartBinding.required(rootView, R.id.recycler_view),
                ActivityCartBinding.required(rootView, R.id.total_recycler_view),
                ActivityCartBinding.required(rootView, R.id.retry_button),
                ActivityCartBinding.required(rootView, R.id.cart_layout),
                ActivityCartBinding.required(rootView, R.id.txt_total),
                ActivityCartBinding.required(rootView, R.id.btnpayment),
                CouponRewardBinding.bind(ActivityCartBinding.required(rootView, R.id.coupon_reward)),
                PayableBinding.bind(rootView));
    }
}
