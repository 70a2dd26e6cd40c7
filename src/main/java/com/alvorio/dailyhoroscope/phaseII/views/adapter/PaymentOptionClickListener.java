/*
 * Tells the host screen which payment option was tapped, passing the option's id and title to
 * PaymentOptionAdapter.PaymentSelectListener.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.phaseII.model.PaymentOptionResponse;

public final class PaymentOptionClickListener implements View.OnClickListener {
    public final PaymentOptionAdapter.PaymentViewHolder holder;
    public final PaymentOptionResponse option;

    public PaymentOptionClickListener(PaymentOptionAdapter.PaymentViewHolder holder, PaymentOptionResponse option) {
        this.holder = holder;
        this.option = option;
    }

    @Override
    public final void onClick(View view) {
        RecyclerView.ViewHolder viewHolder = holder;
        // A position of -1 means the row is no longer bound to an adapter slot, so the tap is
        // dropped. Otherwise the item view's context must implement PaymentSelectListener, or the
        // cast throws.
        if (viewHolder.getAdapterPosition() != -1) {
            PaymentOptionAdapter.PaymentSelectListener context = (PaymentOptionAdapter.PaymentSelectListener) viewHolder.itemView.getContext();
            PaymentOptionResponse option = this.option;
            context.onPaymentSelected(option.getId(), option.getTitle());
        }
    }
}
