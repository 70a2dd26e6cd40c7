/*
 * Makes the tapped sample report card the selected one, reports its language and language URL to
 * the host activity, and redraws the list.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter;

import android.view.View;

import com.alvorio.dailyhoroscope.phaseII.model.SampleReportResponse;

public final class SampleReportClickListener implements View.OnClickListener {
    public final SampleReportAdapter adapter;
    public final int position;
    public final SampleReportAdapter.SampleReportViewHolder holder;
    public final SampleReportResponse report;

    public SampleReportClickListener(SampleReportAdapter adapter, int position, SampleReportAdapter.SampleReportViewHolder holder, SampleReportResponse report) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.report = report;
    }

    @Override
    public final void onClick(View view) {
        SampleReportAdapter reportAdapter = adapter;
        // position is the one captured at bind time. It must be stored before notifyDataSetChanged
        // so the rebind highlights this row and clears the old one; for example, moving from 2 to
        // 0 repaints row 2 gray and row 0 red.
        reportAdapter.selectedPosition = position;
        SampleReportAdapter.LanguageChangeListener context = (SampleReportAdapter.LanguageChangeListener) holder.itemView.getContext();
        SampleReportResponse report = this.report;
        context.onLanguageSelected(report.getLanguage(), report.getLanguageUrl());
        reportAdapter.notifyDataSetChanged();
    }
}
