/*
 * Click handler for selecting a whole cart row. It passes the bound cart item and its bind-time
 * position to the context's onItemSelected, so the context must implement CartProductCallback.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter;

import android.view.View;

import com.alvorio.dailyhoroscope.model.CartDataModel;

public final class CartItemClickListener implements View.OnClickListener {
    public final CartDataModel $cartItem;
    public final CartProductAdapter.CartProductHolder $holder;
    public final int $position;

    public CartItemClickListener(CartProductAdapter.CartProductHolder cartProductHolder, CartDataModel cartDataModel, int i) {
        this.$holder = cartProductHolder;
        this.$cartItem = cartDataModel;
        this.$position = i;
    }

    @Override
    public final void onClick(View view) {
        // Skips the click while the holder has no adapter position (-1). The position sent
        // afterwards is the one captured at bind, not the current adapter position.
        if (this.$holder.getAdapterPosition() != -1) {
            ((CartProductAdapter.CartProductCallback) this.$holder.itemView.getContext()).onItemSelected(this.$cartItem, this.$position);
        }
    }
}
