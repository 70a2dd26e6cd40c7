/*
 * Sends the app's network requests to several fixed endpoints and, for all but one, reports the
 * outcome to the ResponseCallback given at construction. Six methods build a VolleyClientHelper
 * around an anonymous VolleyDataListener that passes the raw response string to onSuccess and any
 * VolleyError to onFailure, then call getData with the caller's context, a fixed endpoint and a
 * parameter map. They differ when onSuccess throws: setPostRequest and setCartCouponRequest also
 * pass that exception to onFailure, while the others only print it, so the callback never hears of
 * it. sendMoengagePush instead posts a JSON body through the application's shared queue with
 * listeners that ignore the result.
 */
package com.alvorio.dailyhoroscope.data.network;

import android.app.Activity;
import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.alvorio.dailyhoroscope.MyApplication;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebServiceListener {
    /**
     * Shared by every request method; each anonymous listener reads it when its response arrives,
     * so a null callback fails only at that point.
     */
    private ResponseCallback responseListener;
    private Activity mActivity;

    /**
     * Only the callback and activity are stored; mContext stays null with this constructor, and no
     * request method reads either field.
     */
    public WebServiceListener(ResponseCallback responseListener, Activity activity) {
        this.responseListener = responseListener;
        this.mActivity = activity;
    }

    private Context mContext;

    /**
     * Counterpart to the activity constructor: mActivity stays null here.
     */
    public WebServiceListener(ResponseCallback responseListener, Context context) {
        this.responseListener = responseListener;
        this.mContext = context;
    }

    /**
     * The caller's map goes to getData unchanged, and the same endpoint is used by
     * isReportPurchased and getReportData.
     */
    public void setPostRequest(Context context, HashMap<String, String> stringHashMap) {
        VolleyClientHelper volleyClientObj = new VolleyClientHelper(new VolleyDataListener() {
            @Override
            public void OnServerDataCompleted(String successData) {
                // An exception thrown by onSuccess, including JSONException, is printed and
                // then passed to onFailure.
                try {
                    // onSuccess may throw JSONException while parsing; any exception caught here
                    // is printed and then reported as a failure.
                    responseListener.onSuccess(successData);
                } catch (Exception jsonException) {
                    jsonException.printStackTrace();
                    responseListener.onFailure(jsonException);
                }
            }

            @Override
            public void OnErrorReturned(VolleyError errorString) throws Exception {
                responseListener.onFailure(errorString);
            }
        });
        volleyClientObj.getData(context, "https://apps.horoscope.example/horoscope/appcontroller.php", stringHashMap);

    }

    public void setCouponRequest(Context context, HashMap<String, String> stringHashMap) {
        VolleyClientHelper volleyClientObj = new VolleyClientHelper(new VolleyDataListener() {
            @Override
            public void OnServerDataCompleted(String successData) {
                // Unlike setPostRequest, an exception from onSuccess is only printed, so the
                // callback sees neither success nor failure.
                try {
                    responseListener.onSuccess(successData);
                } catch (Exception jsonException) {
                    jsonException.printStackTrace();
                }
            }

            @Override
            public void OnErrorReturned(VolleyError errorString) throws Exception {
                responseListener.onFailure(errorString);
            }
        });
        volleyClientObj.getData(context, "https://www.horoscope.example/offers/checkcoupon?", stringHashMap);

    }

    public void setCartCouponRequest(Context context, HashMap<String, String> stringHashMap) {
        VolleyClientHelper volleyClientObj = new VolleyClientHelper(new VolleyDataListener() {
            @Override
            public void OnServerDataCompleted(String successData) {
                try {
                    // An exception from onSuccess is printed and then forwarded to onFailure, as
                    // in setPostRequest.
                    responseListener.onSuccess(successData);
                } catch (Exception jsonException) {
                    jsonException.printStackTrace();
                    responseListener.onFailure(jsonException);
                }
            }

            @Override
            public void OnErrorReturned(VolleyError errorString) throws Exception {
                responseListener.onFailure(errorString);
            }
        });
        volleyClientObj.getData(context, "https://apps.horoscope.example/api/coupons/api_coupon_details.php?", stringHashMap);

    }

    /**
     * Builds its own parameter map instead of taking one: the request type is the MD5 of a fixed
     * tag, plus the SKU and the caller's profile data string.
     */
    public void isReportPurchased(Context context, String productSKUS , String postRequestKey){
        HashMap<String, String> params = new HashMap<>();
        params.put("rt", StaticMethods.md5("GET_USER_PROFILES_PURCHASES"));
        params.put("sku", productSKUS);
        params.put("profile_data" , postRequestKey);
        VolleyClientHelper volleyClientObj = new VolleyClientHelper(new VolleyDataListener() {
            @Override
            public void OnServerDataCompleted(String successData) {
                try {
                    // An exception from onSuccess is only printed and is not forwarded.
                    responseListener.onSuccess(successData);
                } catch (Exception jsonException) {
                    jsonException.printStackTrace();
                }
            }

            @Override
            public void OnErrorReturned(VolleyError errorString) throws Exception {
                responseListener.onFailure(errorString);
            }
        });
        volleyClientObj.getData(context, "https://apps.horoscope.example/horoscope/appcontroller.php", params);
    }

    /**
     * Same endpoint and forwarding as setPostRequest, except an exception from onSuccess is only
     * printed.
     */
    public void getReportData(Context context, HashMap<String, String> stringHashMap) {
        VolleyClientHelper volleyClientObj = new VolleyClientHelper(new VolleyDataListener() {
            @Override
            public void OnServerDataCompleted(String successData) {
                try {
                    responseListener.onSuccess(successData);
                } catch (Exception jsonException) {
                    jsonException.printStackTrace();
                }
            }

            @Override
            public void OnErrorReturned(VolleyError errorString) throws Exception {
                responseListener.onFailure(errorString);
            }
        });
        volleyClientObj.getData(context, "https://apps.horoscope.example/horoscope/appcontroller.php", stringHashMap);

    }

    /**
     * Sends the caller's map to an external lookup service rather than the app's own backend; an
     * onSuccess exception is only printed.
     */
    public void getCountryCodeRequest(Context context, HashMap<String, String> stringHashMap) {
        VolleyClientHelper volleyClientObj = new VolleyClientHelper(new VolleyDataListener() {
            @Override
            public void OnServerDataCompleted(String successData) {
                try {
                    responseListener.onSuccess(successData);
                } catch (Exception jsonException) {
                    jsonException.printStackTrace();
                }
            }

            @Override
            public void OnErrorReturned(VolleyError errorString) throws Exception {
               responseListener.onFailure(errorString);
            }
        });
        volleyClientObj.getData(context, "http://www.geoplugin.net/json.gp?", stringHashMap);

    }

    /**
     * The context argument is not used; the request goes through MyApplication's queue rather than
     * VolleyClientHelper, and responseListener is never called.
     */
    public void sendMoengagePush(Context context , JSONObject payload) {

        String baseUrl = "http://api-01.moengage.com/v2/transaction/sendpush?";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(JsonObjectRequest.Method.POST, baseUrl,
                payload, new MoEngagePushSuccessListener(), new MoEngagePushErrorListener());
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest);

    }

    /**
     * An exception from onSuccess is only printed, as in setCouponRequest.
     */
    public void setWalletRequest(Context context, HashMap<String, String> stringHashMap) {
        VolleyClientHelper volleyClientObj = new VolleyClientHelper(new VolleyDataListener() {
            @Override
            public void OnServerDataCompleted(String successData) {
                try {
                    responseListener.onSuccess(successData);
                } catch (Exception jsonException) {
                    jsonException.printStackTrace();
                }
            }

            @Override
            public void OnErrorReturned(VolleyError errorString) throws Exception {
                responseListener.onFailure(errorString);
            }
        });
        volleyClientObj.getData(context, "https://apps.horoscope.example/api/cashback/index.php", stringHashMap);

    }

    /**
     * onSuccess gets the raw response body; onFailure gets either a VolleyError or an exception
     * thrown by onSuccess, depending on the request method.
     */
    public interface ResponseCallback {
        void onSuccess(String success) throws JSONException;

        void onFailure(Exception exception);


    }
}
