/*
 * Holds a ConstraintLayout root, stored as a plain View, and its title text view; the constructor
 * only keeps the two references and does no lookup.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintTextBinding {

    @NonNull
    public final View rootView;

    @NonNull
    public final TextView titleText;

    public ConstraintTextBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }
}
