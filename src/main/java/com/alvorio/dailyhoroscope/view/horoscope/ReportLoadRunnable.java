/*
 * Reloads a WealthHoroscopeFragment's page after a language result. On status "success" it sets
 * languageCode and takes maskFlag from index 0 of fetchReportType, called with reportId 1 and the
 * inverse of masked as tempUser. It then calls configureWebCache and loads a URL rebuilt from
 * userProfile. useTempProfile is set to true before the status check, so it stays true even when
 * the status is not "success", while an exception resets it to false.
 */
package com.alvorio.dailyhoroscope.view.horoscope;

import android.net.Uri;
import android.view.View;

public final class ReportLoadRunnable implements Runnable {
    public final WealthHoroscopeFragment fragment;
    public final String status;
    public final String language;
    public final Boolean masked;

    public ReportLoadRunnable(WealthHoroscopeFragment fragment,String status, String language, Boolean masked) {
        this.fragment = fragment;
        this.status = status;
        this.language = language;
        this.masked = masked;
    }

    @Override
    public final void run() {
        WealthHoroscopeFragment fragment = this.fragment;
        try {
            WealthHoroscopeFragment.useTempProfile = true;
            if (this.status.equals("success")) {
                fragment.languageCode = this.language;
                if (this.masked) {
                    fragment.maskFlag = fragment.fetchReportType(1, false)[0];
                } else {
                    fragment.maskFlag = fragment.fetchReportType(1, true)[0];
                }
                String url = fragment.baseUrl + "?v=2.3.7.8" + "&lang=" + fragment.languageCode + "&appLang=" + "ENG" + "&mask=" + fragment.maskFlag + "&profile=" + Uri.encode(fragment.userProfile.getUserPlaceJson());
                fragment.configureWebCache();
                fragment.progressBar.setVisibility(View.VISIBLE);
                fragment.webView.loadUrl(url);
            }
        } catch (Exception e) {
            WealthHoroscopeFragment.useTempProfile = false;
            e.printStackTrace();
        }
    }
}
