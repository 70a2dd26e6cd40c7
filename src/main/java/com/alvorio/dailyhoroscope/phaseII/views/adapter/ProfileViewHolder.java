package com.alvorio.dailyhoroscope.phaseII.views.adapter;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.databinding.AppUpdateManagerProvider;

/**
 * The item view is the binding's contextProvider field, which must be a LinearLayout.
 */
public final class ProfileViewHolder extends RecyclerView.ViewHolder {
    public final AppUpdateManagerProvider binding;

    public ProfileViewHolder(AppUpdateManagerProvider binding) {
        super((LinearLayout) binding.contextProvider);
        this.binding = binding;
    }
}
