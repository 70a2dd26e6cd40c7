/*
 * Click handler for the cart row's close icon. It forwards the bound cart item to onItemDelete on
 * the hosting context, which must implement CartProductCallback.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter;

import android.view.View;

import com.alvorio.dailyhoroscope.model.CartDataModel;

public final class CartRemoveClickListener implements View.OnClickListener {
    public final CartDataModel $cartItem;
    public final CartProductAdapter.CartProductHolder $holder;

    public CartRemoveClickListener(CartProductAdapter.CartProductHolder cartProductHolder, CartDataModel cartDataModel, int i) {
        this.$holder = cartProductHolder;
        this.$cartItem = cartDataModel;
    }

    @Override
    public final void onClick(View view) {
        // Does nothing while the holder has no adapter position (-1), for example while its row is
        // leaving the list.
        if (this.$holder.getAdapterPosition() != -1) {
            ((CartProductAdapter.CartProductCallback) this.$holder.itemView.getContext()).onItemDelete(this.$cartItem);
        }
    }
}
