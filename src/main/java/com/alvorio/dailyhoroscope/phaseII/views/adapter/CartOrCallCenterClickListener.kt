/*
 * Dispatches a row click on an integer type code and reads the untyped target and payload
 * differently in each branch, then forwards the action to a callback on the host.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter

import android.view.View
import com.alvorio.dailyhoroscope.model.CartDataModel
import com.alvorio.dailyhoroscope.view.callcenter.model.CallCenterItem
import com.alvorio.dailyhoroscope.view.callcenter.views.adapter.CallCenterAdapter

// Shared click handler: type 0 handles a cart item, any other type a call center item.
class CartOrCallCenterClickListener(
    private val target: Any,
    private val position: Int,
    private val type: Int,
    private val payload: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // For type 0 the target must be a CartProductHolder and the payload a
                // CartDataModel; any other types throw ClassCastException.
                val holder = target as CartProductAdapter.CartProductHolder
                val cartItem = payload as CartDataModel
                // -1 is RecyclerView.NO_POSITION, so a click on a detached holder does nothing.
                if (holder.adapterPosition != -1) {
                    // The CMLT product is deleted instead of edited; the host context must
                    // implement CartProductCallback.
                    if (cartItem.productSku == "CMLT") {
                        (holder.itemView.context as CartProductAdapter.CartProductCallback).onItemDelete(cartItem)
                    } else {
                        (holder.itemView.context as CartProductAdapter.CartProductCallback).onItemEdit(cartItem, position)
                    }
                }
            }

            else -> {
                // Here the roles are swapped: the target is the adapter and the payload is the
                // view holder, and the adapter's activity must implement CallCenterActionListener.
                val adapter = target as CallCenterAdapter
                val holder = payload as CallCenterAdapter.CallCenterViewHolder
                val listener = adapter.activity as CallCenterAdapter.CallCenterActionListener
                val items = adapter.items
                if (holder.adapterPosition != -1) {
                    // The item is read at the holder's current adapterPosition, but the first
                    // argument is the bind-time position, so the two can differ after the list
                    // changes.
                    listener.onProfileAction(
                        position,
                        (items[holder.adapterPosition] as CallCenterItem).productId,
                        (items[holder.adapterPosition] as CallCenterItem).productSku
                    )
                }
            }
        }
    }
}
