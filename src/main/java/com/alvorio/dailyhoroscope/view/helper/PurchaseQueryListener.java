/*
 * Handles the result of the subscription purchase query. When billingResult.a is 0 and purchases
 * exist, each non-pending purchase updates subscription, coupon and auto-renewal state through the
 * CouponCodeRedemption. Unacknowledged purchases are then acknowledged through the same billing
 * client. An empty list clears the stored expiry and renewal count and drops the active flag
 * unless the year-plan purchase is still valid. Any other billingResult.a changes nothing.
 */
package com.alvorio.dailyhoroscope.view.helper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;

import java.util.List;

import org.json.JSONException;

public final class PurchaseQueryListener implements PurchasesResponseListener {
    public final BillingSetupListener billingSetupListener;

    public PurchaseQueryListener(BillingSetupListener billingSetupListener) {
        this.billingSetupListener = billingSetupListener;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.a == 0) {
            if (purchases.size() > 0) {
                for (int i = 0; i < purchases.size(); i++) {
                    Purchase purchase = purchases.get(i);
                    // a stored state of 4 means pending, anything else counts as purchased
                    int purchaseState = purchase.c.optInt("purchaseState", 1);
                    if (purchaseState == 4) {
                        purchaseState = 2;
                    } else {
                        purchaseState = 1;
                    }
                    if (purchaseState == 1) {
                        // An owned subscription: its plan's status and expiry are stored as the store reports them.
                        CouponCodeRedemption redemption = billingSetupListener.couponCodeRedemption;
                        // Order matters. setCouponSubscriptionStatus sets mSku through
                        // isCouponValid, and checkIfAutoRenewed's server post reads mSku.
                        redemption.setSubscriptionStatus(purchase.c);
                        redemption.setCouponSubscriptionStatus(purchase.c);
                        try {
                            // purchase.a is passed as the payload; a JSONException stops only the
                            // renewal step for this purchase.
                            redemption.checkIfAutoRenewed(purchase.c, purchase.a);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A missing flag counts as acknowledged, so nothing is sent.
                        if (!purchase.c.optBoolean("acknowledged", true)) {
                            AcknowledgeResponseListener responseListener=new AcknowledgeResponseListener();
                            AcknowledgePurchaseParams.Builder acknowledgePurchaseParams=new AcknowledgePurchaseParams.Builder();
                            String purchaseToken = purchase.b();
                            // A null token throws out of the callback, and any remaining purchases
                            // in the list are not processed.
                            if (purchaseToken==null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            AcknowledgePurchaseParams params=new AcknowledgePurchaseParams();
                            params.a = purchaseToken;
                            billingSetupListener.couponCodeRedemption.billingClient.acknowledgePurchase(params,responseListener);
                        }
                    }
                }
            } else {
                // No owned subscriptions remain, so the renewal tracking is reset.
                SharedPreferenceMethods.removeSharedPreference(billingSetupListener.context, "exp_date");
                SharedPreferenceMethods.removeIntegerSharedPreference(billingSetupListener.context,"arcount");
                if(!billingSetupListener.couponCodeRedemption.isSingleProductPurchaseValid()) {
                    SharedPreferenceMethods.removeBoolean(billingSetupListener.context, "subscriptionActive");
                }
            }
        }
    }
}
