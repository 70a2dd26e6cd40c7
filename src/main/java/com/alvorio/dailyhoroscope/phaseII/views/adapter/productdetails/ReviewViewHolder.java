/*
 * Keeps the ReportCardBinding of one review row and hands its root to RecyclerView as the item
 * view; ReviewAdapter creates and fills it.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter.productdetails;

import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.databinding.ReportCardBinding;

public final class ReviewViewHolder extends RecyclerView.ViewHolder {

    public final ReportCardBinding binding;

    public ReviewViewHolder(ReportCardBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
