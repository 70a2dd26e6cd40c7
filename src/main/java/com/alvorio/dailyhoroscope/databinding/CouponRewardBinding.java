package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.b;

import com.alvorio.freehoroscope.astrology.R;

/**
 * Typed view references for the coupon and reward layout. Every view listed is required, and bind
 * fails if any is absent.
 */
public final class CouponRewardBinding {
    public final CardView btnApplyCashback;
    public final CardView btnApplyCoupon;
    public final CardView btnCashbackPoints;
    public final CardView btnCouponPoints;
    public final ImageView imgCouponClose;
    public final ImageView imgRewardClose;
    /**
     * Typed as View even though both constructor and bind only supply a ConstraintLayout.
     */
    public final View rootView;
    public final TextView txtApplyPoints;
    public final TextView txtCoupon;
    public final TextView txtRedeemed;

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

    /**
     * IDs are checked in a fixed order and the first null result stops the chain. i must be set
     * before each lookup so the exception names the view that failed. A view of the wrong type
     * throws ClassCastException from the cast, not this NullPointerException.
     */
    public static CouponRewardBinding bind(ConstraintLayout view) {
        int i = R.id.btn_apply_cashback;
        CardView cardView = (CardView) b.e(R.id.btn_apply_cashback, view);
        if (cardView != null) {
            i = R.id.btn_apply_coupon;
            CardView cardView2 = (CardView) b.e(R.id.btn_apply_coupon, view);
            if (cardView2 != null) {
                i = R.id.btn_cashback_points;
                CardView cardView3 = (CardView) b.e(R.id.btn_cashback_points, view);
                if (cardView3 != null) {
                    i = R.id.btn_coupon_points;
                    CardView cardView4 = (CardView) b.e(R.id.btn_coupon_points, view);
                    if (cardView4 != null) {
                        i = R.id.img_coupon_close;
                        ImageView imageView = (ImageView) b.e(R.id.img_coupon_close, view);
                        if (imageView != null) {
                            i = R.id.img_reward_close;
                            ImageView imageView2 = (ImageView) b.e(R.id.img_reward_close, view);
                            if (imageView2 != null) {
                                i = R.id.txt_apply_points;
                                TextView textView = (TextView) b.e(R.id.txt_apply_points, view);
                                if (textView != null) {
                                    i = R.id.txt_coupon;
                                    TextView textView2 = (TextView) b.e(R.id.txt_coupon, view);
                                    if (textView2 != null) {
                                        i = R.id.txt_redeemed;
                                        TextView textView3 = (TextView) b.e(R.id.txt_redeemed, view);
                                        if (textView3 != null) {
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
        // Reached only when some lookup returned null. i then holds that view's ID, and
        // getResourceName turns it into a readable name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
