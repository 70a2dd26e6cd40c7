/*
 * Lists ContentResponse sections with alternating row backgrounds. Each row shows its title and a
 * nested vertical list of its Summary items through a new ProductDetailsChildAdapter. That adapter
 * is told whether the row uses the darker style. Rows are inflated from
 * adapter_product_details_child and bound as CartRecyclerBinding.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter.productdetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.databinding.CartRecyclerBinding;
import com.alvorio.dailyhoroscope.phaseII.model.ContentResponse;
import com.alvorio.dailyhoroscope.phaseII.model.Summary;
import com.alvorio.freehoroscope.astrology.R;

import java.util.ArrayList;
import java.util.List;

public final class ContentAdapter extends RecyclerView.Adapter {

    /**
     * Passed to each nested adapter and used for the nested layout managers.
     */
    public final Context context;

    public ArrayList<ContentResponse> items;

    public ContentAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.adapter_product_details_child, parent, false);
        // bind attaches the binding to the view just inflated rather than inflating again, so this
        // layout must hold the views that CartRecyclerBinding expects.
        CartRecyclerBinding binding = CartRecyclerBinding.bind(view);
        return new ChildViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChildViewHolder childViewHolder = (ChildViewHolder) holder;
        // True for even positions: positions 0 and 2 get bg_row1 with isDark false, while
        // positions 1 and 3 get bg_row2 with isDark true.
        boolean isOddPosition = position % 2 == 0;
        boolean isDark = false;

        if(isOddPosition) {
            childViewHolder.binding.layoutContent.setBackgroundResource(R.drawable.bg_row1);
        } else {
            childViewHolder.binding.layoutContent.setBackgroundResource(R.drawable.bg_row2);
            isDark = true;
        }
        ContentResponse response = items.get(position);
        childViewHolder.binding.textTitle.setText(response.getTitle());
        List<Summary> summaries = response.getItems();
        // Built anew on every bind from the response's own list, which is passed without a copy.
        ProductDetailsChildAdapter adapter = new ProductDetailsChildAdapter(context, summaries, isDark);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        // A fresh layout manager is set each time because the nested RecyclerView needs one before
        // it can lay out the new adapter.
        childViewHolder.binding.recyclerView.setLayoutManager(layoutManager);
        childViewHolder.binding.recyclerView.setAdapter(adapter);
    }
}
