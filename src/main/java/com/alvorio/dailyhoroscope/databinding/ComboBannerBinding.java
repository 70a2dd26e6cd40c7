package com.alvorio.dailyhoroscope.databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the combo offer banner of a report list page (inside fragment_reportlist).
 * ReportBaseFragment builds it on the page's root: the heading, the final price and the struck
 * base price, and the know-more button.
 */
public final class ComboBannerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final Button btnknowmore;
    @NonNull
    public final TextView bannerHeadText;
    @NonNull
    public final TextView finalPriceText;
    @NonNull
    public final TextView basePriceText;

    public ComboBannerBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnknowmore,
                              @NonNull TextView bannerHeadText, @NonNull TextView finalPriceText,
                              @NonNull TextView basePriceText) {
        this.rootView = rootView;
        this.btnknowmore = btnknowmore;
        this.bannerHeadText = bannerHeadText;
        this.finalPriceText = finalPriceText;
        this.basePriceText = basePriceText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
