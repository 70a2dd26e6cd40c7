package com.alvorio.dailyhoroscope.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

/**
 * Holds a card and its two text views. The constructor only stores the references it is given.
 */
public final class ReportCardBinding {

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
}
