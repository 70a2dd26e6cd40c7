/*
 * Wraps an already inflated view as a section with a title, a content layout and a RecyclerView.
 * Unlike the inflate-based bindings, bind receives the view from its caller and resolves the three
 * children in order. If all three are present, it casts the root and builds the binding; otherwise
 * it throws, naming the first absent ID.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

/**
 * Holder for a cart list section (adapter_product_details_child). bind looks the views up; a caller
 * using the constructor must supply all four views non-null.
 */
public final class CartRecyclerBinding implements ViewBinding {
    /**
     * The field is named root, not rootView; getRoot returns this same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout layoutContent;
    @NonNull
    public final TextView textTitle;

    public CartRecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView,
                               @NonNull ConstraintLayout layoutContent, @NonNull TextView textTitle) {
        this.root = rootView;
        this.recyclerView = recyclerView;
        this.layoutContent = layoutContent;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CartRecyclerBinding bind(@NonNull View rootView) {
        // The first required view that is missing is reported by its resource name.
        int id;
        // Here the generic findChildViewById infers each target type from the variable, so no
        // explicit casts appear. A view of the wrong class still fails with ClassCastException at
        // that assignment.
        missingId: {
            id = R.id.layout_content;
            ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // The root is cast only after every child is found, so a missing child is reported
            // before a wrong root type.
            return new CartRecyclerBinding((ConstraintLayout) rootView, recyclerView, layoutContent,
                    textTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
