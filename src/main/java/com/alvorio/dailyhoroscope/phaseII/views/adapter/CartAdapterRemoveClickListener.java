/*
 * Reports a tap on a cart row's delete target to the host, passing the row's CartDataModel through
 * CartActionListener.onItemDelete.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.model.CartDataModel;

public final class CartAdapterRemoveClickListener implements View.OnClickListener {
    public final CartAdapter.CartViewHolder holder;
    public final CartDataModel model;

    public CartAdapterRemoveClickListener(CartAdapter.CartViewHolder holder, CartDataModel model, int position) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        RecyclerView.ViewHolder viewHolder = holder;
        // Taps on a holder with no adapter position (-1) are ignored, such as while the row is
        // being removed.
        if (viewHolder.getAdapterPosition() != -1) {
            ((CartAdapter.CartActionListener) viewHolder.itemView.getContext()).onItemDelete(model);
        }
    }
}
