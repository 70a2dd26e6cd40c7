/*
 * Lists user profiles by name and reports a tapped profile to the host, whose context must
 * implement ProfileClickListener. Rows are built by hand from the profile_single layout. Each bind
 * attaches a new UserVariantClickListener carrying that row's UserVarients.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.alvorio.dailyhoroscope.databinding.AppUpdateManagerProvider;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.freehoroscope.astrology.R;

import java.util.ArrayList;

public final class ProfileAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty; the row count follows this list directly.
     */
    public ArrayList profiles = new ArrayList();

    public interface ProfileClickListener {
        void onProfileSelected(UserVarients userVarients);
    }

    @Override
    public final int getItemCount() {
        return this.profiles.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProfileViewHolder viewHolder = (ProfileViewHolder) holder;
        UserVarients profile = (UserVarients) this.profiles.get(position);
        ((TextView) viewHolder.binding.appUpdateInfoProvider).setText(profile.getUserName());
        viewHolder.itemView.setOnClickListener(new UserVariantClickListener(viewHolder, profile));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_single, parent, false);
        // The layout root must be a LinearLayout, and profilename must exist, or creation throws
        // with the resource name of that id.
        LinearLayout linearLayout = (LinearLayout) inflate;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.profilename);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.profilename)));
        }
        return new ProfileViewHolder(new AppUpdateManagerProvider(linearLayout, linearLayout, textView));
    }
}
