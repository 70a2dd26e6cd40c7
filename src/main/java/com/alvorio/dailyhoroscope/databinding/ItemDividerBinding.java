/*
 * Wraps a divider item: bind() looks up the content_layout child under a given root and returns
 * both views, or throws if the child is absent.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

public final class ItemDividerBinding  {
    public final View rootView;
    public final ConstraintLayout contentLayout;

    public ItemDividerBinding(LinearLayout rootView, ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public static ItemDividerBinding bind(@NonNull View rootView) {
        int id = R.id.content_layout;
        // Searches the root's descendants, so the root itself never counts as a match; the cast
        // below also requires the root to be a LinearLayout.
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ItemDividerBinding((LinearLayout) rootView, contentLayout);
    }
}
