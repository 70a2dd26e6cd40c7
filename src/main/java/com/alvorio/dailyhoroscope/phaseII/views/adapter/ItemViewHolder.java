/*
 * Keeps a ServiceItemBinding with its root as the item view, so binders reach the row's views
 * through the binding.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.databinding.ServiceItemBinding;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ServiceItemBinding binding;

    public ItemViewHolder(ServiceItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
