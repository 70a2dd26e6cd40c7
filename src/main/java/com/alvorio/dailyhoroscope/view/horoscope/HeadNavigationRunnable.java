/*
 * Asks the horoscope page to scroll to the section held in HoroscopeFragment.pendingHeadId by
 * calling its navigateToHead JavaScript function; onPageFinished schedules it 200 ms after a page
 * load.
 */
package com.alvorio.dailyhoroscope.view.horoscope;

public final class HeadNavigationRunnable implements Runnable {
    public final HoroscopeFragment fragment;

    public HeadNavigationRunnable(HoroscopeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // An empty id means no jump is pending, so no script is run.
        if (!HoroscopeFragment.pendingHeadId.equals("")) {
            try {
                this.fragment.webView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            fragment.webView.loadUrl("javascript:navigateToHead('" + HoroscopeFragment.pendingHeadId + "')");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
    }
}
