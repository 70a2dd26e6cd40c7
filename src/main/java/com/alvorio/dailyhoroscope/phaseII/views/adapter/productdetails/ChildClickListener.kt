/*
 * Handles a tap on a product-details child row: if the row still has an adapter position and its
 * item has a non-null, non-empty sku, that sku is passed to the row's context, which must
 * implement OnSkuClickListener or the cast throws.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter.productdetails

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ChildClickListener(
    private val viewHolder: ProductDetailsChildAdapter.ChildViewHolder,
    private val adapter: ProductDetailsChildAdapter,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (viewHolder.adapterPosition != RecyclerView.NO_POSITION) {
            if (adapter.items[position].sku != null && adapter.items[position].sku != "") {
                (viewHolder.itemView.context as ProductDetailsChildAdapter.OnSkuClickListener).onSkuClick(
                    adapter.items[position].sku!!,
                )
            }
        }
    }
}
