/*
 * Reports a tapped coupon to the host screen through CouponAdapter.CouponSelectListener, which the
 * row view's context must implement.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.phaseII.model.Coupon;

public final class CouponClickListener implements View.OnClickListener {
    public final CouponAdapter.CouponViewHolder holder;
    public final Coupon coupon;

    public CouponClickListener(CouponAdapter.CouponViewHolder holder, Coupon coupon) {
        this.holder = holder;
        this.coupon = coupon;
    }

    @Override
    public final void onClick(View view) {
        RecyclerView.ViewHolder viewHolder = holder;
        // Skipped when the holder has no adapter position (-1), as happens while its row is
        // leaving the list.
        if (viewHolder.getAdapterPosition() != -1) {
            ((CouponAdapter.CouponSelectListener) viewHolder.itemView.getContext()).onCouponSelected(coupon);
        }
    }
}
