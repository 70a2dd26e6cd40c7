/*
 * Runnable holding a payload and a type code that picks its action: type 0 hides a Button, and
 * type 1 passes the payload to JavaScript in the shared find-astro WebView and then clears the
 * stored error message.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.webkit.WebView;
import android.widget.Button;

import com.alvorio.module.findastro.FindAstroState;

import org.json.JSONObject;

public final class DelayedTask implements Runnable{
    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                final Button btn = (Button) payload;
                final LauncherActivity.Companion companion = LauncherActivity.Companion;
                // 8 is View.GONE, so the button also gives up its layout space.
                btn.setVisibility(8);
                return;
            }
            case 1: {
                final Object data = payload;
                WebView view = FindAstroState.webView;
                // JSONObject.quote escapes the payload's string form into a JavaScript string
                // literal.
                view.loadUrl("javascript:processDynamicNotification(" + JSONObject.quote(String.valueOf(data)) + ")");
                FindAstroState.errorMessage = "";
                return;
            }
        }
    }

    public DelayedTask(Object obj, int index) {
        super();
        this.type = index;
        this.payload = obj;
    }

    public final int type;
    public final Object payload;
}
