/*
 * Binds the cart screen, grouping four sections into nested binding objects alongside ten direct
 * view references. inflate creates the layout without a parent and hands its root to bind. bind
 * resolves every view through required, which throws with the resource name of any absent id. The
 * static required helper is also used by the checkout and coupon list bindings, so changing its
 * message or visibility affects those screens too.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

/**
 * Views of the payment cart screen (activity_cart). The content, coupon/reward, error and WhatsApp
 * blocks are bound into their own binding classes, which the cart's helpers read.
 */
public final class ActivityCartBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ContentLayoutBinding content;
    @NonNull
    public final CouponRewardBinding couponReward;
    @NonNull
    public final ErrorLayoutBinding error;
    @NonNull
    public final WhatsappPermissionBinding whatsappPermission;
    @NonNull
    public final RecyclerView totalRecyclerView;
    @NonNull
    public final RecyclerView paymentRecyclerView;
    @NonNull
    public final RecyclerView secondaryPaymentRecyclerView;
    @NonNull
    public final LinearLayout pointsLayout;
    @NonNull
    public final LinearLayout redeemedPointsLayout;
    @NonNull
    public final TextView redeemedPointsText;
    @NonNull
    public final Button applyPointsButton;
    @NonNull
    public final TextView txtTotal;
    @NonNull
    public final Button btnPayment;

    /**
     * Takes views and nested bindings that are already resolved and performs no lookups, so which
     * failure is reported first is decided entirely in bind.
     */
    public ActivityCartBinding(@NonNull ConstraintLayout rootView, @NonNull ContentLayoutBinding content,
                               @NonNull CouponRewardBinding couponReward, @NonNull ErrorLayoutBinding error,
                               @NonNull WhatsappPermissionBinding whatsappPermission,
                               @NonNull RecyclerView totalRecyclerView, @NonNull RecyclerView paymentRecyclerView,
                               @NonNull RecyclerView secondaryPaymentRecyclerView, @NonNull LinearLayout pointsLayout,
                               @NonNull LinearLayout redeemedPointsLayout, @NonNull TextView redeemedPointsText,
                               @NonNull Button applyPointsButton, @NonNull TextView txtTotal, @NonNull Button btnPayment) {
        this.rootView = rootView;
        this.content = content;
        this.couponReward = couponReward;
        this.error = error;
        this.whatsappPermission = whatsappPermission;
        this.totalRecyclerView = totalRecyclerView;
        this.paymentRecyclerView = paymentRecyclerView;
        this.secondaryPaymentRecyclerView = secondaryPaymentRecyclerView;
        this.pointsLayout = pointsLayout;
        this.redeemedPointsLayout = redeemedPointsLayout;
        this.redeemedPointsText = redeemedPointsText;
        this.applyPointsButton = applyPointsButton;
        this.txtTotal = txtTotal;
        this.btnPayment = btnPayment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passing a null parent with attachToRoot false returns the layout's own root, unattached,
     * which bind then wraps.
     */
    @NonNull
    public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_cart, null, false));
    }

    @NonNull
    public static ActivityCartBinding bind(@NonNull View rootView) {
        // The content section's views are found directly under the cart root rather than inside
        // content_root, so each of these ids must resolve within the whole cart tree. Java
        // evaluates the arguments left to right, so content_root is checked first, and the first
        // absent id in this list is the one reported.
        ContentLayoutBinding content = new ContentLayoutBinding(required(rootView, R.id.content_root),
                required(rootView, R.id.recycler_view), (AppCompatImageView) required(rootView, R.id.icon_image),
                required(rootView, R.id.card_layout), required(rootView, R.id.content_layout),
                (NestedScrollView) required(rootView, R.id.scroll_view), (ProgressBar) required(rootView, R.id.progress_bar),
                required(rootView, R.id.title_text), required(rootView, R.id.subtitle_text),
                required(rootView, R.id.body_text));
        // Only the coupon section is bound from its own subview; its bind receives the
        // coupon_reward view, not the screen root.
        CouponRewardBinding couponReward = CouponRewardBinding.bind(required(rootView, R.id.coupon_reward));
        // The error and WhatsApp sections are given the whole root. Arguments run left to right:
        // the ConstraintLayout cast and these two nested binds happen before the remaining
        // required calls, so a wrong root type fails before any later id is checked.
        return new ActivityCartBinding((ConstraintLayout) rootView, content, couponReward,
                ErrorLayoutBinding.bind(rootView), WhatsappPermissionBinding.bind(rootView),
                required(rootView, R.id.total_recycler_view), required(rootView, R.id.payment_recycler_view),
                required(rootView, R.id.secondary_payment_recycler_view), required(rootView, R.id.points_layout),
                required(rootView, R.id.redeemed_points_layout), required(rootView, R.id.redeemed_points_text),
                required(rootView, R.id.apply_points_button), required(rootView, R.id.txt_total),
                required(rootView, R.id.btnpayment));
    }

    /** The view with this id under rootView; a missing one is reported by its resource name. */
    @NonNull
    static <T extends View> T required(@NonNull View rootView, int id) {
        // findChildViewById searches rootView's descendants. T is fixed by the caller's target
        // type, so a view found with the wrong class surfaces as ClassCastException at the call
        // site, not as the NullPointerException below.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // Uses the same exception type and message text as the labeled-block binds of the
            // other screens; the resource name ends in the entry, such as id/txt_total.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
