package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.webkit.ValueCallback;

/**
 * Supplies the ValueCallback required when a script is evaluated in a WebView.
 */
public final class StringValueCallback implements ValueCallback<String> {
    // The value returned by the evaluated script is not used.
    @Override
    public final void onReceiveValue(String value) {
        int n = SampleReportActivity.defaultFlag;
    }
}
