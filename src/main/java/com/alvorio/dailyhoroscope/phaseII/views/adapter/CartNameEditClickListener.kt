/*
 * Click handler for a cart row that hands the item to the host context's CartProductCallback: a
 * delete for the CMLT product and an edit for any other product.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alvorio.dailyhoroscope.model.CartDataModel

class CartNameEditClickListener(
    private val holder: CartProductAdapter.CartProductHolder,
    private val cartItem: CartDataModel,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Ignores clicks while the holder is detached or waiting for layout, which is when
        // adapterPosition is NO_POSITION.
        if (holder.adapterPosition != RecyclerView.NO_POSITION) {
            // The host context must implement CartProductCallback or the cast throws
            // ClassCastException; edits get the position captured at bind time, not
            // adapterPosition.
            if (cartItem.productSku == "CMLT") {
                (holder.itemView.context as CartProductAdapter.CartProductCallback).onItemDelete(cartItem)
            } else {
                (holder.itemView.context as CartProductAdapter.CartProductCallback).onItemEdit(cartItem, position)
            }
        }
    }
}
