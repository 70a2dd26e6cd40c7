/*
 * Row click handler for a product set. If the holder still has an adapter position, it sends the
 * set's SKU to the row's Context.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter.productdetails;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.phaseII.model.ProductSet;

public final class ProductClickListener implements View.OnClickListener {
    public final ProductDetailsViewHolder holder;
    public final ProductSet productSet;

    public ProductClickListener(ProductDetailsViewHolder holder, ProductSet productSet) {
        this.holder = holder;
        this.productSet = productSet;
    }

    @Override
    public void onClick(View v) {
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            Context context = holder.itemView.getContext();
            // The Context must implement ProductDetailsAdapter.ProductSkuListener, or this cast
            // throws ClassCastException on click.
            ProductDetailsAdapter.ProductSkuListener destination = (ProductDetailsAdapter.ProductSkuListener) context;
            destination.onSkuSelected(productSet.getSku());
        }
    }
}
