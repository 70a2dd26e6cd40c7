/*
 * Keeps the ComboReportBinding of one product row, whose root becomes the item view.
 * ProductDetailsAdapter fills it and ProductClickListener reads its Context.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter.productdetails;

import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.databinding.ComboReportBinding;

public final class ProductDetailsViewHolder extends RecyclerView.ViewHolder {

    public final ComboReportBinding binding;

    public ProductDetailsViewHolder(ComboReportBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
