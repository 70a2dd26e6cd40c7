/*
 * RecyclerView adapter for the cart's language options. Each row binds a ComboLanguageResponse and
 * builds a nested vertical list of its product sets through a new ProductSetAdapter. Each row also
 * wires two click targets, the language-edit icon and the select layout, and both report the row's
 * bind-time position to onLanguageSelected on the context. That context must implement
 * ComboLanguageCallback.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.databinding.ComboLanguageBinding;
import com.alvorio.dailyhoroscope.phaseII.model.ComboLanguageResponse;
import com.alvorio.freehoroscope.astrology.R;

import java.util.ArrayList;
import java.util.Collection;

public final class ComboLanguageAdapter extends RecyclerView.Adapter {
    /**
     * Raw list that onBindViewHolder casts to ComboLanguageResponse; it can be replaced as a whole
     * by its users.
     */
    public ArrayList items = new ArrayList<>();

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ComboLanguageHolder holder = (ComboLanguageHolder) viewHolder;
        ComboLanguageResponse response = (ComboLanguageResponse) this.items.get(position);
        ComboLanguageBinding binding = holder.binding;
        binding.setComboLanguage(response);
        // A new child adapter and layout manager are built on every bind, so a recycled row never
        // shows the sets of the response it showed before.
        ProductSetAdapter productSetAdapter = new ProductSetAdapter();
        RecyclerView recyclerView = binding.childRecyclerView;
        Context context = recyclerView.getContext();
        // The 1 passed here is LinearLayoutManager's vertical orientation, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
        recyclerView.setAdapter(productSetAdapter);
        Collection products = (Collection) response.getItems();
        // The sets are copied into a new list, so later changes to the response's collection do
        // not reach the child adapter. A null getItems() would make the ArrayList constructor
        // throw NullPointerException.
        productSetAdapter.sets = new ArrayList<>(products);
        productSetAdapter.notifyDataSetChanged();
        // Both listeners capture the bind-time position and call the same callback, so the icon
        // and the layout select the same row.
        ComboLanguageClickListener clickListener = new ComboLanguageClickListener(holder, position, response);
        binding.imgLangEdit.setOnClickListener(clickListener);
        ComboLanguageSelectListener selectListener = new ComboLanguageSelectListener(holder, position, response);
        binding.selectLayout.setOnClickListener(selectListener);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ComboLanguageBinding inflate = (ComboLanguageBinding) DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.adapter_cart_language_child, parent,
                false, null);
        return new ComboLanguageHolder(inflate);
    }

    public final class ComboLanguageHolder extends RecyclerView.ViewHolder {
        public final ComboLanguageBinding binding;

        public ComboLanguageHolder(ComboLanguageBinding comboLanguageBinding) {
            super(comboLanguageBinding.getRoot());
            this.binding = comboLanguageBinding;
        }
    }

    public interface ComboLanguageCallback {
        void onLanguageSelected(int position);
    }
}
