/*
 * Runs a PayU CheckoutPro payment, with startPaymentFlow as the entry point that calls the other
 * methods in a fixed order. It ignores repeat calls, builds a transaction id, fills the shared
 * params builder, saves a JSON copy of transaction fields to preferences and builds the params.
 * generateHashFromServer then assembles a large request map, opens checkout behind a progress
 * dialog through callGetHash, and finally posts the map to the server as a payment attempt. Hashes
 * the SDK needs later are fetched by PayUCheckoutListener, which reads mActivity and writes
 * payuResponse on this object.
 */
package com.alvorio.dailyhoroscope.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.SystemClock;

import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper;
import com.alvorio.dailyhoroscope.data.preference.AppPreferences;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.view.prediction.dataclasses.PayUResponse;
import com.alvorio.freehoroscope.astrology.R;
import com.google.gson.Gson;
import com.payu.base.models.PayUPaymentParams;
import com.payu.checkoutpro.PayUCheckoutPro;
import com.payu.checkoutpro.models.PayUCheckoutProConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayUGateway {

    /**
     * Set by startPaymentFlow on each accepted call and read by the later steps and by
     * PayUCheckoutListener, so any of them running before startPaymentFlow sees null.
     */
    Activity mActivity;
    /**
     * Replaced by the caller's cartData in startPaymentFlow, and sent as cart_entries only when it
     * holds at least one element.
     */
    private JSONArray cartArray = new JSONArray();
    /**
     * A single builder is reused across payments; setPaymentParam overwrites every field it sets,
     * so only fields it never sets could carry over from an earlier payment.
     */
    private PayUPaymentParams.Builder builder = new PayUPaymentParams.Builder();
    private PayUPaymentParams mPaymentParams;
    public PayUResponse payuResponse;
    private String userName;
    /**
     * Elapsed-realtime millis of the last accepted startPaymentFlow call, used for the one-second
     * guard; it starts at 0.
     */
    private long lLastclickTime;

    /**
     * Shows the progress dialog and opens CheckoutPro with mPaymentParams. PayUCheckoutListener
     * holds the dialog and dismisses it on cancel, on failure or when a hash reply arrives. A
     * fresh payuResponse is created first so a success callback has an object to write into.
     * Exceptions are only printed.
     */
    private void callGetHash() {
        try {
            ProgressDialog dialog = new ProgressDialog(mActivity);
            dialog.setMessage(mActivity.getResources().getString(R.string.please_wait));
            dialog.show();

            PayUCheckoutProConfig checkoutProConfig = new PayUCheckoutProConfig();


            checkoutProConfig.setMerchantName(mActivity.getResources().getString(R.string.app_name_english));
            checkoutProConfig.setMerchantLogo(R.drawable.ic_launcher);
            checkoutProConfig.setAutoApprove(true);
            checkoutProConfig.setMerchantResponseTimeout(1000);
            payuResponse = new PayUResponse();

            PayUCheckoutPro.open(mActivity, mPaymentParams, checkoutProConfig, new PayUCheckoutListener(this, dialog));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Gathers payment fields, profile, language, currency, agent or call-centre data and the five
     * udf values into one string map, then opens checkout and posts the map. paymentParams must be
     * non-null because it is dereferenced straight away.
     */
    private void generateHashFromServer(PayUPaymentParams paymentParams, Activity activity, Boolean isCallCenter) {
        String callCenterReferenceId, agentName, campaign_name, callCenterOfferId;
        String invid = "";
        HashMap<String, String> params = new HashMap<>();
        String userID = String.valueOf(StaticMethods.getDefaultUser(activity).getUserId());
        String cartEntries = "";
        // An empty cart leaves cart_entries as the empty string, not "[]".
        if (cartArray.length() > 0) {
            cartEntries = cartArray.toString();
        }
        params.put("key", paymentParams.getKey());
        params.put("amount", paymentParams.getAmount());
        params.put("txnid", paymentParams.getTransactionId());
        params.put("email", paymentParams.getEmail());
        params.put("phone", paymentParams.getPhone());
        params.put("productinfo", paymentParams.getProductInfo());
        params.put("firstname", paymentParams.getFirstName());
        params.put("profileUser", userName);
        params.put("userid", StaticMethods.GetServerUserId(activity));
        params.put("profile", userID);
        params.put("lang", StaticMethods.getLanguageCode(activity));
        params.put("versionCode", "199");
        params.put("versionName", "2.3.7.8");
        params.put("cart_entries", cartEntries);
        params.put("currencyValue", paymentParams.getAmount());
        params.put("currency", StaticMethods.getCurrency(activity));
        params.put("conversionRate", Double.toString(StaticMethods.getConversionRate(activity)));
        params.put("mobile_number", SharedPreferenceMethods.getFromSharedPreference(activity, "phoneNumber"));

        // Call-centre mode parses the stored reference id. For example, X_AB-12-IN34 gives
        // agent_name AB, the text before the first hyphen after the underscore, and invid 34, the
        // text after -IN. The id must contain an underscore, a later hyphen and -IN, or split and
        // substring throw.
        if (isCallCenter) {
            callCenterReferenceId = SharedPreferenceMethods.getFromSharedPreference(activity, "callcenter_referenceId");
            String firstReferenceId = callCenterReferenceId.split("_")[1];
            agentName = firstReferenceId.substring(0, firstReferenceId.indexOf("-"));
            invid = callCenterReferenceId.split("-" + "IN")[1];
            callCenterOfferId = SharedPreferenceMethods.getFromSharedPreference(activity, "callcenter_offeramount");
            params.put("callcenter_discount", callCenterOfferId);
            params.put("invid", invid);
            params.put("agent_name", agentName);
        } else {
            agentName = SharedPreferenceMethods.getFromSharedPreference(activity, "agentName");
            params.put("agent_name", agentName);
        }
        // These are the additional params set in setPaymentParam, each cast to String; udf4
        // carries the default profile's user-and-place JSON.
        params.put("udf1", (String) paymentParams.getAdditionalParams().get("udf1"));
        params.put("udf2", (String) paymentParams.getAdditionalParams().get("udf2"));
        params.put("udf3", (String) paymentParams.getAdditionalParams().get("udf3"));
        params.put("udf4", (String) paymentParams.getAdditionalParams().get("udf4"));
        params.put("udf5", (String) paymentParams.getAdditionalParams().get("udf5"));

        params.put("is_new_payu", "true");

        // The stored boolean is sent as Y or N.
        String is_whatsapp_permission_enabled = "N";
        if (SharedPreferenceMethods.getBoolean(activity, "is_whatsapp_permission_enabled"))
            is_whatsapp_permission_enabled = "Y";
        params.put("whatsapp_check", is_whatsapp_permission_enabled);

        campaign_name = SharedPreferenceMethods.getFromSharedPreference(activity, "campaign_name");
        params.put("campaign_name", campaign_name);

        // rt is computed by StaticMethods.md5 from a fixed action name, the same way
        // PayUCheckoutListener builds its hash request.
        String encryptedRequest = StaticMethods.md5("GET_HASH_COMBO");

        params.put("rt", encryptedRequest);
        // Checkout opens before the attempt request is sent, and PaymentAttemptListener parses the
        // reply and then discards it, so checkout never waits on that request.
        callGetHash();

        callAttemptApi(params);

    }

    /**
     * Sends params through VolleyClientHelper.getData to the app controller, with
     * PaymentAttemptListener as the callback.
     */
    private void callAttemptApi(HashMap<String, String> params) {
        VolleyClientHelper clientHelper = new VolleyClientHelper(new PaymentAttemptListener());
        clientHelper.getData(mActivity, "https://apps.vendor.example/app/appcontroller.php", params);
    }

    /**
     * Serialises the given fields to one JSON object with Gson and stores it as transactionData in
     * AppSettings, replacing the previous payment's entry; udf1 to udf3 take the last three
     * arguments in order.
     */
    private void saveTransactionData(String key, String txnId, String amount, String filteredProductInfo, String firstName, String email, String mobile, String quantityProduct, String basePricePrduct, String ecomWallet) {

        Map<String, String> transactionData = new HashMap<String, String>();
        transactionData.put("key", key);
        transactionData.put("txnid", txnId);
        transactionData.put("amount", amount);
        transactionData.put("productinfo", filteredProductInfo);
        transactionData.put("firstname", firstName);
        transactionData.put("email", email);
        transactionData.put("phone", mobile);
        transactionData.put("udf1", quantityProduct);
        transactionData.put("udf2", basePricePrduct);
        transactionData.put("udf3", ecomWallet);

        String datamap = new Gson().toJson(transactionData);
        AppPreferences.setStringPreference(mActivity, "AppSettings", "transactionData", datamap);
    }

    // Set all the payment parameters here
    private PayUPaymentParams.Builder setPaymentParam(String txnId, String amount, String firstName, String productinfo, String email, String mobile, String basePricePrduct, String quantityProduct, String pgProducts) {
        // Fills udf1 to udf3 from the arguments, udf4 with the default profile's user-and-place
        // JSON and udf5 with the app package name, then sets these along with contact, callback
        // URL, production and key fields on the shared builder.
        HashMap<String, Object> additionalParam = new HashMap<>();
        String userAndPlace;
        UserVarients defaultUser = StaticMethods.getDefaultUser(mActivity);
        userAndPlace = defaultUser.getUserPlaceJson();

        additionalParam.put("udf1", basePricePrduct);
        additionalParam.put("udf2", quantityProduct);
        additionalParam.put("udf3", pgProducts);
        additionalParam.put("udf4", userAndPlace);          // user and place information of the default profile
        additionalParam.put("udf5", "com.alvorio.freehoroscope.astrology");


        // Each call returns the same builder, which is also the field, so the returned value and
        // this.builder are one object.
        builder
                .setAmount(amount)
                .setTransactionId(txnId)
                .setPhone(mobile)
                .setProductInfo(productinfo)
                .setFirstName(firstName)
                .setEmail(email)
                .setSurl("https://apps.vendor.example/app/appcontroller.php?rt=5ba9d512aeef7bae80fc46b5c3d2c6b9")
                .setFurl("https://apps.vendor.example/app/appcontroller.php?rt=664c3236aca69690fcdb8f07e3e77811")
                .setIsProduction(true)
                .setUserCredential(mobile)
                .setKey("YOUR_PAYU_MERCHANT_KEY")
                .setAdditionalParams(additionalParam);


        return builder;
    }

    /**
     * Entry point for a payment; the Activity argument becomes mActivity for every later step. A
     * call within one second of the last accepted one returns at once and does nothing.
     */
    public void startPaymentFlow(Activity mActivity, String mobile, String firstName, String pgProducts, String filteredProductInfo, String email, String basePricePrduct, String quantityProduct, String ecomWallet, JSONArray cartData, Boolean isCallCenter) {

            /*prevents many clicks at a time*/
        if (SystemClock.elapsedRealtime() - lLastclickTime < 1000) {
            return;
        }
        // The timestamp is updated before any other work, so even a call that later throws blocks
        // retries for one second.
        lLastclickTime = SystemClock.elapsedRealtime();

        String userAndPlace;
        UserVarients defaultUser = StaticMethods.getDefaultUser(mActivity);
        userAndPlace = defaultUser.getUserPlaceJson();
        this.mActivity = mActivity;
        this.cartArray = cartData;
        try {
            // If the profile JSON is malformed or has no name, the exception is printed and
            // userName keeps its previous value, null on the first payment, which is then sent as
            // profileUser.
            JSONObject userAndPlaceJson = new JSONObject(userAndPlace);
            userName = userAndPlaceJson.getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Generate Transaction ID for Order
        String txnId = mActivity.getString(R.string.txn_id_prefix) + System.currentTimeMillis();
        // The transaction id is the txn_id_prefix string resource followed by the current epoch
        // millis; it is also saved as gPayIdentification in the TRANSACTION-KEY group.
        AppPreferences.setStringPreference(mActivity, "TRANSACTION-KEY", "gPayIdentification", txnId);

        builder = setPaymentParam(txnId, mobile, firstName, pgProducts, filteredProductInfo, email, basePricePrduct, quantityProduct, ecomWallet);

        saveTransactionData("YOUR_PAYU_MERCHANT_KEY", txnId, mobile, pgProducts, firstName, filteredProductInfo, email, pgProducts, quantityProduct, ecomWallet);

        try {
            // If build throws, the exception is printed and mPaymentParams keeps its previous
            // value, null on the first payment, before being passed on below.
            mPaymentParams = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        generateHashFromServer(mPaymentParams, mActivity, isCallCenter);
    }

}
