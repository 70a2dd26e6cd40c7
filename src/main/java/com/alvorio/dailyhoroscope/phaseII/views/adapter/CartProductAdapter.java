/*
 * RecyclerView adapter that shows cart products. Rows are created from data-bound layouts that
 * share one ProductCartViewModel. Each bind attaches a cart item and new click listeners, and
 * those listeners report back through CartProductCallback on the hosting context. The items list
 * is filled by its users; removeItem keeps the list and the displayed rows in step, so later rows
 * rebind with their new positions.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.databinding.CartProductBinding;
import com.alvorio.dailyhoroscope.model.CartDataModel;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ProductCartViewModel;
import com.alvorio.freehoroscope.astrology.R;

import java.util.ArrayList;

public final class CartProductAdapter extends RecyclerView.Adapter {
    public final ProductCartViewModel viewModel;
    /**
     * Raw list of CartDataModel entries; onBindViewHolder casts each element, so only that type
     * may be stored.
     */
    public final ArrayList items;

    public CartProductAdapter(ProductCartViewModel viewModel) {
        this.viewModel = viewModel;
        this.items = new ArrayList<>();
    }

    /**
     * position must be between 0 and size minus 1, or ArrayList.remove throws
     * IndexOutOfBoundsException.
     */
    public final void removeItem(int position) {
        ArrayList list = this.items;
        list.remove(position);
        notifyItemRemoved(position);
        // Marks rows from the removed position onward as changed so they rebind and their
        // listeners capture new positions. For example, removing index 1 of five items makes the
        // old rows 2, 3 and 4 rebind as 1, 2 and 3.
        notifyItemRangeChanged(position, list.size());
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CartProductHolder holder = (CartProductHolder) viewHolder;
        CartDataModel cartItem = (CartDataModel) this.items.get(position);
        CartProductBinding binding = holder.binding;
        binding.setCartData(cartItem);
        // Each listener keeps the position as it was at this bind. It stays accurate only while
        // removals rebind later rows. The row's views: the whole row selects, the close icon
        // deletes (both delete listeners do the same), the name and language icons edit.
        CartItemClickListener itemClickListener = new CartItemClickListener(holder, cartItem, position);
        binding.getRoot().setOnClickListener(itemClickListener);
        CartDeleteClickListener deleteClickListener = new CartDeleteClickListener(holder, cartItem, position);
        binding.imgClose.setOnClickListener(deleteClickListener);
        CartRemoveClickListener removeClickListener = new CartRemoveClickListener(holder, cartItem, position);
        binding.imgClose.setOnClickListener(removeClickListener);
        CartNameEditClickListener editClickListener = new CartNameEditClickListener(holder, cartItem, position);
        binding.imgNameEdit.setOnClickListener(editClickListener);
        CartItemActionClickListener actionClickListener = new CartItemActionClickListener(holder, position, 0, cartItem);
        binding.imgLangEdit.setOnClickListener(actionClickListener);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CartProductBinding binding = (CartProductBinding) DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.adapter_cart_product_item, parent,
                false, null);
        // The view model is set once per created row because every row shares it, while the cart
        // item changes on each bind.
        binding.setProductCart(this.viewModel);
        return new CartProductHolder(binding);
    }

    /**
     * Holds the row's data binding so binds can reach its views without looking them up again.
     */
    public final class CartProductHolder extends RecyclerView.ViewHolder {
        public final CartProductBinding binding;

        public CartProductHolder(CartProductBinding cartProductBinding) {
            super(cartProductBinding.getRoot());
            this.binding = cartProductBinding;
        }
    }

    /**
     * Must be implemented by the context that hosts the rows, because the listeners cast the item
     * view's context to this type.
     */
    public interface CartProductCallback {
        void onItemDelete(CartDataModel cartItem);

        void onItemEdit(CartDataModel cartItem, int position);

        void onItemSelected(CartDataModel cartItem, int position);
    }
}
