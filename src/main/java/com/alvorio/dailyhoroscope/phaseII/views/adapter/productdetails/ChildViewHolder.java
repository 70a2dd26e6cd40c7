/*
 * Holds the CartRecyclerBinding for one row and hands its root to RecyclerView as the item view;
 * ContentAdapter creates these.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter.productdetails;

import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.databinding.CartRecyclerBinding;

public final class ChildViewHolder extends RecyclerView.ViewHolder {

    public final CartRecyclerBinding binding;

    public ChildViewHolder(CartRecyclerBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
