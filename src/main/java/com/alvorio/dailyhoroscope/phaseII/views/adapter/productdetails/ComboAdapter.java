/*
 * Lists combo languages. Each row shows its ComboLanguageResponse and a nested vertical list of
 * its ProductSet items through a new ProductDetailsAdapter. Clicking the underlined title reports
 * the row position through ComboItemClickListener. Clicking the subtitle reports the position, a
 * title and the response through LanguageClickListener. Both listeners reach the hosting Context,
 * which must implement ComboListener.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter.productdetails;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.databinding.LanguageListBinding;
import com.alvorio.dailyhoroscope.phaseII.model.ComboLanguageResponse;

import java.util.ArrayList;

public final class ComboAdapter extends RecyclerView.Adapter {

    public interface ComboListener {
        void onComboSelected(int position);

        void onLanguageSelected(int position, String title, ComboLanguageResponse comboLanguageResponse);
    }

    /**
     * Used here only to build the layout managers for the nested lists.
     */
    public final Context context;
    public ArrayList<ComboLanguageResponse> items;

    public ComboAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        LanguageListBinding binding = LanguageListBinding.inflate(layoutInflater, parent, false);
        return new ComboViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ComboViewHolder viewHolder = (ComboViewHolder)holder;
        ComboLanguageResponse response = items.get(position);
        viewHolder.binding.setComboLanguage(response);
        // setPaintFlags replaces all of the text paint's flags with the underline flag alone; it
        // does not add the flag to the existing ones.
        viewHolder.binding.titleText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        // A new nested adapter and layout manager are made on every bind, so a recycled row drops
        // the items of the combo it showed before.
        final ProductDetailsAdapter adapter = new ProductDetailsAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        viewHolder.binding.languageList.setLayoutManager(layoutManager);
        viewHolder.binding.languageList.setAdapter(adapter);
        // The items are copied into a new list. notifyDataSetChanged is needed because the list is
        // assigned after the adapter was attached.
        adapter.items = new ArrayList<>(response.getItems());
        adapter.notifyDataSetChanged();
        // Each listener captures the bind-time position and passes it on when clicked.
        viewHolder.binding.titleText.setOnClickListener(new ComboItemClickListener(viewHolder, position));
        viewHolder.binding.subtitleText.setOnClickListener(new LanguageClickListener(viewHolder, position, this, response));
    }

    public final class ComboViewHolder extends RecyclerView.ViewHolder {

        public final LanguageListBinding binding;

        public ComboViewHolder(LanguageListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
