/*
 * Runs a Paytm payment for the items in the local cart and reports the outcome to the app server.
 * onCreate reads the cart from the database and the amount, request id, sku and report language
 * from the intent extras, then takes the order id saved under gPayIdentification and clears those
 * preferences. ChecksumTask posts the order fields to a checksum endpoint off the main thread,
 * builds a PaytmOrder with the returned hash and starts the transaction, with this activity as the
 * callback. Each Paytm callback leads to reportSuccess, reportFailure or reportUserCancel, which
 * post to the same endpoint and close the activity when the request returns. The static
 * statusDialog is dismissed or used on every outcome.
 */
package com.alvorio.dailyhoroscope.view.consultancy.paytm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.alvorio.dailyhoroscope.data.database.DatabaseHelper;
import com.alvorio.dailyhoroscope.data.network.ApiListener;
import com.alvorio.dailyhoroscope.data.network.ApiRequest2;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.model.CartItem;
import com.alvorio.dailyhoroscope.utils.AppUtils;
import com.alvorio.dailyhoroscope.utils.OrderSubmitter;
import com.alvorio.dailyhoroscope.utils.PaymentState;
import com.alvorio.dailyhoroscope.view.helper.PaymentDialogHelper;
import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity;
import com.alvorio.dailyhoroscope.view.prediction.activity.ShippingAddressActivity;
import com.alvorio.freehoroscope.astrology.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.g.o;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Paytm SDK reports the transaction result back to this same activity through the callback
 * interface, so its state fields carry data from onCreate to the result handlers.
 */
public class PaytmChecksum extends BaseActivity implements PaytmPaymentTransactionCallback {
    /**
     * The same value is sent as MID both to the checksum endpoint and in the PaytmOrder.
     */
    private String merchantId = "YOUR_PAYTM_MID";
    /**
     * Starts as the order id saved in preferences, or null if none was saved, and ChecksumTask
     * replaces it with the server's ORDER_ID, or "" when the response has none.
     */
    private String txnId;
    private String amount;
    private String customerId;
    /**
     * Replaced by the RESPCODE of the transaction response, where "01" together with TXN_SUCCESS
     * counts as success.
     */
    private String responseCode = "0";
    private AppCompatActivity activity;

    /**
     * Only reportSuccess sets this, from the last cart entry, so the failure and cancel paths pass
     * "" to updateTodayPurchaseStatus unless a success report ran first.
     */
    String skuCode = "";
    /**
     * Rebuilt from cartItems in onTransactionResponse before any report, and read by reportPayment
     * and reportSuccess.
     */
    JSONArray cartJson = new JSONArray();
    /**
     * The skus of the cart items in cart order, cleared and refilled on each transaction response
     * and checked there for PCOL and PPOL.
     */
    ArrayList<String> skuList = new ArrayList<>();
    Bundle extras;

    /**
     * Hands the joined skus and product names from cartParams, together with the amount, status,
     * transaction id, cartJson and the per-item sku list, to OrderSubmitter under the gateway name
     * "paytm".
     */
    private void reportPayment(String status, String txnId) {

        // cartParams rebuilds the whole map on each call, so it runs twice here, both times over
        // the same cartItems.
        String productNameList = (String)cartParams().get("productNameList");
        String skuList = (String)cartParams().get("skuList");

        OrderSubmitter orderSubmitter = new OrderSubmitter();

        orderSubmitter.submit("paytm", skuList, amount, this, txnId, status, productNameList,cartJson, this.skuList);
    }

    // Joins the sku, product name and language of every cart item into comma separated lists
    private HashMap<String, String> cartParams() {
        HashMap<String, String> params = new HashMap<>();

        String skuList = "";
        String productNameList = "";
        String languageList = "";

        // A null or empty cart leaves all three lists as "" in the map.
        if(cartItems != null && cartItems.size() > 0){

            for (int i=0; i < cartItems.size(); i++){

                // A comma goes before every item after the first, which is found from skuList
                // being non-empty, so items LI/English and CP/Hindi give "LI,CP" and
                // "English,Hindi".
                if(!skuList.equals("")){
                    skuList = skuList+",";
                    productNameList = productNameList+",";
                    languageList = languageList+",";
                }

                skuList = skuList+cartItems.get(i).getSku();
                productNameList = productNameList+cartItems.get(i).getProductName();
                languageList = languageList+cartItems.get(i).getReportLanguage();

            }

        }
        params.put("skuList", skuList);
        params.put("languageList", languageList);
        params.put("productNameList", productNameList);

        return  params;
    }

    /**
     * Both come from the intent extras in onCreate, and reportSuccess may overwrite rptLang from
     * the last cart entry.
     */
    String sku;
    String rptLang;

    /**
     * Returns the signed-in Firebase user's email, or "" when there is no user, the user has no
     * email, or an exception occurs.
     */
    private String getUserEmail() {
        String email = "";

        try {
            FirebaseAuth mAuth = FirebaseAuth.getInstance();

            if (mAuth.getCurrentUser() != null && mAuth.getCurrentUser().getEmail() != null) {
                email = mAuth.getCurrentUser().getEmail();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return email;
    }

    /**
     * Records a failed order with an empty transaction id through reportPayment, then posts a
     * CANCELED status whose purchaseData is the Paytm response bundle's text.
     */
    private void reportFailure(Bundle inResponse) {
        // statusDialog is static and this class never assigns it, so it must be set before any
        // payment outcome arrives.
        statusDialog.dismiss();

        reportPayment("failed", "");

        String errorBody = "";

        // A null bundle, as passed from onTransactionCancel, leaves purchaseData empty.
        if (inResponse != null)
            errorBody = inResponse.toString();

        HashMap<String, String> params = new HashMap<>();
        JSONObject paramObj = new JSONObject();

        try {
            params.put("txnid", txnId);
            paramObj.put("message", "payment failed");
            paramObj.put("purchaseData", "" + errorBody);
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.put("email", getUserEmail());
        params.put("input", paramObj.toString());
        params.put("status", "CANCELED");
        params.put("pg", "paytm");
        params.put("sku", sku);
        params.put("price", amount);
        params.put("reqid", reqId);
        params.put("rptLang", rptLang);
        // Each outcome uses its own request type key from AppUtils.getRequestType: PAY_FAIL here,
        // USER_CANCEL for a cancel and PRODUCT_PURCHASE_CART for a success.
        params.put("rt", AppUtils.getRequestType("PAY_FAIL"));
        params.put("profileData", AppUtils.getDefaultProfile(this).toJson());

        // Both branches close the activity, so it ends whether the server accepts the report or
        // not.
        ApiRequest2 apiRequest2 = new ApiRequest2(new ApiListener() {
            @Override
            public void onError(VolleyError error) {
                AppUtils.closeActivity(PaytmChecksum.this);
            }

            @Override
            public void onSuccess(String msg) {
                AppUtils.closeActivity(PaytmChecksum.this);
            }
        });

        AppUtils.addCommonParams(this, params);

        // With no network nothing is sent and no listener will fire, so the activity is finished
        // directly.
        if (AppUtils.isNetworkAvailable(this))
            apiRequest2.send(this, "https://apps.horoscope-service.example/api/appcontroller.php", params);
        else
            finish();
    }

    /**
     * Posts a userCancelled status with empty purchaseData and records no order, and unlike
     * reportFailure it leaves dismissing statusDialog to its callers.
     */
    private void reportUserCancel() {
        JSONObject paramObj = new JSONObject();

        try {
            paramObj.put("message", "user cancelled payment");
            paramObj.put("purchaseData", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("email", getUserEmail());
        params.put("input", paramObj.toString());
        params.put("status", "userCancelled");
        params.put("txnid", txnId);
        params.put("pg", "paytm");
        params.put("sku", sku);
        params.put("price", amount);
        params.put("reqid", reqId);
        params.put("rptLang", rptLang);
        params.put("rt", AppUtils.getRequestType("USER_CANCEL"));
        params.put("profileData", AppUtils.getDefaultProfile(this).toJson());

        ApiRequest2 apiRequest2 = new ApiRequest2(new ApiListener() {
            @Override
            public void onError(VolleyError error) {
                AppUtils.closeActivity(PaytmChecksum.this);
            }

            @Override
            public void onSuccess(String msg) {
                AppUtils.closeActivity(PaytmChecksum.this);
            }
        });

        AppUtils.addCommonParams(this, params);

        if (AppUtils.isNetworkAvailable(this))
            apiRequest2.send(this, "https://apps.horoscope-service.example/api/appcontroller.php", params);
        else
            finish();
    }

    /**
     * Shows a load error, dismisses the status dialog and, if the purchase started from the
     * "today" screen, marks its status failed before finishing, and a0 and onErrorLoadingWebPage
     * do the same.
     */
    @Override
    public void Q(String key) {
        Toast.makeText(this, "Problem while loading paytm, please try after some time or choose other payment method", Toast.LENGTH_SHORT).show();
        statusDialog.dismiss();
        // The status is updated only when PaymentState.screen is exactly "today".
        if (PaymentState.screen != null && !PaymentState.screen.equals("") && PaymentState.screen.equals("today"))
            AppUtils.updateTodayPurchaseStatus("failed", skuCode);
        finish();
    }

    /**
     * A back press inside the Paytm flow is reported as a user cancel and marks the "today"
     * purchase "cancelled" rather than "failed".
     */
    @Override
    public void onBackPressedCancelTransaction() {
        reportUserCancel();
        statusDialog.dismiss();
        if (PaymentState.screen != null && !PaymentState.screen.equals("") && PaymentState.screen.equals("today"))
            AppUtils.updateTodayPurchaseStatus("cancelled", skuCode);
        finish();
    }

    @Override
    public void onErrorLoadingWebPage(int key1, String key2, String key3) {
        Toast.makeText(this, "Problem while loading paytm, please try after some time or choose other payment method", Toast.LENGTH_SHORT).show();
        statusDialog.dismiss();
        if (PaymentState.screen != null && !PaymentState.screen.equals("") && PaymentState.screen.equals("today"))
            AppUtils.updateTodayPurchaseStatus("failed", skuCode);
        finish();
    }

    /**
     * Runs the default back handling first, then reports the cancel through reportFailure with no
     * bundle, so the server receives CANCELED and the order is recorded as failed.
     */
    @Override
    public void onTransactionCancel(String key1, Bundle key2) {
        super.onBackPressed();
        reportFailure(null);
        statusDialog.dismiss();
        if (PaymentState.screen != null && !PaymentState.screen.equals("") && PaymentState.screen.equals("today"))
            AppUtils.updateTodayPurchaseStatus("failed", skuCode);
        finish();
    }

    /**
     * Posts the success with the cart entries, logs a purchase for each LI, CP and WL item, hides
     * the spinner, then finishes and shows the success message. It throws JSONException if the
     * current profile has no name, and in that case no request is sent.
     */
    void reportSuccess(Bundle bundle, String txnId) throws JSONException {

        String email = AppUtils.getEmail(this);
        String profileData = AppUtils.getCurrentProfile(this).toJson();
        String name = new JSONObject(profileData).getString("name");
        String cartJsonString = "";

        if(cartJson.length() > 0){

            cartJsonString = cartJson.toString();

            // Only the last cart entry supplies skuCode and rptLang, and both are set only when
            // that entry has both keys.
            JSONObject obj = cartJson.getJSONObject(cartJson.length() - 1);

            if(obj != null && obj.has("rptLang") && obj.has("sku")){
                skuCode = obj.getString("sku");
                rptLang = obj.getString("rptLang");
            }
        }

        String errorBody = "";

        if (bundle != null)
            errorBody = bundle.toString();

        HashMap<String, String> params = new HashMap<>();

        try {
            params.put("pg", "paytm");
            // txnid comes from the txnId field set in the checksum step, while orderid below comes
            // from the parameter, which is the ORDERID of the Paytm response.
            params.put("txnid", this.txnId);

            String referrerUrl = SharedPreferenceMethods.getFromSharedPreference(this, "installReferrerUrl");

            // An empty saved referrer is sent as "NONE".
            if (referrerUrl.equals(""))
                referrerUrl = "NONE";

            params.put("campaignData", referrerUrl);

            params.put("email", email);
            params.put("input", errorBody);
            params.put("status", "success");
            params.put("reqid", reqId);
            params.put("orderid", txnId);
            params.put("price", amount);
            params.put("userName", name);
            params.put("branch_key", AppUtils.getBranchKey(this));
            params.put("cart_entries", cartJsonString);
            params.put("aaid", SharedPreferenceMethods.getFromSharedPreference(this, "aaid"));
            params.put("rt", AppUtils.getRequestType("PRODUCT_PURCHASE_CART"));

        } catch (Exception e) {
            // An exception here leaves params partly filled, but the request below is still sent
            // with them.
            e.printStackTrace();
        }

        ApiRequest2 apiRequest2 = new ApiRequest2(new ApiListener() {
            @Override
            public void onError(VolleyError error) {
                AppUtils.closeActivity(PaytmChecksum.this);
            }

            @Override
            public void onSuccess(String msg) {
                AppUtils.closeActivity(PaytmChecksum.this);
            }
        });

        AppUtils.addCommonParams(this, params);

        // Unlike the failure paths, nothing finishes the activity here when offline, because
        // finish is called further down in either case.
        if (AppUtils.isNetworkAvailable(this))
            apiRequest2.send(this, "https://apps.horoscope-service.example/api/appcontroller.php", params);

        // The message text is the payment_success_reports format filled with the purchase dialog
        // title, the email and the transaction id.
        String msg = String.format(getResources().getString(R.string.payment_success_reports), getResources().getString(R.string.purchase_dialog_title), email, txnId);

        if(cartItems != null && cartItems.size() > 0){

            for (int i=0; i < cartItems.size(); i++){

                // Only the skus LI, CP and WL are logged per item, each with its own report
                // language and profile data, and other skus are skipped.
                if(cartItems.get(i).getSku().equals("LI")){
                    AppUtils.logPurchase("success", "LI", cartItems.get(i).getReportLanguage(), this, cartItems.get(i).getProfileData());
                }else if(cartItems.get(i).getSku().equals("CP")){
                    AppUtils.logPurchase("success", "CP", cartItems.get(i).getReportLanguage(), this, cartItems.get(i).getProfileData());
                }else if(cartItems.get(i).getSku().equals("WL")){
                    AppUtils.logPurchase("success", "WL", cartItems.get(i).getReportLanguage(), this, cartItems.get(i).getProfileData());
                }

            }

        }

        if(loadingView != null){
            loadingView.setActivated(false);
            loadingView.setVisibility(View.GONE);
        }

        // finish only schedules the activity's end, so the success message is still shown through
        // the static dialog helper after it.
        finish();
        statusDialog.showSuccessMessage(msg);

    }
    @Override
    public void a0(String p0) {
        Toast.makeText(this, "Problem while loading paytm, please try after some time or choose other payment method", Toast.LENGTH_SHORT).show();
        statusDialog.dismiss();
        if (PaymentState.screen != null && !PaymentState.screen.equals("") && PaymentState.screen.equals("today"))
            AppUtils.updateTodayPurchaseStatus("failed", skuCode);
        finish();
    }
    /**
     * Builds cartJson and skuList from the cart first, then reports success when RESPCODE is "01"
     * and STATUS is TXN_SUCCESS, and failure for any other pair.
     */
    @Override
    public void onTransactionResponse(Bundle inResponse) {

        responseCode = inResponse.getString("RESPCODE");
        String status = inResponse.getString("STATUS");

        JSONArray jArray = new JSONArray();
        try {

            // Cleared so that a second response does not add its skus to those of the first.
            skuList.clear();

            if(cartItems != null && cartItems.size() > 0){

                for (int i=0; i < cartItems.size(); i++){

                    CartItem cartItem = cartItems.get(i);
                    JSONObject jObj = new JSONObject();
                    // Profile data must be JSON with a "name" key, otherwise the exception ends
                    // the loop, and cartJson and skuList keep only the items built before it.
                    JSONObject profileJson = new JSONObject(cartItem.getProfileData());

                    String proCode = "";

                    try{
                        // The coupon code is the cpcode value of non-empty coupon JSON, and any
                        // parse error gives "".
                        if(!cartItem.getCouponDetails().equals("") && new JSONObject(cartItem.getCouponDetails()).has("cpcode"))
                            proCode = new JSONObject(cartItem.getCouponDetails()).getString("cpcode");
                    }catch (Exception e){
                        proCode = "";
                    }


                    // Non-empty consultancy details and porutham data are nested as JSON objects,
                    // and empty ones stay as the string "".
                    if(!cartItem.getConsultancyDetails().equals(""))
                        jObj.put("consultancyDetails", new JSONObject(cartItem.getConsultancyDetails()));
                    else
                        jObj.put("consultancyDetails", cartItem.getConsultancyDetails());

                    if(!cartItem.getPoruthamData().equals(""))
                        jObj.put("poruthamData", new JSONObject(cartItem.getPoruthamData()));
                    else
                        jObj.put("poruthamData", cartItem.getPoruthamData());

                    jObj.put("productName", cartItem.getProductName());
                    jObj.put("rptLang", cartItem.getReportLanguage());
                    jObj.put("price", cartItem.getPrice());
                    jObj.put("name", profileJson.getString("name"));
                    jObj.put("sku", cartItem.getSku());
                    jObj.put("couponDetails", cartItem.getCouponDetails());
                    jObj.put("couponName", proCode);
                    jObj.put("profileData", profileJson);

                    jArray.put(jObj);

                    skuList.add(cartItem.getSku());

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Assigned even when the loop stopped part way, so the reports see whatever entries were
        // built.
        cartJson = jArray;

        if (responseCode.equals("01") && status.equals("TXN_SUCCESS")) {

            Bundle params = new Bundle();
            // ITEM_ID carries the amount and ITEM_NAME the sku from the intent extras.
            params.putString(FirebaseAnalytics.Param.ITEM_ID, amount);
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, sku);
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "paytm");
            FirebaseAnalytics.getInstance(this).logEvent("app_purchases", params);

            // This local hides the txnId field and holds the ORDERID from the Paytm response.
            String txnId = inResponse.getString("ORDERID");

            // A cart that holds PCOL or PPOL continues to ShippingAddressActivity with the order
            // details, and PPOL is chosen when both are present.
            if (skuList.contains("PCOL") || skuList.contains("PPOL")) {

                String sku = "PCOL";

                if(skuList.contains("PPOL"))
                    sku = "PPOL";

                // The order is recorded as a success here, and reportSuccess is not called on this
                // branch, so the details go on through the intent extras.
                reportPayment("success", txnId);

                Intent intent = new Intent(this, ShippingAddressActivity.class);
                intent.putExtra("transactionResponse", inResponse.toString());
                intent.putExtra("pg", "paytm");
                intent.putExtra("rptLang", rptLang);

                intent.putExtra("price", amount);

                intent.putExtra("sku", sku);
                intent.putExtra("reqid", reqId);
                intent.putExtra("orderid", txnId);
                intent.putExtra("txnid", txnId);

                startActivity(intent);
                finish();

            } else {

                o spinnerStyle = new o();

                // The spinner is shown while reportSuccess runs, and reportSuccess hides it again.
                if(loadingView != null){
                    loadingView.a(spinnerStyle);
                    loadingView.setActivated(true);
                    loadingView.setVisibility(View.VISIBLE);
                }

                // If reportSuccess throws, for example on a profile without a name, the exception
                // is only printed and the activity is not finished here.
                reportPayment("success", txnId);
                try {
                    reportSuccess(inResponse, txnId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Any response other than a success, including a null STATUS check result, is reported
            // as a failure, and the "today" purchase is marked failed.
            reportFailure(inResponse);
            statusDialog.dismiss();
            if (PaymentState.screen != null && !PaymentState.screen.equals("") && PaymentState.screen.equals("today"))
                AppUtils.updateTodayPurchaseStatus("failed", skuCode);
            finish();
        }
    }

    /**
     * Bound in onCreate, and every use checks it for null.
     */
    private SpinKitView loadingView;

    /**
     * Calls the default back handling first, then posts a user cancel and marks the "today"
     * purchase "cancelled".
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        reportUserCancel();
        statusDialog.dismiss();
        if (PaymentState.screen != null && !PaymentState.screen.equals("") && PaymentState.screen.equals("today"))
            AppUtils.updateTodayPurchaseStatus("cancelled", skuCode);
        finish();
    }

    SharedPreferences prefs;
    /**
     * Loaded once in onCreate, and read by cartParams, onTransactionResponse and reportSuccess.
     */
    List<CartItem> cartItems;
    String reqId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.in_app_billing);

        loadingView = (SpinKitView) findViewById(R.id.spin_kit_inapp);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        extras = getIntent().getExtras();

        activity = this;
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        cartItems = databaseHelper.getCartItems();
        // Without extras, amount, reqId, sku and rptLang stay null and are sent that way.
        if (extras != null) {
            amount = extras.getString("txnAmount");

            reqId = extras.getString("reqid");
            sku = extras.getString("sku");
            rptLang = extras.getString("rptLang");

            extras.getString("service_name");
        }

        // Mode 0 is MODE_PRIVATE.
        prefs = getSharedPreferences("TRANSACTION-KEY", 0);
        // The saved order id is read and the file is then cleared, so a second start of this
        // screen finds null unless the id is saved again.
        txnId = prefs.getString("gPayIdentification", null);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();

        AppUtils.getDefaultProfile(getApplicationContext());
        // The customer id is the txn_id_prefix string followed by the value from
        // AppUtils.getCustomerId.
        customerId = getResources().getString(R.string.txn_id_prefix)+AppUtils.getCustomerId(this);

        // Runs on the shared thread pool so it does not queue behind other AsyncTasks, and the
        // empty array is passed only to fill the varargs.
        new ChecksumTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ArrayList[0]);
    }

    public class ChecksumTask extends AsyncTask {
        String checksumUrl = "https://apps.horoscope-service.example/consultancy/Paytm_checksum/generateChecksum.php", checksumHash = "";
        private ProgressDialog progressDialog;
        /**
         * This initializer runs when the task is constructed in onCreate, so the callback URL
         * keeps the order id from preferences even if doInBackground later replaces txnId.
         */
        String callbackUrl = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + txnId;
        public ChecksumTask() {
            progressDialog = new ProgressDialog(PaytmChecksum.this);
        }
        /**
         * Runs on the main thread before doInBackground and shows a progress dialog that
         * onPostExecute dismisses.
         */
        protected void onPreExecute() {
            progressDialog.setMessage("Please wait");
            progressDialog.show();
        }
        @SafeVarargs
        @Override
        protected final Object doInBackground(Object... objects) {
            ArrayList[] lists = (ArrayList[]) objects;
            ChecksumClient checksumClient = new ChecksumClient(PaytmChecksum.this);
            // The body is form-style text in which only the email is URI-encoded, and the other
            // values are joined as they are.
            String params = "MID=" + merchantId + "&ORDER_ID=" + txnId + "&CUST_ID=" + customerId + "&CHANNEL_ID=WAP&TXN_AMOUNT=" + amount + "&WEBSITE=horoscopeapp&EMAIL="+Uri.encode(getUserEmail())+"&CALLBACK_URL=" + callbackUrl + "&INDUSTRY_TYPE_ID=Retail";
            // A null response leaves checksumHash as "" and txnId unchanged.
            JSONObject checkSumResponse = checksumClient.makeHttpRequest(checksumUrl, "POST", params);
            if (checkSumResponse != null) {
                try {
                    if (checkSumResponse.has("CHECKSUMHASH")) {
                        checksumHash = checkSumResponse.getString("CHECKSUMHASH");
                    } else {
                        checksumHash = "";
                    }
                    // The server's ORDER_ID replaces txnId and is the order id used in the
                    // PaytmOrder, so the request and the payment refer to the same order.
                    if (checkSumResponse.has("ORDER_ID")) {
                        txnId = checkSumResponse.getString("ORDER_ID");
                    } else {
                        txnId = "";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return checksumHash;
        }
        /**
         * Runs on the main thread and builds the same fields as the checksum request, with the raw
         * email and the returned hash, and the payment starts even when the hash is "".
         */
        protected void onPostExecute(Object o) {
            String checksumHash = (String) o;

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            com.paytm.pgsdk.PaytmPGService paytmOrder = com.paytm.pgsdk.PaytmPGService.a();
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("MID", merchantId);
            paramMap.put("ORDER_ID", txnId);
            paramMap.put("CUST_ID", customerId);
            paramMap.put("CHANNEL_ID", "WAP");
            paramMap.put("TXN_AMOUNT", amount);
            paramMap.put("WEBSITE", "horoscopeapp");
            paramMap.put("CALLBACK_URL", callbackUrl);
            paramMap.put("EMAIL", getUserEmail());
            paramMap.put("CHECKSUMHASH", checksumHash);
            paramMap.put("INDUSTRY_TYPE_ID", "Retail");

            com.paytm.pgsdk.PaytmOrder Order = new com.paytm.pgsdk.PaytmOrder(paramMap);

            // The order must be set on the service before startPaymentTransaction, and the second
            // argument is passed as null.
            paytmOrder.initialize(Order, null);

            PaytmChecksum paytmChecksum = PaytmChecksum.this;

            // This activity is passed both as the context and as the callback, so the SDK results
            // reach the handlers above.
            paytmOrder.startPaymentTransaction(paytmChecksum, true, true, paytmChecksum);
        }
    }
    /**
     * Only calls the default handling.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Static and shared, and every outcome path in this class dismisses it or shows a message
     * through it.
     */
    public static PaymentDialogHelper statusDialog;
}
