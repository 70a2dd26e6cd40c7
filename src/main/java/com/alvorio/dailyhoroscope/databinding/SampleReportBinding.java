/*
 * Abstract data-binding base for a sample report card: it keeps the card and the language text
 * view and the SampleReportResponse a subclass binds through setSampleReport.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.alvorio.dailyhoroscope.phaseII.model.SampleReportResponse;

public abstract class SampleReportBinding extends ViewDataBinding {

    /**
     * Local field count for ViewDataBinding; 0 means no observable is watched.
     */
    public static final int DEFAULT_ID = 0;

    public final CardView reportCard;
    public final TextView languageText;

    public SampleReportResponse sampleReport;

    public SampleReportBinding(Object obj, View view,
            CardView card,
            TextView tvLang) {
        super(obj, view, DEFAULT_ID);
        this.reportCard = card;
        this.languageText = tvLang;
    }

    public abstract void setSampleReport(
            SampleReportResponse report);
}
