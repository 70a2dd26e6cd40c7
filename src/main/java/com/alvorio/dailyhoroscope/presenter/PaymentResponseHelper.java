package com.alvorio.dailyhoroscope.presenter;

import android.content.Context;
import android.os.Bundle;

import com.alvorio.dailyhoroscope.view.helper.BranchEventTracker;
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reports the outcome of a payment to the app's trackers once the gateway has answered: a
 * successful order goes to Firebase (purchase, with one item per cart entry), Branch and MoEngage
 * as a purchase; any other status goes to MoEngage as a payment failure. The order itself is
 * recorded on the server and in the database by the checkout code.
 */
public class PaymentResponseHelper {

    /**
     * @param paymentId   the gateway's payment or transaction id
     * @param skuList     the SKUs of the order, comma separated
     * @param amount      the amount paid, as a number
     * @param gateway     the payment gateway (or the order id the call centre flow passes here)
     * @param status      "success" for a paid order
     * @param productNames the product names of the order
     * @param items       the cart entries sent with the order (sku, productName, price)
     * @param itemIds     the SKUs of the cart entries
     * @param response    what the gateway or the order step answered (a date, user id or message)
     * @param isCallCenter true for an order prepared by the call centre
     */
    public void processPaymentResponse(String paymentId, String skuList, String amount, Context context, String gateway,
                                       String status, String productNames, JSONArray items, ArrayList<String> itemIds,
                                       String response, boolean isCallCenter) {
        String screen = isCallCenter ? "callcenter_cart" : "cart";
        if (!"success".equals(status)) {
            MoEngageEventTracker.setPaymentFailureActions(context, skuList, status, productNames, gateway, paymentId);
            return;
        }
        String currency = StaticMethods.getCurrency(context);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, paymentId);
        bundle.putString(FirebaseAnalytics.Param.AFFILIATION, gateway);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
        try {
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, Double.parseDouble(amount));
        } catch (NumberFormatException e) {
            // An amount that is not a number is left out; the event still records the order.
        }
        Bundle[] itemBundles = new Bundle[items.length()];
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            Bundle itemBundle = new Bundle();
            if (item != null) {
                itemBundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.optString("sku"));
                itemBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.optString("productName"));
                itemBundle.putString(FirebaseAnalytics.Param.PRICE, item.optString("price"));
            }
            itemBundles[i] = itemBundle;
        }
        bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, itemBundles);
        new FirebaseTracker().trackEvents(context, FirebaseTracker.PURCHASE, bundle);

        String quantity = String.valueOf(itemIds.size());
        BranchEventTracker.trackPurchaseEvent(context, screen, paymentId, amount, amount, productNames, quantity, skuList,
                0.0);
        MoEngageEventTracker.setPurchaseResponseActions(context, gateway, skuList, amount, "0", "", quantity, "", "0",
                0.0, paymentId, response, 0.0);
    }
}
