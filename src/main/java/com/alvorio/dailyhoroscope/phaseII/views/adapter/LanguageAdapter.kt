/*
 * Adapter that lists LanguageResponse items as cards. The card whose languageCode equals
 * selectedLanguageCode is drawn red with white text, and every other card is gray with dark text.
 * Both items and selectedLanguageCode are public vars set from outside, so after changing either
 * the caller must notify the adapter before rows redraw. Each row's click goes to a
 * LauncherClickListener built with the constant 1, the holder and the item.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvorio.dailyhoroscope.databinding.LanguageBaseBinding
import com.alvorio.dailyhoroscope.phaseII.model.LanguageResponse
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherClickListener
import com.alvorio.freehoroscope.astrology.R

class LanguageAdapter : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    var items = ArrayList<LanguageResponse>()
    /**
     * Starts empty, so no row is highlighted unless an item's languageCode is empty too.
     */
    var selectedLanguageCode = ""

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val item = items[position]
        holder.binding.setLanguage(item)
        // executePendingBindings applies the binding at once, before the colors below are set on
        // the same views.
        holder.binding.executePendingBindings()

        val equal = selectedLanguageCode == item.languageCode

        // Both branches set all three colors because a recycled holder keeps the colors of the row
        // it showed before.
        if (equal) {
            holder.binding.cardView.setCardBackgroundColor(
                holder.itemView.context.getColor(
                    R.color.red_500
                )
            )
            holder.binding.descriptionText.setTextColor(
                holder.itemView.context.getColor(
                    R.color.white
                )
            )
            holder.binding.titleText.setTextColor(
                holder.itemView.context.getColor(
                    R.color.white
                )
            )
        } else {
            holder.binding.cardView.setCardBackgroundColor(
                holder.itemView.context.getColor(
                    R.color.gray_200
                )
            )
            holder.binding.descriptionText.setTextColor(
                holder.itemView.context.getColor(
                    R.color.black_87
                )
            )
            holder.binding.titleText.setTextColor(
                holder.itemView.context.getColor(
                    R.color.black_45
                )
            )
        }

        holder.itemView.setOnClickListener(
            LauncherClickListener(
                1,
                holder,
                item
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        return LanguageViewHolder(
            LanguageBaseBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    }


    class LanguageViewHolder(val binding: LanguageBaseBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Callback contract that carries both the chosen language code and its display name.
     */
    interface LanguageSelectionListener {

        fun onLanguageSelected(languageCode: String,languageName: String)
    }
}
