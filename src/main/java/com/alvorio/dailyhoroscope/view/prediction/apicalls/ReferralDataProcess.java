package com.alvorio.dailyhoroscope.view.prediction.apicalls;

import android.content.Context;

import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper;
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The referral requests: the user's own code, the referrer behind a code, the parent code of a new
 * user, the wallet total and the referrer's push after a first purchase. Each request answers the
 * one handler given at construction.
 */
public class ReferralDataProcess {

    private static final String APP_URL = "https://apps.example/app/appcontroller.php";
    private static final String CASHBACK_URL = "https://apps.example/api/cashback/index.php";

    /**
     * onSuccess2 gets the answer's "value" (an email, a code or a total; "" when the server has
     * none), onError a failed request or an unreadable answer.
     */
    public interface ReferralResponseHandler {
        void onSuccess2(String value);

        void onError();
    }

    private final ReferralResponseHandler handler;
    private final Context context;

    public ReferralDataProcess(ReferralResponseHandler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    /** Looks up the email of the user who owns the referral code. */
    public void getReferrerEmailFromServer(String referralCode) {
        HashMap<String, String> params = request("GET_REFERRER_EMAIL");
        params.put("referral_code", referralCode);
        send(APP_URL, params, "value");
    }

    /** Registers the user's own code, with the code they were referred by ("" for none). */
    public void sendReferralCodeToServer(String referralCode, String parentReferralCode) {
        HashMap<String, String> params = request("ADD_REFERRAL_CODE");
        params.put("referral_code", referralCode);
        params.put("parent_referral_code", parentReferralCode);
        send(APP_URL, params, "value");
    }

    /** Records the code the user entered as the one they were referred by. */
    public void sendParentReferralCodeToServer(String parentReferralCode) {
        HashMap<String, String> params = request("ADD_PARENT_REFERRAL_CODE");
        params.put("parent_referral_code", parentReferralCode);
        send(APP_URL, params, "value");
    }

    /** Asks for the user's own referral code. */
    public void getReferralCodeFromServer() {
        send(APP_URL, request("GET_REFERRAL_CODE"), "value");
    }

    /** Asks the cashback API for the wallet total of the signed-in email. */
    public void getTotalWallet(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "get_total");
        params.put("rt", StaticMethods.md5("CASHBACK_API"));
        params.put("email", StaticMethods.getEmailId(context));
        send(CASHBACK_URL, params, "total");
    }

    /** Tells the server that a referred user made the first purchase, so it notifies the referrer. */
    public void sendPushNotification() {
        HashMap<String, String> params = request("REFERRAL_PUSH");
        params.put("parent_referral_email",
                SharedPreferenceMethods.getFromSharedPreference(context, "parent_referral_email"));
        params.put("parent_referral_code",
                SharedPreferenceMethods.getFromSharedPreference(context, "branch_referral_code"));
        send(APP_URL, params, "value");
    }

    private HashMap<String, String> request(String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("rt", StaticMethods.md5(type));
        params.put("email", StaticMethods.getEmailId(context));
        return params;
    }

    private void send(String url, HashMap<String, String> params, final String field) {
        new VolleyClientHelper(new VolleyDataListener() {
            @Override
            public void OnServerDataCompleted(String data) {
                String value;
                try {
                    value = new JSONObject(data).optString(field, "");
                } catch (Exception e) {
                    handler.onError();
                    return;
                }
                handler.onSuccess2(value);
            }

            @Override
            public void OnErrorReturned(VolleyError error) {
                handler.onError();
            }
        }).getData(context, url, params);
    }
}
