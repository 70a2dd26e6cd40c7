package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alvorio.freehoroscope.astrology.R;

/**
 * Shows the matching page that a link in the in-depth, career or wealth horoscope page opens: the
 * URL comes in the "loadUrl" extra and stays in this screen's own WebView.
 */
public class MatchingActivity extends BaseActivity {
    public WebView webView;

    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matching);
        progressBar = findViewById(R.id.matching_progress);
        webView = findViewById(R.id.matching_web_view);

        Bundle extras = getIntent().getExtras();
        // Without a URL there is nothing to show; the caller always passes one.
        if (extras == null || extras.getString("loadUrl") == null) {
            finish();
            return;
        }
        // The maker's pages are scripted and keep their state in DOM storage, as on the
        // horoscope tabs.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new MatchingWebViewClient());
        webView.loadUrl(extras.getString("loadUrl"));
    }

    public final class MatchingWebViewClient extends WebViewClient {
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
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first, then leaves the screen.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
