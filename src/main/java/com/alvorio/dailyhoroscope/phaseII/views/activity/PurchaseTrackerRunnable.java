package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.alvorio.dailyhoroscope.phaseII.utils.Resource;
import com.alvorio.module.findastro.FindAstroState;
import com.alvorio.module.findastro.FindAstroWebFragment;

/**
 * Hands the latest purchase (kind 0, target a Resource) to the Find Astro page. The shrinker had
 * merged a Sentry callback into this class as the other kind; it is left out.
 */
public final class PurchaseTrackerRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public PurchaseTrackerRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Resource resource = (Resource) this.target;
                if (FindAstroWebFragment.FragmentFactory.INSTANCE.newInstance(new Bundle(), "") != null) {
                    String valueOf = String.valueOf(resource.data);
                    WebView webView = FindAstroState.webView;
                    // The data is spliced verbatim into the script, so it must be a valid
                    // JavaScript expression. For example, {"a":1} gives
                    // trackLatestPurchaseData({"a":1}), and null data becomes the literal null.
                    webView.loadUrl("javascript:trackLatestPurchaseData(" + valueOf + ")");
                }
                return;
        }
    }
}
