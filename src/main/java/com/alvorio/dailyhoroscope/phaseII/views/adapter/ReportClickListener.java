/*
 * Click handler for a report row. It keeps the ReportAdapter and ReportResponse it was built with,
 * and on each click it passes that report to the adapter's openReportDetails.
 */
package com.alvorio.dailyhoroscope.phaseII.views.adapter;

import android.view.View;

import com.alvorio.dailyhoroscope.phaseII.model.ReportResponse;

public final class ReportClickListener implements View.OnClickListener {
    public final ReportAdapter listener;
    public final ReportResponse report;

    public ReportClickListener(ReportAdapter listener, ReportResponse report) {
        this.listener = listener;
        this.report = report;
    }

    @Override
    public void onClick(View v) {
        listener.openReportDetails(report);
    }
}
