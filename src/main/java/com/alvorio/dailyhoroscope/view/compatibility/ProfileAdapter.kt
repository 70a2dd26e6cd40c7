package com.alvorio.dailyhoroscope.view.compatibility

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.freehoroscope.astrology.R

/**
 * The profiles of one gender in the bottom sheet of CompatabilityProfileSelection, by name. A
 * tapped row hands its profile and the sheet's gender to the listener, which fills that side.
 */
class ProfileAdapter(
    private val context: Context,
    private val profiles: List<UserVarients>,
    private val gender: String,
    private val listener: ProfileSelectListener
) : RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder>() {

    interface ProfileSelectListener {
        fun onProfileSelected(selectedProfile: UserVarients?, gender: String)
    }

    class ProfileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.profilename)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder =
        ProfileViewHolder(LayoutInflater.from(context).inflate(R.layout.profile_single, parent, false))

    override fun getItemCount(): Int = profiles.size

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        val profile = profiles[position]
        holder.name.text = profile.userName
        holder.itemView.setOnClickListener { listener.onProfileSelected(profile, gender) }
    }
}
