package com.alvorio.dailyhoroscope.phaseII.views.activity;

/**
 * Callback handed the SampleReportActivity instance when onReport fires.
 */
public interface ReportCallback {
    void onReport(SampleReportActivity activity);
}
