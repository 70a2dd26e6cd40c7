/*
 * Handles the No button of the invoice download dialog: cancels the dialog, then moves the shared
 * WebView back one page in its history.
 */
package com.alvorio.module.findastro;

import android.content.DialogInterface;
import android.webkit.WebView;

public final class CancelNavigationListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FindAstroWebFragment instance = FindAstroWebFragment.instance;
        dialog.cancel();
        WebView webView = FindAstroState.webView;
        webView.goBack();
    }
}
