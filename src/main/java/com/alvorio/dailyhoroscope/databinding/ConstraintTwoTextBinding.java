package com.alvorio.dailyhoroscope.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Plain holder for a ConstraintLayout and two TextViews. It does no lookup, so the caller must
 * pass non-null views.
 */
public final class ConstraintTwoTextBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * titleText and subtitleText share a type, so swapped arguments still compile.
     */
    public ConstraintTwoTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
                                    @NonNull TextView subtitleText) {
        this.root = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

}
