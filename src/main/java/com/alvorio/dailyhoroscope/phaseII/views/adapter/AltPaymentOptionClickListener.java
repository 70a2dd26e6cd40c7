package com.alvorio.dailyhoroscope.phaseII.views.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.phaseII.model.PaymentOptionResponse;

/**
 * Same as PaymentOptionClickListener, but for PaymentOptionAdapter2 and its listener interface.
 */
public final class AltPaymentOptionClickListener implements View.OnClickListener {
    public final PaymentOptionAdapter2.PaymentViewHolder holder;
    public final PaymentOptionResponse option;

    public AltPaymentOptionClickListener(PaymentOptionAdapter2.PaymentViewHolder holder, PaymentOptionResponse option) {
        this.holder = holder;
        this.option = option;
    }

    @Override
    public final void onClick(View view) {
        RecyclerView.ViewHolder viewHolder = holder;
        // Ignores clicks once the row has no adapter position.
        if (viewHolder.getAdapterPosition() != -1) {
            // The context must implement PaymentOptionAdapter2.PaymentOptionListener, or this cast
            // throws.
            PaymentOptionAdapter2.PaymentOptionListener context = (PaymentOptionAdapter2.PaymentOptionListener) viewHolder.itemView.getContext();
            PaymentOptionResponse option = this.option;
            context.onPaymentOptionSelected(option.getId(), option.getTitle());
        }
    }
}
