package com.alvorio.dailyhoroscope.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Plain holder for a cart list section. No lookup happens here, so the caller must supply all four
 * views non-null.
 */
public final class CartRecyclerBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout layoutContent;
    @NonNull
    public final TextView textTitle;

    /**
     * rootView and layoutContent are both ConstraintLayout and can be swapped without a compile
     * error.
     */
    public CartRecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView,
                               @NonNull ConstraintLayout layoutContent, @NonNull TextView textTitle) {
        this.root = rootView;
        this.recyclerView = recyclerView;
        this.layoutContent = layoutContent;
        this.textTitle = textTitle;
    }

}
