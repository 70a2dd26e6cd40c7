/*
 * Keeps Google Play subscription and coupon purchase state in shared preferences.
 * checkSubscriptionStatus first re-checks a stored coupon purchase, then checkIfUserIsSubscribed
 * creates the billing client and connects it with BillingSetupListener. That listener's query
 * hands each owned purchase back to setSubscriptionStatus, setCouponSubscriptionStatus and
 * checkIfAutoRenewed, in that order. A stored "exp_date" that has passed is treated as a renewal:
 * the expiry moves forward by the plan length, "arcount" rises and a payment record is posted to
 * the server. The coupon status writes cast subscriptionResponse to SubscriptionStatusListener,
 * and billingClient must be set by checkIfUserIsSubscribed before the listeners use it.
 */
package com.alvorio.dailyhoroscope.view.helper;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.volley.VolleyError;
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper;
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.data.preference.AppPreferences;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.SubscriptionStatusListener;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.prediction.apicalls.ApiDataProcess;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponCodeRedemption implements PurchasesUpdatedListener {
    /**
     * Created lazily by the first renewal post and reused by every later post from this instance.
     */
    private String reqid;
    /**
     * Written as a side effect of isCouponValid. setUpPredictionAPICalls reads it to choose the
     * coupon or subscription branch, so isCouponValid has to run first for the same purchase.
     */
    private String mSku = "";
    private Context mContext;
    /**
     * Package-private so BillingSetupListener and PurchaseQueryListener can query and acknowledge
     * through it; replaced on each checkIfUserIsSubscribed call.
     */
    BillingClient billingClient;
    private SubscriptionResponse subscriptionResponse;
    String gPayIdentification;
    /**
     * No members. setCouponSubscriptionStatus and checkSubscriptionStatus cast it to
     * SubscriptionStatusListener, and a failed cast is caught there and skips the coupon flag
     * write.
     */
    public interface SubscriptionResponse{

    }

    /**
     * Only stores the arguments; no billing client exists until checkIfUserIsSubscribed runs.
     */
    public CouponCodeRedemption(SubscriptionResponse subscriptionResponse,Context mContext){
        this.mContext=mContext;
        this.subscriptionResponse=subscriptionResponse;
    }

    private void AsyncTaskSubscriptionCheck() {
        checkIfUserIsSubscribed(mContext);
    }

    /*********** AutoRenewal methods *******/
    private String MillisectoDate(String purchaseTime) {
        // Turns an epoch-millisecond string into the "yyyy.MM.dd.HH.mm.ss" form used for
        // "exp_date", in the device's default time zone. Non-numeric input throws
        // NumberFormatException to the caller.
        final String OLD_FORMAT = "yyyy.MM.dd.HH.mm.ss";
        SimpleDateFormat formatter = new SimpleDateFormat(OLD_FORMAT, Locale.ENGLISH);
        long mTime = 0;
        mTime = Long.parseLong(purchaseTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mTime);
        String dateFormat = formatter.format(calendar.getTime());
        return dateFormat;
    }

    /**
     * Parses exDate in the same form and adds planDays calendar days. If parsing fails, the
     * Calendar keeps the current time, so the days are counted from now.
     */
    private String addingExpiry(String exDate, int planDays) {
        final String OLD_FORMAT = "yyyy.MM.dd.HH.mm.ss";
        SimpleDateFormat formatter = new SimpleDateFormat(OLD_FORMAT, Locale.ENGLISH);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(formatter.parse(exDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DATE, planDays);  // number of days to add
        String finalDate = formatter.format(c.getTime());
        return finalDate;
    }

    /**
     * With a stored expiry, the new expiry is counted from that expiry, so renewals chain back to
     * back. Without one, it is counted from the purchase time. The result overwrites "exp_date".
     */
    private void autoRenewalUpdate(boolean hasExpiryDate, String purchaseTime, String productId) {
        String autoRenewDate = "", exDate = "";
        autoRenewDate = MillisectoDate(purchaseTime);
        if (hasExpiryDate) {//expDate is filled in sharedpreferences
            exDate = SharedPreferenceMethods.getFromSharedPreference(mContext, "exp_date");
            exDate = addingExpiry(exDate, checkPlanDays(productId));
        } else {//expDate is empty in sharedpreferences
            exDate = addingExpiry(autoRenewDate, checkPlanDays(productId));
        }
        SharedPreferenceMethods.setToSharedPreference(mContext, "exp_date", exDate);

    }

    /**
     * Runs once per owned purchase with its JSON and payload. An empty or unparsable stored expiry
     * makes the parse fail and leaves expDate null, so such a case is either caught by the
     * emptiness check or skipped.
     */
    void checkIfAutoRenewed(JSONObject jsonObject,String payload) throws JSONException {
        String expiryDate = SharedPreferenceMethods.getFromSharedPreference(mContext, "exp_date");
        String currentDate = MillisectoDate(String.valueOf(System.currentTimeMillis()));
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss", Locale.ENGLISH);
        Date expDate = null;
        Date currDate = null;
        try {
            expDate = format.parse(expiryDate);
            currDate = format.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // First sight of this subscription: the expiry becomes purchase time plus plan days and
        // the renewal count is cleared. Nothing is posted to the server.
        if (SharedPreferenceMethods.getFromSharedPreference(mContext, "exp_date").isEmpty()) {
            autoRenewalUpdate(false, jsonObject.getString("purchaseTime"), jsonObject.getString("productId"));
            SharedPreferenceMethods.removeIntegerSharedPreference(mContext,"arcount");
        } else if (expDate != null && currDate != null) {
            // Only a lapsed expiry counts as a renewal. Example: a 30-day plan whose expiry passed
            // one day ago gets a new expiry 29 days from now, its count rises by one, and the
            // payment is posted carrying that count.
            if (expDate.before(currDate)) {
                autoRenewalUpdate(true, jsonObject.getString("purchaseTime"), jsonObject.getString("productId"));
                getAutoRenewCount();
                setUpPredictionAPICalls(payload,jsonObject.getString("orderId"),jsonObject.getString("productId"));
            }
        }
    }

    /**
     * Compared case-insensitively. 365 / 2 is integer division, so the six-month plan gets 182
     * days. Any other product, including an unknown one, gets 30.
     */
    private int checkPlanDays(String productId) {
        switch (productId.toLowerCase()) {
            case "dailypredictions_1year":
                return 365;
            case "dailypredictions_6month":
                return (365 / 2);
        }
        return 30;
    }

    /**
     * Writes the stored "arcount" plus one back. setUpPredictionAPICalls then puts this value into
     * txnid and orderid, so it must run before the post.
     */
    private void getAutoRenewCount() {
        int count = 0;
        if (!SharedPreferenceMethods.getIntFromSharedPreference(mContext, "arcount").toString().isEmpty()) {
            count = SharedPreferenceMethods.getIntFromSharedPreference(mContext, "arcount") + 1;
            SharedPreferenceMethods.setIntToSharedPreference(mContext, "arcount", count);
        }
    }

    /**
     * DAY_OF_YEAR addition rolls into later months and years as needed. The yyyyMMdd round trip
     * leaves midnight in the default zone, so the result compares day by day with other
     * yyyyMMdd-parsed dates.
     */
    private Date getExpiryDate(Date date, int days) throws ParseException {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(date);

        // Add Days
        mCalendar.add(Calendar.DAY_OF_YEAR, days);
        Date newDate = mCalendar.getTime();

        // Drop the time of day by formatting and parsing the date again
        String dateString = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(newDate);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        date = sdf.parse(dateString);
        return date;
    }


    /**
     * Base amounts are chosen by lower-cased product id: 1249 for the year plan, 349 for six
     * months and 299 otherwise. StaticMethods.getPaymentAmount converts the base, and its result
     * is sent as both currencyValue and price.
     */
    private String getPlanPrice(String productId) {
        String originalPrice = "299";
        switch (productId.toLowerCase()) {
            case "dailypredictions_1year":
                originalPrice = "1249";
                break;
            case "dailypredictions_6month":
                originalPrice = "349";
                break;
        }

        return StaticMethods.getPaymentAmount(mContext, originalPrice);
    }

    /**
     * Returns "" unless auth.f_3 is non-null and has a non-null email; any exception also yields
     * "".
     */
    private String getUserEmail() {
        String userEmail = "";
        try {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            FirebaseUser user = auth.f_3;
            if (user != null) {
                user = auth.f_3;
                if (user.getEmail() != null) {
                    userEmail = auth.f_3.getEmail();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return userEmail;
    }


    /**
     * True only when both preferences are set, the sku is exactly "dailypredictions_1year" and its
     * yyyyMMdd expiry is strictly after today. An expiry of today or earlier removes both keys and
     * returns false. A parse error returns false and keeps the keys.
     */
    final  boolean isSingleProductPurchaseValid(){
        try {
            if (!SharedPreferenceMethods.getFromSharedPreference(mContext, "subscriptionExpiryDate").equals("") && !SharedPreferenceMethods.getFromSharedPreference(mContext, "subscriptionSku").equals("")) {
                String skuName=SharedPreferenceMethods.getFromSharedPreference(mContext, "subscriptionSku");
                if(skuName.equals("dailypredictions_1year")) {
                    String subExp = SharedPreferenceMethods.getFromSharedPreference(mContext, "subscriptionExpiryDate");
                    String curDate = StaticMethods.getDatePredictionFormat();
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);

                    Date expDate = format.parse(subExp);
                    Date currDate = format.parse(curDate);
                    if (expDate.after(currDate)) {
                        return true;

                    } else {
                        SharedPreferenceMethods.removeSharedPreference(mContext, "subscriptionExpiryDate");
                        SharedPreferenceMethods.removeSharedPreference(mContext, "subscriptionSku");
                        return false;
                    }
                }
                else{
                    return false;
                }
            } else {
                return false;
            }

        }catch (Exception e){
            return false;
        }
    }

    /**
     * An auto-renewing purchase has its time and product stored so checkSubscriptionStatus can
     * re-check it later without billing. A non-renewing one has them removed. Validity is computed
     * either way, which also sets mSku.
     */
    void setCouponSubscriptionStatus(JSONObject jsonObject) {
        try {
            if (jsonObject.getBoolean("autoRenewing")) {
                SharedPreferenceMethods.setToSharedPreference(mContext, "couponPurchaseTime", jsonObject.getString("purchaseTime"));
                SharedPreferenceMethods.setToSharedPreference(mContext, "couponPurchaseProduct", jsonObject.getString("productId"));
            }else{
                SharedPreferenceMethods.removeSharedPreference(mContext, "couponPurchaseTime");
                SharedPreferenceMethods.removeSharedPreference(mContext, "couponPurchaseProduct");
            }
            boolean couponValid = isCouponValid(jsonObject.getString("purchaseTime"), jsonObject.getString("productId"));
            // The flag is written through the view model's context, not mContext.
            SharedPreferenceMethods.setBoolean(((SubscriptionStatusListener) subscriptionResponse).viewModel.getContext(), "couponPurchaseActive", couponValid);
        }catch(Exception e){}
    }
    /**
     * Auto-renewing sets the flag. Otherwise the flag is removed unless the stored year-plan
     * purchase is still valid; this branch never sets the flag to true.
     */
    void setSubscriptionStatus(JSONObject jsonObject) {
        try {
            if (jsonObject.getBoolean("autoRenewing")) {
                SharedPreferenceMethods.setBoolean(mContext, "subscriptionActive", true);
            }else{
                if(!isSingleProductPurchaseValid()){
                    SharedPreferenceMethods.removeBoolean(mContext, "subscriptionActive");
                }
            }
        }catch(Exception e){}
    }

    /**
     * Builds the payment record for a detected renewal and sends it with Volley. txnid and orderid
     * take the current "arcount" as a suffix, so checkIfAutoRenewed has to bump the count before
     * calling this.
     */
    private void setUpPredictionAPICalls(String payload,String orderId, String productIdName) {
        gPayIdentification = AppPreferences.getStringPreference(mContext, "TRANSACTION-KEY", "gPayIdentification");

        String planPrice = getPlanPrice(productIdName);

        if (reqid == null) {
            reqid = System.currentTimeMillis() + "-" + StaticMethods.GetServerUserId(mContext);
        }
        HashMap<String, String> parameters = new HashMap<String, String>();
        // mSku is the product from the last isCouponValid call. Outside the coupon flow
        // (AppConstants.FROM) this marks the subscription active. Inside it, the payload's
        // purchase time and product are stored for later checks and the coupon code is sent.
        if(StaticMethods.getCouponProducts(mContext).contains(mSku) || StaticMethods.getSubscriptionProducts(mContext).contains(mSku)){
            if(!AppConstants.FROM.equals("couponRedemption")){
                SharedPreferenceMethods.setBoolean(mContext, "subscriptionActive", true);
            }else{
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(payload);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    SharedPreferenceMethods.setToSharedPreference(mContext, "couponPurchaseTime", jsonObject.getString("purchaseTime"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    SharedPreferenceMethods.setToSharedPreference(mContext, "couponPurchaseProduct", jsonObject.getString("productId"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                parameters.put("couponCode", AppConstants.COUPON_CODE);
            }
        }
        UserVarients defaultUVarient = StaticMethods.getDefaultUser(mContext);
        JSONObject userObject=null;
        try {
            userObject = new JSONObject(defaultUVarient.getUserPlaceJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String installRef=SharedPreferenceMethods.getFromSharedPreference(mContext, "installReferrerUrl");
        parameters.put("campaignData",installRef.equals("")?"NONE":installRef);
        parameters.put("email", getUserEmail());
        parameters.put("input", payload);
        parameters.put("reqid", reqid);
        parameters.put("pg", "googlePlay");
        parameters.put("currencyValue", planPrice);
        parameters.put("currency", StaticMethods.getCurrency(mContext));
        parameters.put("conversionRate", Double.toString(StaticMethods.getConversionRate(mContext)));
        // The suffix keeps ids distinct per renewal: orderId "abc" with arcount 2 is sent as
        // "abc-2". txnid is built the same way from the stored gPayIdentification.
        parameters.put("txnid", gPayIdentification + "-" + SharedPreferenceMethods.getIntFromSharedPreference(mContext, "arcount"));
        parameters.put("userid", StaticMethods.GetServerUserId(mContext));
        parameters.put("name", defaultUVarient.getUserName());
        parameters.put("orderid", orderId +"-" + SharedPreferenceMethods.getIntFromSharedPreference(mContext, "arcount"));
        parameters.put("sku", productIdName);
        parameters.put("price", planPrice);
        parameters.put("autorenewal", "true");
        try {
            // The name from the place JSON replaces the one put above. A JSONException here keeps
            // the earlier value.
            parameters.put("name",userObject.getString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        parameters.put("profileData",defaultUVarient.getUserPlaceJson());
        parameters.put("mobile_number", SharedPreferenceMethods.getFromSharedPreference(mContext, "phoneNumber"));
        parameters.put("agent_name", SharedPreferenceMethods.getFromSharedPreference(mContext, "agentName"));
        parameters.put("branch_key", StaticMethods.getBranchKey(mContext));
        parameters.put("productName", productIdName);
        parameters.put("aaid", SharedPreferenceMethods.getFromSharedPreference(mContext, "aaid"));
        // Referral fields are sent only while is_first_purchase is set and both the code and the
        // email are non-empty.
        if (SharedPreferenceMethods.getBoolean(mContext, "is_first_purchase")) {
            if (!SharedPreferenceMethods.getFromSharedPreference(mContext, "branch_referral_code").equals("")&&
                    !SharedPreferenceMethods.getFromSharedPreference(mContext, "parent_referral_email").equals("")) {
                parameters.put("parent_referral_email", SharedPreferenceMethods.getFromSharedPreference(mContext, "parent_referral_email"));
                parameters.put("parent_referral_code", SharedPreferenceMethods.getFromSharedPreference(mContext, "branch_referral_code"));

            }
        }
        parameters.put("campaign_name", SharedPreferenceMethods.getFromSharedPreference(mContext, "campaign_name"));
        parameters.put("rt", StaticMethods.md5("INAPP_HISTORY"));

        // Payment data is saved before the request and cleared in both callbacks. Success also
        // clears is_first_purchase, so referral fields are not sent again, and clears campaign
        // data.
        StaticMethods.savePaymentData(mContext,parameters);
        VolleyClientHelper mVolleyClientHelper = new VolleyClientHelper(new VolleyDataListener() {
            @Override
            public void OnServerDataCompleted(String mResponse) {
                SharedPreferenceMethods.setBoolean(mContext, "is_first_purchase", false);

                StaticMethods.clearPaymentData(mContext);
                StaticMethods.clearCampaginData(mContext);


            }

            @Override
            public void OnErrorReturned(VolleyError mVolleyError) {
                StaticMethods.clearPaymentData(mContext);
            }
        });
        // With no network nothing is sent, and the saved payment data stays stored.
        if (StaticMethods.isNetworkAvailable(mContext)) {
            mVolleyClientHelper.getData(mContext, "https://apps.horoscope-service.example/controller/appcontroller.php", parameters);
        }
    }
    /**
     * Left empty; owned purchases are read through the query in BillingSetupListener instead.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases){

    }
    /**
     * A null context throws before anything changes. Each call builds a new client with this
     * object as its purchases listener and replaces billingClient. The rest of the check runs
     * asynchronously once connection setup finishes.
     */
    public void checkIfUserIsSubscribed(final Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        BillingClientImpl billingClientImpl = new BillingClientImpl(context, this);
        billingClient = billingClientImpl;
        billingClientImpl.startConnection(new BillingSetupListener(this, context));
    }
    /**
     * Refreshes couponPurchaseActive from the stored coupon purchase first, so it is updated even
     * if billing never connects, then starts the Play query. Any exception, including a failed
     * cast, silently skips the remaining steps.
     */
    public void checkSubscriptionStatus(){
        try {
            String couponPurchaseTime = SharedPreferenceMethods.getFromSharedPreference(mContext, "couponPurchaseTime");
            String couponPurchaseProduct = SharedPreferenceMethods.getFromSharedPreference(mContext, "couponPurchaseProduct");
            if (!couponPurchaseTime.equals("") && !couponPurchaseProduct.equals("")) {
                boolean couponValid = isCouponValid(couponPurchaseTime, couponPurchaseProduct);
                SharedPreferenceMethods.setBoolean(((SubscriptionStatusListener) subscriptionResponse).viewModel.getContext(), "couponPurchaseActive", couponValid);
            }
            AsyncTaskSubscriptionCheck();
        }catch (Exception exp){

        }
    }
    /**
     * Sets mSku even when returning false. The purchase time is cut to its day, and "duration"
     * days from StaticMethods.getSubscriptionDetails are added. The purchase is valid while
     * ApiDataProcess.getStartDate is on or before that day: a 30-day coupon bought on day D stays
     * valid through D+30. A missing duration or any exception gives false.
     */
    public boolean isCouponValid(String purchaseTime, String mSku) {
        this.mSku = mSku;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
            Date currDate = format.parse(ApiDataProcess.getStartDate());
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(purchaseTime));
            String purDate = format.format(calendar.getTime());
            Date expDate = format.parse(purDate);
            JSONObject jsonObject = null;
            jsonObject = StaticMethods.getSubscriptionDetails(mContext, mSku);
            if(jsonObject.has("duration")) {

                // A non-numeric duration throws NumberFormatException, which the catch turns into
                // false.
                expDate = getExpiryDate(expDate, Integer.parseInt(jsonObject.getString("duration")));

                if (currDate.before(expDate) || currDate.equals(expDate)) {
                    return true;
                }
            }
        } catch (Exception e) {}

        return false;
    }
}
