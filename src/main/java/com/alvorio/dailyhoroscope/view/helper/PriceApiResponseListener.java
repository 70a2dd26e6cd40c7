package com.alvorio.dailyhoroscope.view.helper;

import android.content.Context;

import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper;
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Asks the server for a product's price. The answer is a JSON object with the sku, the user's
 * sign-in status ("userSignedInStatus") and the price breakdown ("pricing": BASE_PRICE,
 * DEFAULT_DISCOUNT, APP_SPECIAL_DISCOUNT, SUBSCRIPTION_DISCOUNT, COUPON_DISCOUNT, FINAL_PRICE ...).
 */
public class PriceApiResponseListener {

    private static final String URL = "https://apps.example/app/appcontroller.php";

    /** Gets the breakdown as a map; an empty map means the price could not be had. */
    public interface PriceCallback {
        void onPriceResponse(HashMap<String, String> priceData);
    }

    /** Gets the whole answer as text, for screens that hand it on to a web page. */
    public interface PriceResponseCallback {
        void onSuccess(String response);
    }

    private PriceCallback priceCallback;
    private PriceResponseCallback responseCallback;

    public PriceApiResponseListener(PriceCallback priceCallback) {
        this.priceCallback = priceCallback;
    }

    public PriceApiResponseListener(PriceResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    /**
     * The price of sku with the product coupon and the cart coupon ("Flat0" for none); userStatus
     * is the "true"/"false" sign-in flag the screens work out. A failed request gets no answer.
     */
    public void getProductPriceResponse(Context context, String sku, String productCoupon,
                                        String cartCoupon, String userStatus) {
        request(context, sku, productCoupon, cartCoupon, userStatus, new VolleyDataListener() {
            @Override
            public void OnServerDataCompleted(String data) {
                responseCallback.onSuccess(data);
            }

            @Override
            public void OnErrorReturned(VolleyError error) {
                error.printStackTrace();
            }
        });
    }

    /** The breakdown of sku without coupons; a failed request or answer gives an empty map. */
    public void getPaymentResponse(Context context, String sku) {
        request(context, sku, "Flat0", "Flat0", null, new VolleyDataListener() {
            @Override
            public void OnServerDataCompleted(String data) {
                HashMap<String, String> priceData = new HashMap<>();
                try {
                    JSONObject pricing = new JSONObject(data).getJSONObject("pricing");
                    Iterator<String> keys = pricing.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        priceData.put(key, pricing.getString(key));
                    }
                } catch (Exception e) {
                    priceData.clear();
                }
                priceCallback.onPriceResponse(priceData);
            }

            @Override
            public void OnErrorReturned(VolleyError error) {
                priceCallback.onPriceResponse(new HashMap<>());
            }
        });
    }

    private void request(Context context, String sku, String productCoupon, String cartCoupon,
                         String userStatus, VolleyDataListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("rt", StaticMethods.md5("GET_PRODUCT_PRICE"));
        params.put("sku", sku);
        params.put("coupon", productCoupon);
        params.put("cart_coupon", cartCoupon);
        if (userStatus != null) {
            params.put("user_status", userStatus);
        }
        params.put("currency", StaticMethods.getCurrency(context));
        new VolleyClientHelper(listener).getData(context, URL, params);
    }
}
