/*
 * Reloads the career report in the given fragment, but only when status is "success". It sets the
 * fragment's language, recomputes the mask through fetchReportTypes, and loads the rebuilt URL
 * with the current default profile after refreshing the cache mode.
 */
package com.alvorio.dailyhoroscope.view.horoscope;

import android.net.Uri;
import android.view.View;

public final class HoroscopeLoadRunnable implements Runnable {
    public final CareerFragment fragment;
    public final String status;
    public final String language;
    public final Boolean isMasked;

    public HoroscopeLoadRunnable(CareerFragment fragment, String status, String language, Boolean isMasked) {
        this.fragment = fragment;
        this.status = status;
        this.language = language;
        this.isMasked = isMasked;
    }

    @Override
    public final void run() {
        CareerFragment horoscopeFragment = this.fragment;
        try {
            // Set before the status check, so it stays true even when status is not "success". In
            // the success branch, fetchReportTypes overwrites it with its second argument, so it
            // ends false for a masked report and true otherwise. Any exception resets it to false.
            CareerFragment.useTempUser = true;
            if (status.equals("success")) {
                horoscopeFragment.language = language;
                if (isMasked) {
                    horoscopeFragment.maskValue = horoscopeFragment.fetchReportTypes(1, false)[0];
                } else {
                    horoscopeFragment.maskValue = horoscopeFragment.fetchReportTypes(1, true)[0];
                }
                String url = horoscopeFragment.baseUrl + "?v=2.3.7.8&lang=" + horoscopeFragment.language + "&appLang=ENG&mask=" + horoscopeFragment.maskValue + "&profile=" + Uri.encode(horoscopeFragment.defaultUser.getUserPlaceJson());
                horoscopeFragment.updateCacheMode();
                horoscopeFragment.progressBar.setVisibility(View.VISIBLE);
                horoscopeFragment.webView.loadUrl(url);
            }
        } catch (Exception exception) {
            CareerFragment.useTempUser = false;
            exception.printStackTrace();
        }
    }
}
