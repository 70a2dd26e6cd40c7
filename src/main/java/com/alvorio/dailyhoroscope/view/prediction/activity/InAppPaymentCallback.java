package com.alvorio.dailyhoroscope.view.prediction.activity;

import com.alvorio.dailyhoroscope.data.network.VolleyDataListener;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.android.volley.VolleyError;

/**
 * Server answer to the INAPP_HISTORY sync of a subscription: the saved payment data is cleared whether the server took it or not,
 * as the billing screen's other payment calls do.
 */
public final class InAppPaymentCallback implements VolleyDataListener {
    private final InAppBilling activity;

    public InAppPaymentCallback(InAppBilling activity) {
        this.activity = activity;
    }

    @Override
    public void OnServerDataCompleted(String itemData) {
        StaticMethods.clearPaymentData(activity);
    }

    @Override
    public void OnErrorReturned(VolleyError error) {
        StaticMethods.clearPaymentData(activity);
    }
}
