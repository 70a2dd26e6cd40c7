/*
 * Binds an inflated coupon and reward panel rooted at a ConstraintLayout, exposing four card
 * buttons, two close images and three text views. bind looks up all nine children in alphabetical
 * ID order and stores each one. If any is absent, it throws a NullPointerException naming the
 * first missing ID, so a returned binding never has a null field.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

public final class CouponRewardBinding {
    public final CardView btnApplyCashback;
    public final CardView btnApplyCoupon;
    public final CardView btnCashbackPoints;
    public final CardView btnCouponPoints;
    public final ImageView imgCouponClose;
    public final ImageView imgRewardClose;
    /**
     * Set to the ConstraintLayout given to bind, held as a plain View.
     */
    public final View rootView;
    public final TextView txtApplyPoints;
    public final TextView txtCoupon;
    public final TextView txtRedeemed;

    /**
     * The four CardView parameters go to btnApplyCashback, btnApplyCoupon, btnCashbackPoints and
     * btnCouponPoints in that order; because they share a type, a swapped argument would compile
     * and bind the wrong card.
     */
    public CouponRewardBinding(ConstraintLayout constraintLayout, CardView cardView, CardView cardView2, CardView cardView3, CardView cardView4, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = constraintLayout;
        this.btnApplyCashback = cardView;
        this.btnApplyCoupon = cardView2;
        this.btnCashbackPoints = cardView3;
        this.btnCouponPoints = cardView4;
        this.imgCouponClose = imageView;
        this.imgRewardClose = imageView2;
        this.txtApplyPoints = textView;
        this.txtCoupon = textView2;
        this.txtRedeemed = textView3;
    }

    public static CouponRewardBinding bind(ConstraintLayout view) {
        // i records the ID about to be looked up, so the message at the end names the one that
        // returned null, for example R.id.img_reward_close if only that image is missing.
        int i = R.id.btn_apply_cashback;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.btn_apply_cashback);
        if (cardView != null) {
            i = R.id.btn_apply_coupon;
            CardView cardView2 = (CardView) ViewBindings.findChildViewById(view, R.id.btn_apply_coupon);
            if (cardView2 != null) {
                i = R.id.btn_cashback_points;
                CardView cardView3 = (CardView) ViewBindings.findChildViewById(view, R.id.btn_cashback_points);
                if (cardView3 != null) {
                    i = R.id.btn_coupon_points;
                    CardView cardView4 = (CardView) ViewBindings.findChildViewById(view, R.id.btn_coupon_points);
                    if (cardView4 != null) {
                        i = R.id.img_coupon_close;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.img_coupon_close);
                        if (imageView != null) {
                            i = R.id.img_reward_close;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.img_reward_close);
                            if (imageView2 != null) {
                                i = R.id.txt_apply_points;
                                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.txt_apply_points);
                                if (textView != null) {
                                    i = R.id.txt_coupon;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.txt_coupon);
                                    if (textView2 != null) {
                                        i = R.id.txt_redeemed;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.txt_redeemed);
                                        if (textView3 != null) {
                                            // A child found under one of these IDs but of another
                                            // class fails its cast with ClassCastException before
                                            // this point.
                                            return new CouponRewardBinding(view, cardView, cardView2, cardView3, cardView4, imageView, imageView2, textView, textView2, textView3);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its resource name for the message; the
        // exception type is NullPointerException even though no dereference failed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
