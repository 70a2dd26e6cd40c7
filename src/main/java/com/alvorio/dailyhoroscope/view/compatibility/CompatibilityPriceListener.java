package com.alvorio.dailyhoroscope.view.compatibility;

import com.alvorio.dailyhoroscope.view.helper.PriceApiResponseListener;

import java.util.HashMap;

/**
 * Hands the prices that PriceApiResponseListener fetched to the compatibility page. It was merged
 * into the splash's Branch listener (DeepLinkHandlerAdapter); it stands on its own here.
 */
public final class CompatibilityPriceListener implements PriceApiResponseListener.PriceCallback {
    public final CompatibilityWebView activity;

    public CompatibilityPriceListener(CompatibilityWebView activity) {
        this.activity = activity;
    }

    @Override
    public void onPriceResponse(HashMap<String, String> priceDetails) {
        // An empty price map keeps the previous params, so a blank response never clears them.
        if (priceDetails.size() > 0) {
            activity.params = priceDetails;
        }
    }
}
