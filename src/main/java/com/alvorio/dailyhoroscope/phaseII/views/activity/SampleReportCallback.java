package com.alvorio.dailyhoroscope.phaseII.views.activity;

/**
 * Callback handed the SampleReportActivity instance when onSampleReportReady fires.
 */
public interface SampleReportCallback {
    void onSampleReportReady(SampleReportActivity activity);
}
