/*
 * Subtitle click handler for a combo row. If the holder still has an adapter position, it sends
 * the bind-time position, a title and the row's ComboLanguageResponse to the hosting Context,
 * which must implement ComboAdapter.ComboListener.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter.productdetails;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.phaseII.model.ComboLanguageResponse;

public final class LanguageClickListener implements View.OnClickListener {
    public final ComboAdapter.ComboViewHolder holder;
    public final int position;
    public final ComboAdapter adapter;
    public final ComboLanguageResponse language;

    public LanguageClickListener(ComboAdapter.ComboViewHolder holder, int position, ComboAdapter adapter, ComboLanguageResponse language) {
        this.holder = holder;
        this.position = position;
        this.adapter = adapter;
        this.language = language;
    }

    @Override
    public void onClick(View v) {
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            ComboAdapter.ComboListener destination = (ComboAdapter.ComboListener) holder.itemView.getContext();
            // The title always comes from the adapter's first item, whichever row was clicked; a
            // click on position 3 still sends item 0's title.
            String title = adapter.items.get(0).getTitle();
            destination.onLanguageSelected(position, title, language);
        }
    }
}
