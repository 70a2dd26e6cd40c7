/*
 * Reports a tapped profile row to the host, which must implement
 * ProfileAdapter.ProfileClickListener as the row view's context.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.model.UserVarients;

public final class UserVariantClickListener implements View.OnClickListener {
    public final ProfileViewHolder holder;
    public final UserVarients variant;

    public UserVariantClickListener(ProfileViewHolder holder, UserVarients variant) {
        this.holder = holder;
        this.variant = variant;
    }

    @Override
    public final void onClick(View view) {
        RecyclerView.ViewHolder viewHolder = holder;
        // Ignored when the holder has lost its adapter position (-1), such as during removal of
        // the row.
        if (viewHolder.getAdapterPosition() != -1) {
            ((ProfileAdapter.ProfileClickListener) viewHolder.itemView.getContext()).onProfileSelected(variant);
        }
    }
}
