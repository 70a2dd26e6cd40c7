/*
 * Shows cart entries in a list, with each row bound through data binding to its CartDataModel and
 * to one shared ProductCartViewModel. Every row also gets a nested vertical list built from the
 * adapter's pendingItems. Each row has three tap targets whose listeners report selection or
 * deletion to the row view's context, which must implement CartActionListener.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.databinding.ProductCartBinding2;
import com.alvorio.dailyhoroscope.model.CartDataModel;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ProductCartViewModel;
import com.alvorio.freehoroscope.astrology.R;

import java.util.ArrayList;

public final class CartAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Both lists start empty. Only items decides the row count, while pendingItems feeds the
     * nested list in every row.
     */
    public final ArrayList items;
    public final ArrayList pendingItems;
    public final ProductCartViewModel viewModel;

    /**
     * Implemented by the context of the row views. The click listeners cast that context to this
     * type, so any other context makes a tap throw ClassCastException.
     */
    public interface CartActionListener {
        void onItemDelete(CartDataModel model);
        void onItemSelected(CartDataModel model, int position);
    }

    public final class CartViewHolder extends RecyclerView.ViewHolder {
        public final ProductCartBinding2 binding;

        public CartViewHolder(ProductCartBinding2 binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public CartAdapter(Context context, ProductCartViewModel productCartViewModel) {
        this.context = context;
        this.viewModel = productCartViewModel;
        this.items = new ArrayList();
        this.pendingItems = new ArrayList();
    }

    @Override 
    public final int getItemCount() {
        return this.items.size();
    }

    @Override 
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CartViewHolder viewHolder = (CartViewHolder) holder;
        CartDataModel item = (CartDataModel) this.items.get(position);
        ProductCartBinding2 productCartBinding = viewHolder.binding;
        productCartBinding.setCartData(item);
        // A fresh nested adapter and vertical layout manager (orientation 1) are made on each
        // bind, and the nested list gets its own copy of pendingItems. Later changes to
        // pendingItems therefore show only after a row is bound again.
        ComboLanguageAdapter comboLanguageAdapter = new ComboLanguageAdapter();
        productCartBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this.context, 1, false));
        productCartBinding.recyclerView.setAdapter(comboLanguageAdapter);
        comboLanguageAdapter.items = new ArrayList(this.pendingItems);
        comboLanguageAdapter.notifyDataSetChanged();
        // imageFirst selects the item, while titleText and imageSecond both report deletion.
        productCartBinding.imageFirst.setOnClickListener(new ActionClickListener(viewHolder, position, 0, item));
        productCartBinding.titleText.setOnClickListener(new CartAdapterRemoveClickListener(viewHolder, item, position));
        productCartBinding.imageSecond.setOnClickListener(new CartItemClickListener3(viewHolder, item, position));
    }

    @Override 
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        int i = ProductCartBinding2.DEFAULT_VALUE;
        ProductCartBinding2 binding = (ProductCartBinding2) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.adapter_cart_cmlt_item, viewGroup, false);
        // The view model is the same for every row, so it is set once per created holder; per-row
        // data is set in onBindViewHolder.
        binding.setViewModel(this.viewModel);
        return new CartViewHolder(binding);
    }
}
