/*
 * Loads the address passed in the "URL" intent extra into a CustomBannerWebView and shows a
 * progress bar while each page loads. BannerWebViewClient shows the bar when a page starts and
 * hides it when it finishes. It hands market-scheme links to another app, and loads them in the
 * view instead when no app can take them. The back key steps back through the web history and
 * closes the activity only when there is no earlier page.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alvorio.dailyhoroscope.view.helper.CustomBannerWebView;
import com.alvorio.freehoroscope.astrology.R;

public class BannerWebView extends BaseActivity {
    public CustomBannerWebView webView;

    public ProgressBar progressBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_web_view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        String URL = "";

        Bundle bundle=getIntent().getExtras();
        // Without a "URL" extra, onCreate returns here and webView stays null; onKeyDown's null
        // check then makes the back key finish the activity.
        if(bundle!=null && bundle.containsKey("URL"))
            URL = bundle.getString("URL");
        else
            return;

        webView=(CustomBannerWebView) findViewById(R.id.webviewforbanner);

        webView.setWebViewActivity(BannerWebView.this);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setAllowContentAccess(true);
        // File and content URLs may be opened, but the next two settings stop pages loaded from
        // file URLs from reaching other files or other origins.
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        webView.getSettings().setSupportZoom(true);
        webView.setClickable(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new BannerWebViewClient());
        webView.loadUrl(URL);
    }
    public final class BannerWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);

            progressBar.setVisibility(View.GONE);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);

            if (uri.getScheme().equals("market")) {
                try {
                    // For market links, returning true tells the WebView not to load the URL
                    // itself, because another app has been started for it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                    startActivity(intent );
                    return true;
                } catch  ( ActivityNotFoundException e ) {

                    // If no app can handle the market link, the view loads it directly; returning
                    // true still blocks the WebView's own default load.
                    view.loadUrl(url);
                    return true;
                }
            }
            // Every other scheme gets the default WebViewClient handling.
            return super.shouldOverrideUrlLoading(view, url);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press goes back one page when the web history allows it and otherwise closes the
        // activity; either way the key is consumed by returning true.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView != null && webView.canGoBack())
                webView.goBack();
            else
                finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
