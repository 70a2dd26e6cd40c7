/*
 * Plain holder for a report header's root layout, icon and two text views; it looks nothing up and
 * binds no data.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ReportHeaderBinding  {
    public final ConstraintLayout rootView;
    public final AppCompatImageView iconImage;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * subtitleText comes before titleText here; both are TextViews, so swapped arguments would
     * compile unnoticed.
     */
    public ReportHeaderBinding(ConstraintLayout rootView, AppCompatImageView iconImage, TextView subtitleText,
                               TextView titleText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
