/*
 * Applies a language result to a HoroscopeFragment and reloads its page. It acts only on status
 * "success": it sets the language, recomputes the mask with reportId 1, passing the inverse of
 * masked as tempUser, and loads the rebuilt URL with the spinner shown. Any exception, including
 * one from a null status, is printed and resets useTempUser to false.
 */
package com.alvorio.dailyhoroscope.view.horoscope;

import android.net.Uri;
import android.view.View;

public final class LanguageLoadRunnable implements Runnable {
    public final HoroscopeFragment fragment;
    public final String status;
    public final String language;
    public final Boolean masked;

    public LanguageLoadRunnable(HoroscopeFragment fragment,String status, String language, Boolean masked) {
        this.fragment = fragment;
        this.status = status;
        this.language = language;
        this.masked = masked;
    }

    @Override
    public final void run() {
        HoroscopeFragment fragment = this.fragment;
        try {
            if (this.status.equals("success")) {
                fragment.language = this.language;
                if (this.masked) {
                     fragment.maskValue = fragment.fetchReportType(1, false)[0];
                } else {
                     fragment.maskValue = fragment.fetchReportType(1, true)[0];
                }
                String url = fragment.baseUrl + "?v=2.3.7.8" + "&lang=" + fragment.language + "&appLang=" + "ENG" + "&mask=" + fragment.maskValue + "&profile=" + Uri.encode(fragment.defaultUser.getUserPlaceJson());
                fragment.progressBar.setVisibility(View.VISIBLE);
                // WebView calls belong on the thread that created the WebView, so this runnable
                // must run on the UI thread.
                fragment.webView.loadUrl(url);
            }
        } catch (Exception e) {
            HoroscopeFragment.useTempUser = false;
            e.printStackTrace();
        }
    }
}
