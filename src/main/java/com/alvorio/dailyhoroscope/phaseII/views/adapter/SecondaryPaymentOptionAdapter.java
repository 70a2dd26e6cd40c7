/*
 * Shows payment options in a RecyclerView. Each row inflates a PaymentOptionItemBinding and
 * receives its PaymentOptionResponse through data binding. Each row also gets a fresh
 * AltPaymentOptionClickListener that holds the holder and that response. Callers fill the public
 * items list directly.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.databinding.PaymentOptionItemBinding;
import com.alvorio.dailyhoroscope.phaseII.model.PaymentOptionResponse;

import java.util.ArrayList;

public final class SecondaryPaymentOptionAdapter extends RecyclerView.Adapter {
    /**
     * Callback that takes a payment option and its description.
     */
    public interface PaymentOptionListener {
        void onPaymentOptionSelected(String paymentOption, String desc);
    }

    /**
     * Callers replace or edit this list directly, and nothing here notifies the adapter, so they
     * must call a notify method after each change.
     */
    public ArrayList<PaymentOptionResponse> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        PaymentOptionItemBinding binding = PaymentOptionItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PaymentViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PaymentViewHolder paymentViewHolder = (PaymentViewHolder) holder;
        PaymentOptionResponse response = items.get(position);
        paymentViewHolder.binding.setPaymentOption(response);
        // A new listener is attached on every bind, so a recycled row never keeps the option it
        // showed before.
        paymentViewHolder.itemView.setOnClickListener(new AltPaymentOptionClickListener(paymentViewHolder, response));
    }

    public final class PaymentViewHolder extends RecyclerView.ViewHolder {

        public final PaymentOptionItemBinding binding;

        public PaymentViewHolder(PaymentOptionItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
