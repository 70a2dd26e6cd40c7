/*
 * Shows panchanga items in a RecyclerView, one row per PanchangaModel, with its type and its start
 * value. The holder keeps no view fields, so each bind looks up both text views in the row again.
 */
package com.alvorio.dailyhoroscope.view.prediction.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.model.PanchangaModel;
import com.alvorio.freehoroscope.astrology.R;

import java.util.ArrayList;
import java.util.List;

public final class PanchangaAdapter extends RecyclerView.Adapter<PanchangaAdapter.PanchangaViewHolder> {

    /**
     * getItemCount and onBindViewHolder read this list directly, so changes to it appear only
     * after the adapter is notified.
     */
    public final List<PanchangaModel> items;

    public PanchangaAdapter(ArrayList<PanchangaModel> items) {
        this.items = items;
    }

    @Override
    public PanchangaAdapter.PanchangaViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.panchangalistlayout, parent, false);
        return new PanchangaViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PanchangaAdapter.PanchangaViewHolder holder, int position) {
        PanchangaModel item = items.get(position);

        TextView type = holder.itemView.findViewById(R.id.panchangacategorytv);
        TextView desc = holder.itemView.findViewById(R.id.panchangadesctv);

        type.setText(item.getType());
        // The description view shows the model's start value as its whole text.
        desc.setText(item.getStart());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class PanchangaViewHolder extends RecyclerView.ViewHolder {
        protected PanchangaViewHolder() {
            super(null);
        }

        public PanchangaViewHolder(View itemView) {
            super(itemView);
        }
    }
}
