package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvorio.freehoroscope.astrology.R;

/**
 * Holds a card and its two text views (adapter_review_item). bind looks them up; the constructor
 * only stores the references it is given.
 */
public final class ReportCardBinding implements ViewBinding {

    @NonNull
    public final CardView card;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    public ReportCardBinding(
            @NonNull CardView card,
            @NonNull TextView primaryText,
            @NonNull TextView secondaryText) {
        this.card = card;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return card;
    }

    @NonNull
    public static ReportCardBinding bind(@NonNull View rootView) {
        // The first required view that is missing is reported by its resource name.
        int id;
        missingId: {
            id = R.id.primary_text;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.secondary_text;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            return new ReportCardBinding((CardView) rootView, primaryText, secondaryText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
