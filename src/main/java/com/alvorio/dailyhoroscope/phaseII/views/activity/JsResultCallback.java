/*
 * ValueCallback that takes a WebView result as a String.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.webkit.ValueCallback;

public final class JsResultCallback implements ValueCallback {

    @Override
    public final void onReceiveValue(Object s) {
        // A value that is not a String throws ClassCastException.
        String result = (String) s;
        int initMarker = SampleReportActivity.defaultFlag;
    }
}
