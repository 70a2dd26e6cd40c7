/*
 * Click handler for a cart row's delete action. It forwards the bound cart item to the hosting
 * context's onItemDelete, which requires that context to implement CartProductCallback.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter;

import android.view.View;

import com.alvorio.dailyhoroscope.model.CartDataModel;

public final class CartDeleteClickListener implements View.OnClickListener {
    public final CartDataModel $cartItem;
    public final CartProductAdapter.CartProductHolder $holder;

    public CartDeleteClickListener(CartProductAdapter.CartProductHolder cartProductHolder, CartDataModel cartDataModel, int i) {
        this.$holder = cartProductHolder;
        this.$cartItem = cartDataModel;
    }

    @Override
    public final void onClick(View view) {
        // -1 means the holder has no adapter position, for example while its row is being removed,
        // so the click is ignored.
        if (this.$holder.getAdapterPosition() != -1) {
            ((CartProductAdapter.CartProductCallback) this.$holder.itemView.getContext()).onItemDelete(this.$cartItem);
        }
    }
}
