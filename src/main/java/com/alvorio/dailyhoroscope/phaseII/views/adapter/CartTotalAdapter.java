/*
 * RecyclerView adapter for the cart-total list. Each row inflates adapter_cart_total_item through
 * data binding, receives the shared ProductCartViewModel once when it is created, and receives its
 * CartDataModel on each bind. It attaches no listeners and no callbacks of its own. The item list
 * starts empty and is filled by its users.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.databinding.CartItemBinding;
import com.alvorio.dailyhoroscope.model.CartDataModel;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ProductCartViewModel;
import com.alvorio.freehoroscope.astrology.R;

import java.util.ArrayList;

public final class CartTotalAdapter extends RecyclerView.Adapter {
    public final ProductCartViewModel viewModel;
    /**
     * Raw list that onBindViewHolder casts to CartDataModel, so every element must be of that
     * type.
     */
    public final ArrayList items;

    public CartTotalAdapter(ProductCartViewModel viewModel) {
        this.viewModel = viewModel;
        this.items = new ArrayList<>();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CartTotalHolder cartTotalHolder = (CartTotalHolder) viewHolder;
        CartDataModel cartDataModel = (CartDataModel) this.items.get(i);
        // Only the data object changes per bind; the layout's bindings take every displayed value
        // from it and the view model.
        cartTotalHolder.binding.setCartData(cartDataModel);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        CartItemBinding inflate = (CartItemBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.adapter_cart_total_item, viewGroup, false, null);
        // Set once here because all rows share the same view model.
        inflate.setViewModel(this.viewModel);
        return new CartTotalHolder(inflate);
    }

    public final class CartTotalHolder extends RecyclerView.ViewHolder {
        public final CartItemBinding binding;

        public CartTotalHolder(CartItemBinding cartItemBinding) {
            super(cartItemBinding.getRoot());
            this.binding = cartItemBinding;
        }
    }
}
