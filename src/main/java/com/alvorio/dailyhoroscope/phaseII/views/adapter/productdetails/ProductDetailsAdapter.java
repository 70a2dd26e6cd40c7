/*
 * Lists ProductSet entries as numbered rows, each showing its description. A row click goes
 * through ProductClickListener to the hosting Context's onSkuSelected. ComboAdapter builds one of
 * these adapters for each combo row and fills items directly.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter.productdetails;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.databinding.ComboReportBinding;
import com.alvorio.dailyhoroscope.phaseII.model.ProductSet;

import java.util.ArrayList;

public final class ProductDetailsAdapter extends RecyclerView.Adapter {

    public interface ProductSkuListener {
        void onSkuSelected(String productSku);
    }

    /**
     * Public and mutable; whoever replaces or edits it must call a notify method afterwards.
     */
    public ArrayList<ProductSet> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ComboReportBinding binding = ComboReportBinding.inflate(layoutInflater, parent, false);
        return new ProductDetailsViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductDetailsViewHolder viewHolder = (ProductDetailsViewHolder)holder;
        ProductSet productSet = items.get(position);
        // Rows are numbered from 1, so position 0 shows "1". The number follows the list position,
        // not any field of the ProductSet.
        viewHolder.binding.reportCountTv.setText(String.valueOf(position + 1));
        viewHolder.binding.comboReportItemText.setText(productSet.getDesc());
        // A new listener is attached on every bind, so a recycled row sends the SKU of the set it
        // now shows.
        viewHolder.itemView.setOnClickListener(new ProductClickListener(viewHolder, productSet));
    }
}
