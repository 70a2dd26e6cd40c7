/*
 * Calls the page's clearedWebViewCache JavaScript function with the stored title, then resets the
 * shared purchasePending flag and title in FindAstroState.
 */
package com.alvorio.module.findastro;

public final class ClearWebCacheRunnable implements Runnable {

    @Override
    public void run() {
        FindAstroState.webView.loadUrl("javascript:clearedWebViewCache('" + FindAstroState.title + "')");
        FindAstroState.purchasePending = false;
        FindAstroState.title = "";
    }
}
