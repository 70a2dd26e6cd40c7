/*
 * Continues a PDF view screen's buy-now flow once Google sign-in reports back. The result string
 * is ignored, so handleBuyNow runs for any result.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import com.alvorio.dailyhoroscope.data.network.GoogleSync;

public final class PdfViewSyncListener implements GoogleSync.LoginCallback {
    public final PdfViewActivity activity;

    public PdfViewSyncListener(PdfViewActivity pdfViewActivity) {
        this.activity = pdfViewActivity;
    }

    @Override // com.alvorio.dailyhoroscope.data.network.GoogleSync.LoginCallback
    public final void onLoginResult(String str) {
        this.activity.handleBuyNow();
    }
}
