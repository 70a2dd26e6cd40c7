package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alvorio.dailyhoroscope.phaseII.model.ReportResponse;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ReportChildViewModel;

/**
 * Base for a report card binding with twenty views and two variables, mReport and mReportChild,
 * which are assigned through the abstract setters.
 */
public abstract class ReportBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;

    public final ImageView badgeImage;

    public final TextView statusText;

    public final ImageView downloadImage;

    public final TextView descText;

    public final TextView dateText;

    public final TextView ascText;

    public final TextView sunText;

    public ReportChildViewModel mReportChild;

    public final TextView nameText;

    public final TextView fourthText;

    public ReportResponse mReport;

    public final ImageView shareImage;

    public final TextView fifthText;

    public final TextView signText;

    public final TextView thirdText;

    public final LinearLayout contentLayout;

    public final ImageView bannerImage;

    public final TextView moonText;

    public final TextView summaryText;

    public final Button actionButton;

    public final TextView headingText;

    public final TextView secondText;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * Fourteen of the twenty arguments are TextViews and four are ImageViews, so a reordered call
     * still compiles but puts views in the wrong fields; keep argument and assignment order
     * aligned.
     */
    public ReportBinding(Object _bindingComponent, View _root, Button actionButton, ImageView bannerImage, ImageView shareImage, ImageView downloadImage, TextView headingText, ImageView badgeImage, LinearLayout contentLayout, TextView summaryText, TextView dateText, TextView nameText, TextView signText, TextView moonText, TextView sunText, TextView ascText, TextView descText, TextView statusText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText) {
        // The 0 passed here equals LOCAL_FIELD_COUNT.
        super(_bindingComponent, _root, 0);
        this.actionButton = actionButton;
        this.bannerImage = bannerImage;
        this.shareImage = shareImage;
        this.downloadImage = downloadImage;
        this.headingText = headingText;
        this.badgeImage = badgeImage;
        this.contentLayout = contentLayout;
        this.summaryText = summaryText;
        this.dateText = dateText;
        this.nameText = nameText;
        this.signText = signText;
        this.moonText = moonText;
        this.sunText = sunText;
        this.ascText = ascText;
        this.descText = descText;
        this.statusText = statusText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
    }

    public abstract void setReportChild(ReportChildViewModel reportChild);

    public abstract void setReport(ReportResponse report);
}
