package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.view.View;

/**
 * The upselling screen's buy button: buys the selected product (PCOLActivity.onBuyNowClicked).
 */
public final class BuyNowClickListener implements View.OnClickListener {
    public final PCOLActivity activity;

    public BuyNowClickListener(PCOLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PCOLActivity.onBuyNowClicked(activity, view);
    }
}
