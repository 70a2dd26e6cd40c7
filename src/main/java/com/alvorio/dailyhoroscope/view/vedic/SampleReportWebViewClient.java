/*
 * Keeps the activity rather than the dialog and reads its progressDialog field at each callback.
 */
package com.alvorio.dailyhoroscope.view.vedic;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvorio.dailyhoroscope.MyApplication;

/** Closes HoroscopeSampleReport's progress once the sample page has loaded. */
class SampleReportWebViewClient extends WebViewClient {

    private final HoroscopeSampleReport activity;

    SampleReportWebViewClient(HoroscopeSampleReport activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Dismissal is skipped when there is no dialog, when it is already closed, or when
        // MyApplication reports the activity as not visible.
        if (activity.progressDialog != null && activity.progressDialog.isShowing() && MyApplication.isActivityVisible()) {
            activity.progressDialog.dismiss();
        }
    }
}
