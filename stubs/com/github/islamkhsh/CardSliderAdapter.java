// Stand-in for CardSlider (com.github.IslamKhSh:CardSlider), which no registry here serves.
package com.github.islamkhsh;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in: the adapter of a CardSliderViewPager; subclasses bind a card in bindVH. */
public abstract class CardSliderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract void bindVH(VH holder, int position);

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        bindVH(holder, position);
    }
}
