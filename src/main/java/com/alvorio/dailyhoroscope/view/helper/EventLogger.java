package com.alvorio.dailyhoroscope.view.helper;

import android.content.Context;

/**
 * The consultancy payment screen's name for MoEngageEventTracker.setPaymentFailureActions: the SKU,
 * the outcome, the language/amount field, the gateway and the transaction id.
 */
public final class EventLogger {
    private EventLogger() {
    }

    public static void logPaymentEvent(Context context, String sku, String outcome, String language, String gateway,
                                       String transactionId) {
        MoEngageEventTracker.setPaymentFailureActions(context, sku, outcome, language, gateway, transactionId);
    }
}
