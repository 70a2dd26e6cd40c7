/*
 * Nested RecyclerView adapter listing the product sets of one language option. Each row shows a
 * one-based running number and the set's description. The sets list is replaced as a whole by the
 * parent adapter, which then calls notifyDataSetChanged.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.databinding.ConstraintTwoTextBinding;
import com.alvorio.dailyhoroscope.phaseII.model.ProductSet;
import com.alvorio.freehoroscope.astrology.R;

import java.util.ArrayList;

public final class ProductSetAdapter extends RecyclerView.Adapter {
    public ArrayList<ProductSet> sets = new ArrayList<>();

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.sets.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        LayoutViewHolder layoutViewHolder = (LayoutViewHolder) viewHolder;
        ProductSet set = this.sets.get(i);
        // The subtitle shows the one-based index, so the third set (i = 2) is labelled "3".
        layoutViewHolder.binding.subtitleText.setText(String.valueOf(i + 1));
        layoutViewHolder.binding.titleText.setText(set.getDesc());
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The layout is inflated detached from the parent and bound with a view binding, not
        // through DataBindingUtil.
        return new LayoutViewHolder(ConstraintTwoTextBinding.bind(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_product_cart_child_item, viewGroup, false)));
    }
}
