/*
 * Stores the result of a price lookup in the consult-now screen and hides its loading indicator.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.view.View;

import com.alvorio.dailyhoroscope.view.helper.PriceApiResponseListener;

import java.util.HashMap;

public final class ConsultPriceListener implements PriceApiResponseListener.PriceCallback {
    public final ConsultNowActivity activity;

    public ConsultPriceListener(ConsultNowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPriceResponse(HashMap hashMap) {
        // An empty map changes nothing: the progress indicator stays visible and any earlier
        // priceValues are kept.
        if (hashMap.size() > 0) {
            ConsultNowActivity activity = this.activity;
            activity.priceValues = hashMap;
            activity.binding.progressUser.setVisibility(View.GONE);
        }
    }
}
