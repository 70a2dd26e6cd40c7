/*
 * Title click handler for a combo row. If the holder still has an adapter position, it casts the
 * row's Context to ComboListener and reports the position captured at bind time.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter.productdetails;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ComboItemClickListener implements View.OnClickListener {
    public final ComboAdapter.ComboViewHolder holder;
    public final int position;

    public ComboItemClickListener(ComboAdapter.ComboViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // NO_POSITION means the row was removed or awaits layout, so the click is dropped.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            ComboAdapter.ComboListener destination = (ComboAdapter.ComboListener) holder.itemView.getContext();
            destination.onComboSelected(position);
        }
    }
}
