/*
 * Lists muhurtha entries in a RecyclerView, one row per MuhurthaModel. Each row shows the model's
 * type followed by a colon. Below it go child views inflated one per time slot in the model's data
 * list, each showing a start and an end time. The activity is kept to inflate those child views.
 */
package com.alvorio.dailyhoroscope.view.prediction.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.model.MuhurthaModel;
import com.alvorio.dailyhoroscope.model.MuhurthaTimeModel;
import com.alvorio.freehoroscope.astrology.R;

import java.util.ArrayList;

public final class MuhurthaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity activity;
    /**
     * getItemCount and onBindViewHolder read this list directly, so changes to it show only after
     * the adapter is notified.
     */
    public final ArrayList<MuhurthaModel> muhurthas;

    public MuhurthaAdapter(AppCompatActivity activity, ArrayList<MuhurthaModel> muhurthas) {
        this.activity = activity;
        this.muhurthas = muhurthas;
    }

    @Override
    public MuhurthaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.muhurthalistlayout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MuhurthaAdapter.ViewHolder viewHolder = (MuhurthaAdapter.ViewHolder) holder;
        // E.g. a type "X" is shown as "X:".
        String muhurtha = muhurthas.get(position).getType() + ":";
        viewHolder.muhurtha.setText(muhurtha);

        // A recycled holder still has the previous row's child views, so they are cleared first;
        // without this, slots would pile up as the list scrolls.
        viewHolder.muhurthaContainer.removeAllViews();
        for (int i = 0; i < muhurthas.get(position).getData().size(); i++) {
            // Items in getData() are cast to MuhurthaTimeModel, so any other element type throws
            // ClassCastException and stops the bind partway.
            MuhurthaTimeModel model = (MuhurthaTimeModel) muhurthas.get(position).getData().get(i);
            // Inflated with a null parent, so the layout parameters of the child layout's root are
            // not applied and the container uses its defaults.
            View view = activity.getLayoutInflater().inflate(R.layout.muhurthachildlayout, null);
            TextView start = view.findViewById(R.id.muhurthastarttime);
            TextView end = view.findViewById(R.id.muhurthaendtime);

            start.setText(model.getStartTime());
            end.setText(model.getEndTime());
            viewHolder.muhurthaContainer.addView(view);
        }
    }

    @Override
    public int getItemCount() {
        return muhurthas.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Receives one child view per time slot on each bind.
         */
        public final LinearLayout muhurthaContainer;
        public final TextView muhurtha;

        public ViewHolder(View itemView) {
            super(itemView);
            muhurtha = itemView.findViewById(R.id.muhurthacategorytv);
            muhurthaContainer = itemView.findViewById(R.id.muhurthachild);
        }
    }
}
