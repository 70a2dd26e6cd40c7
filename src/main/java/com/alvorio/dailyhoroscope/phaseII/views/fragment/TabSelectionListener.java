package com.alvorio.dailyhoroscope.phaseII.views.fragment;

// Records the selected tab on ParentReportFragment
public final class TabSelectionListener implements com.google.android.material.tabs.e.d {

    @Override
    public final void a() {}

    @Override
    public final void b(com.google.android.material.tabs.e.g tab) {
        ParentReportFragment.Companion companion = ParentReportFragment.Companion;
        // selectedTab is static, so the value lasts beyond this listener and this fragment
        // instance.
        ParentReportFragment.selectedTab = tab.d;
    }

    @Override
    public final void c() {}
}
