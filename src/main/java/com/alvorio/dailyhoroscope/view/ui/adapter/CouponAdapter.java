/*
 * Shows each coupon in the platform's two-line list row, with the code on the first line and the
 * description on the second, and hands a tapped coupon's code to CouponActivity.returnCoupon. The
 * list is kept as the caller passed it, so its size and order are what the rows show.
 */
package com.alvorio.dailyhoroscope.view.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.model.CouponItem;
import com.alvorio.dailyhoroscope.view.prediction.activity.CouponActivity;

import java.util.List;

/**
 * The coupon suggestions of CouponActivity: code over description; a tap returns the code to the
 * cart through the activity.
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponHolder> {
    private final List<CouponItem> coupons;
    private final CouponActivity activity;

    public CouponAdapter(List<CouponItem> coupons, CouponActivity activity) {
        this.coupons = coupons;
        this.activity = activity;
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // simple_list_item_2 supplies the text1 and text2 views that CouponHolder looks up.
        View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new CouponHolder(row);
    }

    @Override
    public void onBindViewHolder(CouponHolder holder, int position) {
        final CouponItem coupon = coupons.get(position);
        holder.code.setText(coupon.getCouponCode());
        holder.description.setText(coupon.getDesc());
        // The lambda captures this position's coupon, and each bind replaces a recycled row's
        // listener, so a tap returns the code the row now shows.
        holder.itemView.setOnClickListener(v -> activity.returnCoupon(coupon.getCouponCode()));
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    static class CouponHolder extends RecyclerView.ViewHolder {
        final TextView code;
        final TextView description;

        CouponHolder(View row) {
            super(row);
            code = row.findViewById(android.R.id.text1);
            description = row.findViewById(android.R.id.text2);
        }
    }
}
