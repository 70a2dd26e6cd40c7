/*
 * Keeps the CampaignData of one testimonial row. Its campaignId field, cast to View, becomes the
 * item view that VideoAdapter and DispatchClickListener use.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter.productdetails;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.databinding.CampaignData;

public final class TestimonialViewHolder extends RecyclerView.ViewHolder {

    public final CampaignData binding;

    public TestimonialViewHolder(CampaignData binding) {
        super((View) binding.campaignId);
        this.binding = binding;
    }
}
