package com.alvorio.dailyhoroscope.phaseII.views.fragment;

/**
 * The fragment component's injection entry for the report fragments (ReportBaseFragment), which
 * take no injected members; HiltFragmentBase calls it once on attach.
 */
public interface HoroscopeComponent {
    void injectReportBaseFragment();
}
