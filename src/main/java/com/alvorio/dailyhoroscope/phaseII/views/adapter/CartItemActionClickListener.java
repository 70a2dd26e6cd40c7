package com.alvorio.dailyhoroscope.phaseII.views.adapter;

import android.view.View;

import com.alvorio.dailyhoroscope.model.CartDataModel;

/**
 * Language-icon handler of a cart product row. Like ActionClickListener's cart case (action 0), it
 * reports the item and its bind-time position to the host context's onItemSelected. The adapter
 * passes action 0 only, so the action is not kept.
 */
public final class CartItemActionClickListener implements View.OnClickListener {
    public final CartProductAdapter.CartProductHolder holder;
    public final int position;
    public final CartDataModel item;

    public CartItemActionClickListener(CartProductAdapter.CartProductHolder holder, int position, int action, CartDataModel item) {
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // -1 is RecyclerView's NO_POSITION: the row was removed or not yet laid out, so the click
        // is dropped. The context must implement CartProductCallback.
        if (holder.getAdapterPosition() != -1) {
            ((CartProductAdapter.CartProductCallback) holder.itemView.getContext()).onItemSelected(item, position);
        }
    }
}
