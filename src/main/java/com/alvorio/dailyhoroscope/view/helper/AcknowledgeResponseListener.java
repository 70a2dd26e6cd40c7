/*
 * Receives the outcome of a purchase acknowledgement sent from PurchaseQueryListener and takes no
 * action on it.
 */
package com.alvorio.dailyhoroscope.view.helper;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public final class AcknowledgeResponseListener implements AcknowledgePurchaseResponseListener {

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

    }
}
