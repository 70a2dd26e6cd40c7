/*
 * Abstract data-binding base for a report card: it holds twenty views, from the action button and
 * images to price, rating and language texts, plus two bound values, a ReportResponse and a
 * ReportChildViewModel, whose setters are left abstract.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alvorio.dailyhoroscope.phaseII.model.ReportResponse;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ReportChildViewModel;

public abstract class ReportBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;

    public final ImageView wideImage;

    public final TextView ratingBlock;

    public final ImageView iconImage;

    public final TextView strikePrice;

    public final TextView authenticText;

    public final TextView discountedPriceText;

    public final TextView reportTypeText;

    /**
     * Set through setReportChild(); this base class only holds the reference.
     */
    public ReportChildViewModel mReportChild;

    public final TextView discountText;

    public final TextView nameText;

    /**
     * Set through setReport(); this base class never reads it.
     */
    public ReportResponse mReport;

    public final ImageView visibilityImage;

    public final TextView vedicText;

    public final TextView languagesText;

    public final TextView badgeText;

    public final LinearLayout ratingLayout;

    public final ImageView badgeView;

    public final TextView pagesText;

    public final TextView priceText;

    public final Button actionButton;

    public final TextView descriptionText;

    public final TextView ratingValueText;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * Arguments are positional and fourteen of them are TextViews, so a swapped pair of the same
     * type compiles but fills the wrong view; the order here also differs from the field
     * declarations above.
     */
    public ReportBinding(Object _bindingComponent, View _root, Button actionButton, ImageView badgeView, ImageView visibilityImage, ImageView iconImage, TextView descriptionText, ImageView wideImage, LinearLayout ratingLayout, TextView priceText, TextView authenticText, TextView discountText, TextView languagesText, TextView pagesText, TextView reportTypeText, TextView discountedPriceText, TextView strikePrice, TextView ratingBlock, TextView ratingValueText, TextView badgeText, TextView nameText, TextView vedicText) {
        // The 0 declares no observable local fields, so changes inside the report objects never
        // start a rebind on their own.
        super(_bindingComponent, _root, 0);
        this.actionButton = actionButton;
        this.badgeView = badgeView;
        this.visibilityImage = visibilityImage;
        this.iconImage = iconImage;
        this.descriptionText = descriptionText;
        this.wideImage = wideImage;
        this.ratingLayout = ratingLayout;
        this.priceText = priceText;
        this.authenticText = authenticText;
        this.discountText = discountText;
        this.languagesText = languagesText;
        this.pagesText = pagesText;
        this.reportTypeText = reportTypeText;
        this.discountedPriceText = discountedPriceText;
        this.strikePrice = strikePrice;
        this.ratingBlock = ratingBlock;
        this.ratingValueText = ratingValueText;
        this.badgeText = badgeText;
        this.nameText = nameText;
        this.vedicText = vedicText;
    }

    public abstract void setReportChild(ReportChildViewModel reportChild);

    public abstract void setReport(ReportResponse report);
}
