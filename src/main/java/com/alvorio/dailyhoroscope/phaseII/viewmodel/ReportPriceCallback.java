package com.alvorio.dailyhoroscope.phaseII.viewmodel;

import com.alvorio.dailyhoroscope.phaseII.utils.Resource;
import com.alvorio.dailyhoroscope.phaseII.utils.Status;
import com.alvorio.dailyhoroscope.view.helper.PriceApiResponseListener;

import java.util.HashMap;

/**
 * Posts a report's price response to holder, a ReportChildViewModel. The shrinker had merged a
 * Sentry callback into this class; it is left out.
 */
public final class ReportPriceCallback implements PriceApiResponseListener.PriceCallback {
    public final Object holder;

    public ReportPriceCallback(Object holder) {
        this.holder = holder;
    }

    @Override
    public final void onPriceResponse(HashMap priceData) {
        ReportChildViewModel viewModel = (ReportChildViewModel) holder;
        // An empty map counts as failure and is posted as ERROR with an empty message. postValue
        // allows this to run off the main thread.
        if (!priceData.isEmpty()) {
            viewModel.priceLiveData.postValue(new Resource<>(Status.SUCCESS, priceData, null));
        } else {
            viewModel.priceLiveData.postValue(new Resource<>(Status.ERROR, null, ""));
        }
    }

}
