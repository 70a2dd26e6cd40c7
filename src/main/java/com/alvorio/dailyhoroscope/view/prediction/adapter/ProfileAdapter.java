/*
 * Lists user profiles by name for picking in a bottom sheet, one row per entry of users. Each
 * bound row gets a UserClickListener holding this adapter and the row position. The listener reads
 * the public fields here to decide whether the pick fills the self or the partner side of
 * CouplesMatchingFragment, then closes bottomSheet.
 */
package com.alvorio.dailyhoroscope.view.prediction.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.view.prediction.fragment.CouplesMatchingFragment;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

public final class ProfileAdapter extends RecyclerView.Adapter {
    public final BottomSheetDialog bottomSheet;
    public final CouplesMatchingFragment fragment;
    /**
     * Passed through to UserClickListener: 0 means a pick sets the self profile, and any other
     * value sets the partner profile.
     */
    public final int selectionMode;
    public final List<UserVarients> users;

    public ProfileAdapter(List<UserVarients> users, CouplesMatchingFragment fragment, BottomSheetDialog bottomSheet, int selectionMode) {
        this.users = users;
        this.bottomSheet = bottomSheet;
        this.fragment = fragment;
        this.selectionMode = selectionMode;
    }

    public final class ProfileViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout layout;
        public final TextView name;

        public ProfileViewHolder(View view) {
            super(view);
            this.layout = view.findViewById(R.id.profilelayout);
            this.name = view.findViewById(R.id.profilename);
        }
    }

    @Override
    public final int getItemCount() {
        return users.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProfileViewHolder profileHolder = (ProfileViewHolder) holder;
        profileHolder.name.setText(users.get(position).getUserName());

        // A new listener is made on every bind so it carries the position this holder now shows,
        // since recycled holders move between rows.
        View.OnClickListener listener = new UserClickListener(this, position);
        profileHolder.layout.setOnClickListener(listener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProfileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_single, parent, false));
    }
}
