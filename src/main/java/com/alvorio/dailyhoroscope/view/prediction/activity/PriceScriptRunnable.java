/*
 * Posted to the WebView with a price result; inserts that text unchanged as the argument of the
 * page's nextItemPurchaseListener, so it must be a valid script expression.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

public final class PriceScriptRunnable implements Runnable
{
    public final String price;
    public PriceScriptRunnable(String price)
    {
        this.price = price;
    }

    @Override
    public void run()
    {
        CouplesReportActivity.webView.loadUrl("javascript:nextItemPurchaseListener(" + price + ")");
    }
}
