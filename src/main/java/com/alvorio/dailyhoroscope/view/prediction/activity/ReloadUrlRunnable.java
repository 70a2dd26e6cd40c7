/*
 * Posted by reloadPage, which refreshes currentUrl first; loads it into the shared WebView.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

public final class ReloadUrlRunnable implements Runnable
{
    @Override
    public void run()
    {
        CouplesReportActivity.webView.loadUrl(CouplesReportActivity.currentUrl);
    }
}
