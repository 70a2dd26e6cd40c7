package com.alvorio.dailyhoroscope.view.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Catches Throwable, not just Exception, so even an Error from the base check yields true instead
 * of propagating.
 */
public class CUWebView extends WebView {
    public CUWebView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public final boolean onCheckIsTextEditor() {
        // If the check itself fails, report the view as a text editor
        try {
            return super.onCheckIsTextEditor();
        } catch (Throwable e) {
            return true;
        }
    }
}
