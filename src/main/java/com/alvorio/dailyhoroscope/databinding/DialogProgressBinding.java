/*
 * Binds the progress dialog card. inflate creates dialog_progress without a parent, requires both
 * empty_view and progressPercentage to be present, and returns a binding holding the CardView root
 * and the empty_view text. If either view is absent, it throws a NullPointerException naming its
 * ID.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

public final class DialogProgressBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;
    @NonNull
    public final TextView emptyView;

    public DialogProgressBinding(@NonNull CardView rootView, @NonNull TextView emptyView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: the root's layout_ attributes take effect only once a caller
        // attaches getRoot() to a parent.
        View rootView = inflater.inflate(R.layout.dialog_progress, null, false);
        // Looks up each required child view; the first one missing is reported by its resource name.
        int id;
        missingId: {
            id = R.id.empty_view;
            TextView emptyView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.progressPercentage;
            ProgressBar progressPercentage = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressPercentage == null) {
                break missingId;
            }

            // A root that is not a CardView fails here with ClassCastException, after both lookups
            // have passed.
            return new DialogProgressBinding((CardView) rootView, emptyView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
