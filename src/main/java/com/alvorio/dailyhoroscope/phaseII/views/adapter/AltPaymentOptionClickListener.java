/*
 * Forwards a tap on a secondary payment option row to the hosting screen, passing the option's id
 * and title.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.phaseII.model.PaymentOptionResponse;

/**
 * Same as PaymentOptionClickListener, but for SecondaryPaymentOptionAdapter and its listener interface.
 */
public final class AltPaymentOptionClickListener implements View.OnClickListener {
    /**
     * The holder is kept so the tap can check its live position and reach the context through its
     * item view.
     */
    public final SecondaryPaymentOptionAdapter.PaymentViewHolder holder;
    public final PaymentOptionResponse option;

    public AltPaymentOptionClickListener(SecondaryPaymentOptionAdapter.PaymentViewHolder holder, PaymentOptionResponse option) {
        this.holder = holder;
        this.option = option;
    }

    @Override
    public final void onClick(View view) {
        RecyclerView.ViewHolder viewHolder = holder;
        // A value of -1 means the holder no longer has an adapter position, for example while its
        // row is being removed, so the tap is ignored.
        if (viewHolder.getAdapterPosition() != -1) {
            // The context must implement SecondaryPaymentOptionAdapter.PaymentOptionListener, or this cast
            // throws.
            SecondaryPaymentOptionAdapter.PaymentOptionListener context = (SecondaryPaymentOptionAdapter.PaymentOptionListener) viewHolder.itemView.getContext();
            PaymentOptionResponse option = this.option;
            context.onPaymentOptionSelected(option.getId(), option.getTitle());
        }
    }
}
