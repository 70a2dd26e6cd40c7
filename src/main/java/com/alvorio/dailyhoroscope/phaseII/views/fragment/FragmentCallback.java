package com.alvorio.dailyhoroscope.phaseII.views.fragment;

/**
 * The generated fragment component is cast to this in HiltFragmentBase.inject(), for the report
 * list pages' common base.
 */
public interface FragmentCallback {
    void injectReportBaseFragment();
}
