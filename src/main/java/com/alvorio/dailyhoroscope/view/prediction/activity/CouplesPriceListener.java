/*
 * Takes the price details from the price API callback and stores them on the couples report
 * activity.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import com.alvorio.dailyhoroscope.view.helper.PriceApiResponseListener;

import java.util.HashMap;

public final class CouplesPriceListener implements PriceApiResponseListener.PriceCallback {
    public final CouplesReportActivity activity;

    public CouplesPriceListener(CouplesReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPriceResponse(HashMap<String, String> priceDetails) {
        // An empty map keeps whatever priceDetails the activity already had, so a blank response
        // does not wipe earlier prices.
        if (priceDetails.size() > 0) {
            activity.priceDetails = priceDetails;
        }
    }
}
