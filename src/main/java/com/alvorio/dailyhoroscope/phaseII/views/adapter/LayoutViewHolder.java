/*
 * Wraps a ConstraintTwoTextBinding and uses its root field as the item view, so the row's views
 * stay reachable through the binding.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.databinding.ConstraintTwoTextBinding;

public final class LayoutViewHolder extends RecyclerView.ViewHolder {
    public final ConstraintTwoTextBinding binding;

    public LayoutViewHolder(ConstraintTwoTextBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
