/*
 * Runs one Google Play purchase for a product SKU passed in the launching intent, then reports the
 * outcome to the app's server, to analytics and in a confirmation dialog. onCreate reads the
 * extras into instance fields, then either shows the Google link dialog or builds billingClient
 * and hands it a BillingConnectionListener; onActivityResult builds it the same way after a Google
 * sign-in is linked. Once connected, queryProductDetails asks for the product,
 * ProductDetailsCallback launches the purchase flow, and the result reaches onPurchasesUpdated.
 * Success goes through handlePurchase, while the cancel, already-owned and failure cases send
 * reports and finish. The SKU, request id, language and transaction id fields feed every report.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.alvorio.dailyhoroscope.data.components.CartDialog;
import com.alvorio.dailyhoroscope.data.network.GoogleSync;
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper;
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener;
import com.alvorio.dailyhoroscope.data.preference.AppPreferences;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants;
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils;
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables;
import com.alvorio.dailyhoroscope.presenter.PaymentResponseHelper;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.dailyhoroscope.view.prediction.apicalls.ReferralDataProcess;
import com.alvorio.freehoroscope.astrology.R;
import com.android.volley.VolleyError;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state of a single purchase attempt. The fields set in onCreate are read by every
 * report method and callback, so they must be filled before billingClient is built.
 */
public class InAppBilling extends BaseActivity implements com.android.billingclient.api.o {
    public static final int DEFAULT_CODE = 0;
    /**
     * Either "subs" or "inapp", the product-type strings Play Billing uses. It picks the type for
     * the product query and, in onPurchasesUpdated, whether a purchase is acknowledged or
     * consumed.
     */
    public String purchaseType;
    /**
     * Built in onCreate or after Google sign-in linking, and set to null in onDestroy.
     * queryProductDetails and ProductDetailsCallback read it, so it must exist before the
     * connection listener fires.
     */
    public com.android.billingclient.api.d billingClient;
    /**
     * Made visible while a successful purchase is processed and hidden when the success dialog
     * appears; both uses check it for null.
     */
    public ProgressBar progressBar;
    /**
     * Set from the sku extra. It keys every report, every price lookup and the product-set checks
     * in handlePurchase.
     */
    public String productSku;
    public String requestId;
    public String reportLanguage;
    /**
     * Read from preferences in onCreate and sent as txnid in every server record. It is separate
     * from the order id that sendPaymentResponse receives on success.
     */
    public String transactionId;
    /**
     * Stays empty unless the intent carries sku. Otherwise it comes from the service_name extra or
     * from a lookup by SKU.
     */
    public String productName = "";
    public FirebaseAnalytics firebaseAnalytics;
    public final FirebaseTracker firebaseTracker = new FirebaseTracker();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.in_app_billing);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        progressBar = findViewById(R.id.progressbar);
        Bundle bundle = getIntent().getExtras();
        // Uses the TRANSACTION-KEY preference, defaulting to "gPayIdentification" when unset. The
        // value stays fixed for every report this screen sends.
        transactionId = AppPreferences.getStringPreference(this, "TRANSACTION-KEY", "gPayIdentification");
        String profileData = StaticMethods.getTempUser(this).getUserPlaceJson();


        // Fetches the parent referrer's email only when a branch referral code is stored and no
        // parent email is stored yet. handlePurchase can then attach both values on a first
        // purchase; ParentReferralCallback receives the server answer.
        String installReferrerEmail = SharedPreferenceMethods.getFromSharedPreference(InAppBilling.this,
                "branch_referral_code");
        if (!installReferrerEmail.equals("") && SharedPreferenceMethods.getFromSharedPreference
                (InAppBilling.this, "parent_referral_email").equals("")) {
            ReferralDataProcess referralDataProcess = new ReferralDataProcess(new ParentReferralCallback(this), this);
            referralDataProcess.getReferrerEmailFromServer(SharedPreferenceMethods.getFromSharedPreference
                    (InAppBilling.this, "branch_referral_code"));
        }


        // Without extras, or without an sku extra, no billing client is built and the screen does
        // nothing further.
        if (bundle != null) {
            if (bundle.containsKey("sku")) {
                productSku = bundle.getString("sku");
                requestId = bundle.getString("reqid");
                reportLanguage = bundle.getString("rptLang");
                // Maps the caller's "subscription" to Play's "subs" type. Any other value, or a
                // missing one, means a one-time "inapp" product.
                if (bundle.containsKey("purchaseType") && Objects.equals(bundle.getString("purchaseType"), "subscription"))
                    purchaseType = "subs";
                else
                    purchaseType = "inapp";

                String residingCity = bundle.getString("residing_city");
                String residingCountry = bundle.getString("residing_country");
                String occupation = bundle.getString("occupation");
                String mobileNumber = bundle.getString("mobile_number");
                String query = bundle.getString("query");
                String astrologerName = bundle.getString("astrologer_name");
                String serviceType = bundle.getString("service_type");
                String consultationType = bundle.getString("consultation_type");
                String activity = bundle.getString("activity");

                // A missing or empty service_name falls back to the product name that
                // StaticMethods derives from the SKU. For example, a null extra takes the else
                // branch.
                if (bundle.getString("service_name") != null && !bundle.getString("service_name").equals(""))
                    productName = bundle.getString("service_name");
                else productName = StaticMethods.getSkuProducts(this, productSku);

                // When FirebaseAuth's f_3 user is present and its Z0 check passes, the Google link
                // dialog is shown instead of starting billing. Billing is then started by
                // onActivityResult once a Google sign-in with request code 9001 is linked.
                if (FirebaseAuth.getInstance().f_3 != null && FirebaseAuth.getInstance().f_3.Z0()) {
                    DialogUtils.showGoogleLinkDialog(this, false);
                } else {
                    // The activity is passed for both constructor arguments. The
                    // BillingConnectionListener handed to billingClient.d queries product details
                    // once setup reports OK.
                    billingClient = new com.android.billingclient.api.d(this, this);
                    billingClient.d(new BillingConnectionListener(this));
                }


            }
        }
    }

    /**
     * Static so the listener can call it with the activity. It fills the product builder's a and b
     * fields with productSku and purchaseType, wraps that single product in a list and queries it
     * asynchronously with a ProductDetailsCallback. billingClient must already be built, or the
     * call throws NullPointerException.
     */
    public static void queryProductDetails(InAppBilling inAppBilling) {
        com.android.billingclient.api.p.b.a productBuilder = new com.android.billingclient.api.p.b.a();
        productBuilder.a = inAppBilling.productSku;
        productBuilder.b = inAppBilling.purchaseType;
        com.android.billingclient.api.p.a paramsBuilder = new com.android.billingclient.api.p.a();
        paramsBuilder.a = Collections.singletonList(new com.android.billingclient.api.p.b(productBuilder));
        com.android.billingclient.api.p params = new com.android.billingclient.api.p(paramsBuilder);
        com.android.billingclient.api.d client = inAppBilling.billingClient;
        ProductDetailsCallback productDetailsCallback = new ProductDetailsCallback(inAppBilling);
        client.queryProductDetailsAsync(params, productDetailsCallback);
    }

    /**
     * Branches on the result's a value. A 0 with a list runs handlePurchase for each purchase. A 1
     * or a 7 (commented as cancel and already owned) sends a userCancelled response and a report.
     * Any other value, and a 0 with a null list, is treated as a failure. Every non-success branch
     * finishes the screen, while success leaves it open for the dialog.
     */
    @Override
    public final void onPurchasesUpdated(com.android.billingclient.api.g billingResult, List<Purchase> purchases) {
        if (billingResult.a == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                // Holds for any element the loop reaches, so each purchase sets the progress bar
                // and the shared purchase date and SKU.
                if (purchases.size() > 0) {
                    if (progressBar != null)
                        progressBar.setVisibility(View.VISIBLE);
                    CurrentSelectedStaticVariables.purchaseDate = StaticMethods.getCurrentDate();
                    CurrentSelectedStaticVariables.productSku = productSku;
                    // The a field of the first purchase is passed as purchaseData for every
                    // purchase in the list. handlePurchase sends it as the report input and parses
                    // it as JSON on coupon redemption.
                    String purchaseData = purchases.get(0).a;
                    // Sets the activity result code to the same a value, which is 0 on this path.
                    setResult(billingResult.a);
                    // Subscriptions take the acknowledge path (isConsume false). One-time products
                    // are consumed, which Play requires before the same product can be bought
                    // again.
                    if (purchaseType.equals("subs")) {
                        handlePurchase(purchase, purchaseData, false, true);
                    } else
                        handlePurchase(purchase, purchaseData, true, true);
                }
            }
        } else if (billingResult.a == 1) {
            // user cancelled

            sendPaymentResponse("userCancelled", "", "user cancelled");
            Toast.makeText(getApplicationContext(), "Skipping payment..", Toast.LENGTH_SHORT).show();
            reportUserCancelled();
            // Only a FROM of "today" sends the cancellation to sendPaymentDetails; a null or empty
            // FROM skips it.
            if (AppConstants.FROM != null && !AppConstants.FROM.equals(""))
                if (AppConstants.FROM.equals("today"))
                    StaticMethods.sendPaymentDetails("cancelled", productSku);
            MoEngageEventTracker.setPaymentFailureActions(getApplicationContext(), "N/A", "User Cancelled", StaticMethods.getLanguageCode(getApplicationContext()), "Google Play Inapp billing", "N/A");
            finish();
        } else if (billingResult.a == 7) {
            // item already owned
            sendPaymentResponse("userCancelled", "", "item already owned");
            Toast.makeText(getApplicationContext(), "You already own this item..", Toast.LENGTH_SHORT).show();

            reportUserCancelled();
            if (AppConstants.FROM != null && !AppConstants.FROM.equals(""))
                if (AppConstants.FROM.equals("today"))
                    StaticMethods.sendPaymentDetails("cancelled", productSku);
            MoEngageEventTracker.setPaymentFailureActions(getApplicationContext(), "N/A", "Item already owned", StaticMethods.getLanguageCode(getApplicationContext()), "Google Play Inapp billing", "N/A");

            finish();
        } else {
            // A failure is reported twice: sendPaymentResponse with status failed, then
            // reportCanceledPayment with empty purchase data. It is then logged as
            // back_from_payment.
            sendPaymentResponse("failed", "", "failed");

            Toast.makeText(getApplicationContext(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            reportCanceledPayment("");

            Bundle params = new Bundle();
            params.putString("purchase_type", productSku);
            firebaseAnalytics.logEvent("back_from_payment", params);

            if (AppConstants.FROM != null && !AppConstants.FROM.equals(""))
                if (AppConstants.FROM.equals("today"))
                    StaticMethods.sendPaymentDetails("failed", productSku);
            finish();
        }

    }

    /**
     * Builds a CANCELED record whose input is a JSON object holding a fixed message and the
     * purchase data. The string concatenation turns a null purchaseData into "null".
     */
    public final void reportCanceledPayment(String purchaseData) {
        JSONObject inputJson = new JSONObject();
        try {
            inputJson.put("message", "User either cancelled the payment or payment has been rejected by the gateway");
            inputJson.put("purchaseData", purchaseData + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> inAppDataSyncMap = new HashMap<String, String>();
        inAppDataSyncMap.put("email", getUserEmail());
        inAppDataSyncMap.put("input", inputJson.toString());
        inAppDataSyncMap.put("status", "CANCELED");
        inAppDataSyncMap.put("txnid", transactionId);
        inAppDataSyncMap.put("reqid", requestId);
        inAppDataSyncMap.put("pg", "googlePlay");
        inAppDataSyncMap.put("sku", productSku);
        inAppDataSyncMap.put("price", StaticMethods.getProductPrice(productSku));
        // Falls back to the globally selected language when no rptLang extra came in. For example,
        // a null or empty reportLanguage sends CurrentSelectedStaticVariables.languageCode.
        if (reportLanguage != null && !reportLanguage.equals(""))
            inAppDataSyncMap.put("rptLang", reportLanguage);
        else
            inAppDataSyncMap.put("rptLang", CurrentSelectedStaticVariables.languageCode);
        inAppDataSyncMap.put("sku", productSku);
        inAppDataSyncMap.put("rt", StaticMethods.md5("PAY_FAIL"));
        inAppDataSyncMap.put("profileData", com.alvorio.dailyhoroscope.presenter.StaticMethods.getTempUser(this).getUserPlaceJson());
        // Both callbacks clear the saved payment data, so the record is dropped whether the
        // request succeeds or fails.
        VolleyClientHelper volleyClientHelper = new VolleyClientHelper(new VolleyDataListener() {
            @Override
            public void OnServerDataCompleted(String json) {
                StaticMethods.clearPaymentData(InAppBilling.this);
            }

            @Override
            public void OnErrorReturned(VolleyError error) {
                StaticMethods.clearPaymentData(InAppBilling.this);
            }
        });
        // Saved before the request is attempted, so the record exists even when isNetworkAvailable
        // is false and nothing is sent.
        StaticMethods.savePaymentData(this, inAppDataSyncMap);
        if (StaticMethods.isNetworkAvailable(this)) {
            volleyClientHelper.getData(this, "https://apps.example/app/appcontroller.php", inAppDataSyncMap);
        }
    }

    /**
     * Passes the status, the given id and the message to PaymentResponseHelper, together with this
     * screen's SKU, price and product name. On success handlePurchase passes purchase.a() as the
     * id; every other caller passes an empty string.
     */
    public final void sendPaymentResponse(String status, String transactionId, String message) {
        PaymentResponseHelper paymentResponseHelper = new PaymentResponseHelper();
        paymentResponseHelper.processPaymentResponse("googlePlay", productSku, StaticMethods.getProductPrice(productSku), InAppBilling.this, transactionId, status, productName, new JSONArray(), new ArrayList<>(), message, false);

    }

    /**
     * Returns the email of FirebaseAuth's f_3 user. It returns "" when there is no user, no email,
     * or any exception.
     */
    public final String getUserEmail() {
        FirebaseAuth firebaseAuth;
        String email = "";
        try {
            firebaseAuth = FirebaseAuth.getInstance();
            if (firebaseAuth.f_3 != null && firebaseAuth.f_3.getEmail() != null)
                email = firebaseAuth.f_3.getEmail();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return email;
    }


    /**
     * Ends the connection only when billingClient exists and its c() returns true. It then drops
     * the reference, so later code sees null.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (billingClient != null && billingClient.c()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * Consumes the purchase when isConsume is set and acknowledges it otherwise; when isPurchase
     * is set it then reports success. SKUs in the in-app, coupon or subscription sets get a full
     * record with currency data here, and any other SKU goes through handlePaymentSuccess. The two
     * listeners log analytics only when their result's a is 0. A null token throws
     * IllegalArgumentException out of this method, because those throws sit outside both try
     * blocks.
     */
    public final void handlePurchase(Purchase purchase, String purchaseData, boolean isConsume, boolean isPurchase) {

        com.android.billingclient.api.i consumeListener = billingResultData -> {
            int responseCode = billingResultData.a;
            if (responseCode == 0) {
                Bundle params = new Bundle();
                params.putString("item_id", StaticMethods.getProductPrice(productSku));
                params.putString("item_name", productSku);
                params.putString("content_type", "Google Play");

                firebaseAnalytics.logEvent("app_purchases", params);
            }
        };

        com.android.billingclient.api.b ackPurchaseResponseListener = billingResultData -> {
            if (billingResultData.a == 0) {
                Bundle params = new Bundle();
                params.putString("item_id", StaticMethods.getProductPrice(productSku));
                params.putString("item_name", productSku);
                params.putString("content_type", "Google Play");

                firebaseAnalytics.logEvent("app_subscription", params);
            }
        };

        // The ternary maps purchaseState 4 to 2 and anything else to 1, including a missing key,
        // which reads as 1. For example, state 0 or 1 is processed, while state 4 skips the whole
        // block, so nothing is consumed, acknowledged or reported.
        if ((purchase.c.optInt("purchaseState", 1) == 4 ? 2 : 1) == 1) {
            if (isConsume) {
                String purchaseToken = purchase.b();
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }

                com.android.billingclient.api.h consumeParams = new com.android.billingclient.api.h();
                consumeParams.a = purchaseToken;
                billingClient.consumeAsync(consumeParams, consumeListener);
            } else {
                // A missing acknowledged key reads as true, so only a purchase explicitly marked
                // false is acknowledged. An already acknowledged subscription still falls through
                // to the reporting below.
                if (!purchase.c.optBoolean("acknowledged", true)) {
                    new com.android.billingclient.api.a.a_2();
                    String purchaseToken = purchase.b();
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    com.android.billingclient.api.a acknowledgeParams = new com.android.billingclient.api.a();
                    acknowledgeParams.a = purchaseToken;
                    billingClient.a(acknowledgeParams, ackPurchaseResponseListener);
                }
            }
            // onPurchasesUpdated always passes true here.
            if (isPurchase) {
                // The success response goes out before the set check, so both branches below get
                // it.
                sendPaymentResponse("success", purchase.a(), purchaseData);
                Set<String> inAppSet = StaticMethods.getInappProducts(InAppBilling.this);
                Set<String> couponSet = StaticMethods.getCouponProducts(this);
                Set<String> subscriptionSet = StaticMethods.getSubscriptionProducts(this);
                if (inAppSet.contains(productSku) || subscriptionSet.contains(productSku) || couponSet.contains(productSku)) {
                    String orderId = purchase.a();
                    try {
                        // Starts from the stored price. The converted amount from getPaymentAmount
                        // is formatted with at most two decimals, using the separator from
                        // AppConstants.symbols; for example 199.456 becomes 199.46 and 100.0
                        // becomes 100. A failed conversion or parse keeps the stored price.
                        String productPrice = StaticMethods.getProductPrice(productSku);
                        try {
                            String paymentAmount = StaticMethods.getPaymentAmount(this, productPrice);
                            productPrice = new DecimalFormat("#.##", AppConstants.symbols).format(Double.parseDouble(paymentAmount));
                        } catch (Exception e) {

                        }


                        String title = String.format(
                                getResources().getString(R.string.payment_success_inapp),
                                StaticMethods.getSkuProducts(InAppBilling.this, productSku), orderId);

                        int resourceId = R.string.succeesful_payment;
                        String acknowledgeMessage = getString(resourceId);

                        HashMap<String, String> inAppDataSyncMap = new HashMap<>();

                        // Coupon and subscription SKUs get the subscription message. Only coupon
                        // redemption stores the purchaseTime and productId from purchaseData and
                        // sends the coupon code; other subscriptions set subscriptionActive
                        // instead. A null FROM throws here and lands in the catch below.
                        if (StaticMethods.getCouponProducts(this).contains(productSku) ||
                                StaticMethods.getSubscriptionProducts(InAppBilling.this).contains(productSku)) {
                            acknowledgeMessage = getString(R.string.successful_subscription);
                            if (AppConstants.FROM.equals("couponRedemption")) {
                                JSONObject jsonObject = new JSONObject(purchaseData);
                                SharedPreferenceMethods.setToSharedPreference(this,
                                        "couponPurchaseTime", jsonObject.getString("purchaseTime"));
                                SharedPreferenceMethods.setToSharedPreference(this,
                                        "couponPurchaseProduct", jsonObject.getString("productId"));

                                inAppDataSyncMap.put("couponCode", AppConstants.COUPON_CODE);
                            } else
                                SharedPreferenceMethods.setBoolean(InAppBilling.this,
                                        "subscriptionActive", true);
                        }
                        // The dialog is shown before the profile JSON is parsed, so an exception
                        // after this point still reaches the catch, which toasts and finishes.
                        showPaymentSuccessDialog(orderId, acknowledgeMessage);

                        // Uses getDefaultUser here, while the cancel reports and
                        // handlePaymentSuccess use getTempUser.
                        UserVarients userVarients =
                                StaticMethods.getDefaultUser(InAppBilling.this);


                        JSONObject jsonProfile =
                                new JSONObject(userVarients.getUserPlaceJson());

                        String installReferrerUrl = SharedPreferenceMethods.getFromSharedPreference
                                (InAppBilling.this, "installReferrerUrl");

                        // An empty referrer URL is sent as "NONE".
                        if (installReferrerUrl.equals(""))
                            installReferrerUrl = "NONE";

                        inAppDataSyncMap.put("campaignData", installReferrerUrl);
                        inAppDataSyncMap.put("email", getUserEmail());
                        inAppDataSyncMap.put("input", purchaseData);
                        inAppDataSyncMap.put("reqid", requestId);
                        inAppDataSyncMap.put("pg", "googlePlay");

                        inAppDataSyncMap.put("currencyValue", productPrice);
                        inAppDataSyncMap.put("currency", StaticMethods.getCurrency(this));
                        inAppDataSyncMap.put("conversionRate", Double.toString(StaticMethods.getConversionRate(this)));

                        inAppDataSyncMap.put("txnid", transactionId);
                        inAppDataSyncMap.put("userid", StaticMethods.GetServerUserId(InAppBilling.this));
                        inAppDataSyncMap.put("name", userVarients.getUserName());
                        inAppDataSyncMap.put("orderid", orderId);
                        inAppDataSyncMap.put("sku", productSku);
                        inAppDataSyncMap.put("price", productPrice);
                        inAppDataSyncMap.put("name", jsonProfile.getString("name"));
                        inAppDataSyncMap.put("profileData", userVarients.getUserPlaceJson());
                        inAppDataSyncMap.put("mobile_number", SharedPreferenceMethods.getFromSharedPreference
                                (InAppBilling.this, "phoneNumber"));
                        inAppDataSyncMap.put("agent_name", SharedPreferenceMethods.getFromSharedPreference
                                (InAppBilling.this, "agentName"));
                        inAppDataSyncMap.put("branch_key",
                                StaticMethods.getBranchKey(InAppBilling.this));
                        inAppDataSyncMap.put("productName", productName);
                        inAppDataSyncMap.put("aaid", SharedPreferenceMethods.getFromSharedPreference(this, "aaid"));
                        // Parent referral fields are added only on a first purchase, and only when
                        // both the referral code and the parent email fetched in onCreate are
                        // stored.
                        if (SharedPreferenceMethods.getBoolean(this, "is_first_purchase")) {
                            String referralCode = SharedPreferenceMethods.getFromSharedPreference
                                    (InAppBilling.this, "branch_referral_code");
                            String emailId = SharedPreferenceMethods.getFromSharedPreference(this,
                                    "parent_referral_email");
                            if (!referralCode.equals("") && !emailId.equals("")) {
                                inAppDataSyncMap.put("parent_referral_email", SharedPreferenceMethods.getFromSharedPreference(this, "parent_referral_email"));
                                inAppDataSyncMap.put("parent_referral_code", SharedPreferenceMethods.getFromSharedPreference(this, "branch_referral_code"));
                            }

                        }
                        inAppDataSyncMap.put("campaign_name", SharedPreferenceMethods.getFromSharedPreference(this, "campaign_name"));
                        inAppDataSyncMap.put("rt", StaticMethods.md5("INAPP_HISTORY"));

                        // Saved before sending, even when the network check fails;
                        // InAppPaymentCallback receives the server response.
                        StaticMethods.savePaymentData(this, inAppDataSyncMap);
                        VolleyClientHelper volleyClientHelper = new VolleyClientHelper(new InAppPaymentCallback(InAppBilling.this));
                        if (StaticMethods.isNetworkAvailable(this)) {
                            volleyClientHelper.getData(this, "https://apps.example/app/appcontroller.php", inAppDataSyncMap);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();

                        Bundle params = new Bundle();
                        params.putString("purchase_type", productSku);
                        firebaseAnalytics.logEvent("back_from_payment", params);
                        finish();
                    }

                    // Tracked for every SKU in the three sets, whether or not the block above
                    // threw.
                    String[] params = {"subscription_success", "scr_subscription", productSku, purchase.a(),
                            StaticMethods.getProductPrice(productSku), StaticMethods.getCurrency(this)};
                    firebaseTracker.track(this, FirebaseTracker.MCA_SUBSCRIPTION, params);
                } else {
                    // Handles SKUs outside all three sets. Any exception from
                    // handlePaymentSuccess, including a JSONException, is reported as a canceled
                    // payment with the purchase data and ends the screen.
                    String orderId = purchase.a();
                    try {
                        handlePaymentSuccess(purchaseData, orderId);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                        reportCanceledPayment(purchaseData);
                        Bundle params = new Bundle();
                        params.putString("purchase_type", productSku);
                        firebaseAnalytics.logEvent("back_from_payment", params);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Has the same shape as reportCanceledPayment, but with status userCancelled and empty
     * purchase data. rptLang is put as is, so a null reportLanguage goes into the map without the
     * language fallback. Both callbacks clear the saved record.
     */
    public final void reportUserCancelled() {
        JSONObject inputJson = new JSONObject();
        try {
            inputJson.put("message", "user cancelled payment");
            inputJson.put("purchaseData", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> inAppDataSyncMap = new HashMap<String, String>();
        inAppDataSyncMap.put("email", getUserEmail());
        inAppDataSyncMap.put("input", inputJson.toString());
        inAppDataSyncMap.put("status", "userCancelled");
        inAppDataSyncMap.put("txnid", transactionId);
        inAppDataSyncMap.put("pg", "googlePlay");
        inAppDataSyncMap.put("sku", productSku);
        inAppDataSyncMap.put("price", StaticMethods.getProductPrice(productSku));
        inAppDataSyncMap.put("reqid", requestId);
        inAppDataSyncMap.put("rptLang", reportLanguage);
        inAppDataSyncMap.put("rt", StaticMethods.md5("USER_CANCEL"));
        inAppDataSyncMap.put("profileData", StaticMethods.getTempUser(this).getUserPlaceJson());
        VolleyClientHelper volleyClientHelper = new VolleyClientHelper(new VolleyDataListener() {
            @Override
            public void OnServerDataCompleted(String json) {
                StaticMethods.clearPaymentData(InAppBilling.this);
            }

            @Override
            public void OnErrorReturned(VolleyError error) {
                StaticMethods.clearPaymentData(InAppBilling.this);
            }
        });
        StaticMethods.savePaymentData(this, inAppDataSyncMap);
        if (StaticMethods.isNetworkAvailable(this)) {
            volleyClientHelper.getData(this, "https://apps.example/app/appcontroller.php", inAppDataSyncMap);
        }
    }

    /**
     * Builds the success record for SKUs outside the product sets, shows the dialog, then saves
     * the record and sends it with PaymentSuccessCallback. A parse failure of purchaseData or of
     * the profile JSON propagates to handlePurchase. Failures while filling the map are only
     * printed, and whatever entries were put are still saved and sent.
     */
    public final void handlePaymentSuccess(String purchaseData, String orderId) throws JSONException {

        int resourceId = R.string.succeesful_payment;
        String title = String.format(
                getResources().getString(R.string.payment_success),
                productSku, getUserEmail());
        // The formatted string above is replaced, so the dialog title is succeesful_payment, or
        // successful_subscription on coupon redemption.
        title = getString(resourceId);
        String finalTitle = title;
        HashMap<String, String> inAppDataSyncMap = new HashMap<>();

        // A null FROM throws NullPointerException, which handlePurchase's catch handles like any
        // other failure.
        if (AppConstants.FROM.equals("couponRedemption")) {
            JSONObject jsonObject = new JSONObject(purchaseData);
            finalTitle = getString(R.string.successful_subscription);
            SharedPreferenceMethods.setToSharedPreference(this, "couponPurchaseTime", jsonObject.getString("purchaseTime"));
            SharedPreferenceMethods.setToSharedPreference(this, "couponPurchaseProduct", jsonObject.getString("productId"));
            inAppDataSyncMap.put("couponCode", AppConstants.COUPON_CODE);
        }

        showPaymentSuccessDialog(orderId, finalTitle);


        UserVarients userVarients = StaticMethods.getTempUser(InAppBilling.this);
        JSONObject jsonProfile =
                new JSONObject(userVarients.getUserPlaceJson());

        try {
            String installReferrerUrl = SharedPreferenceMethods.getFromSharedPreference
                    (InAppBilling.this, "installReferrerUrl");

            if (installReferrerUrl.equals(""))
                installReferrerUrl = "NONE";

            inAppDataSyncMap.put("campaignData", installReferrerUrl);
            inAppDataSyncMap.put("email", getUserEmail());
            inAppDataSyncMap.put("input", purchaseData);
            inAppDataSyncMap.put("status", "success");
            inAppDataSyncMap.put("reqid", requestId);
            inAppDataSyncMap.put("pg", "googlePlay");
            inAppDataSyncMap.put("txnid", transactionId);
            inAppDataSyncMap.put("sku", productSku);
            inAppDataSyncMap.put("price", StaticMethods.getProductPrice(productSku));
            inAppDataSyncMap.put("name", jsonProfile.getString("name"));
            inAppDataSyncMap.put("agent_name", SharedPreferenceMethods.getFromSharedPreference
                    (InAppBilling.this, "agentName"));
            inAppDataSyncMap.put("profileData", userVarients.getUserPlaceJson());
            inAppDataSyncMap.put("rptLang", reportLanguage);
            inAppDataSyncMap.put("orderid", orderId);
            inAppDataSyncMap.put("productName", productName);
            inAppDataSyncMap.put("branch_key",
                    StaticMethods.getBranchKey(InAppBilling.this));
            inAppDataSyncMap.put("aaid", SharedPreferenceMethods.getFromSharedPreference(this, "aaid"));
            // Marriage-match data is added only for SKU SM or CU with a non-empty stored entry,
            // after which clearMarriageMatchProfiles is called with that key. For example, SKU CU
            // with an empty COUPLESDATA sends no poruthamData.
            if (productSku.equals("SM") &&
                    !SharedPreferenceMethods.getFromSharedPreference
                            (InAppBilling.this, "poruthamProfiles").equals("")) {
                inAppDataSyncMap.put("poruthamData", SharedPreferenceMethods.getFromSharedPreference
                        (InAppBilling.this, "poruthamProfiles"));
                StaticMethods.clearMarriageMatchProfiles(InAppBilling.this, "poruthamProfiles");
            } else if (productSku.equals("CU")) {
                if (!SharedPreferenceMethods.getFromSharedPreference
                        (InAppBilling.this, "COUPLESDATA").equals("")) {
                    inAppDataSyncMap.put("poruthamData", SharedPreferenceMethods.getFromSharedPreference
                            (InAppBilling.this, "COUPLESDATA"));
                    StaticMethods.clearMarriageMatchProfiles(InAppBilling.this, "COUPLESDATA");
                }

            }
            inAppDataSyncMap.put("campaign_name", SharedPreferenceMethods.getFromSharedPreference(this, "campaign_name"));
            inAppDataSyncMap.put("rt", StaticMethods.md5(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        VolleyClientHelper volleyClientHelper = new VolleyClientHelper(new PaymentSuccessCallback(InAppBilling.this));
        // Saved before sending, even when the network check fails.
        StaticMethods.savePaymentData(this, inAppDataSyncMap);
        if (StaticMethods.isNetworkAvailable(this)) {
            volleyClientHelper.getData(this, "https://apps.example/app/appcontroller.php", inAppDataSyncMap);
        }

    }

    /**
     * Before building the message, sends the referral push on a first purchase and removes the
     * is_first_user and agentName preferences. The message is the coupon text on coupon
     * redemption, the in-app text (with a separate muhurtha wording) for in-app or subscription
     * SKUs, and otherwise the report text, which also names the stored email.
     */
    public final void showPaymentSuccessDialog(String orderId, String title) {
        String acknowledgeMessage;
        if (SharedPreferenceMethods.getBoolean(this, "is_first_purchase")) {
            ReferralDataProcess referralDataProcess = new ReferralDataProcess(new EmptyReferralCallback(), this);
            referralDataProcess.sendPushNotification();
        }
        SharedPreferenceMethods.removeBoolean(this, "is_first_user");
        SharedPreferenceMethods.removeSharedPreference(this, "agentName");
        Set<String> inAppSet = StaticMethods.getInappProducts(InAppBilling.this);
        Set<String> subcriptionSet = StaticMethods.getSubscriptionProducts(InAppBilling.this);

        if (AppConstants.FROM.equals("couponRedemption")) {
            try {
                // A formatting failure leaves the message empty instead of ending the screen.
                acknowledgeMessage = String.format(getResources().getString(R.string.coupon_purchase_success_msg), StaticMethods.getSkuProducts(InAppBilling.this, productSku), orderId);
            } catch (Exception e) {
                e.printStackTrace();
                acknowledgeMessage = "";
            }
        } else if (inAppSet.contains(productSku) || subcriptionSet.contains(productSku)) {

            if (productSku.equals("muhurtha")) {
                acknowledgeMessage = String.format(
                        getResources().getString(R.string.payment_success_muhurtha),
                        StaticMethods.getSkuProducts(InAppBilling.this, productSku), orderId);
            } else {
                acknowledgeMessage = String.format(
                        getResources().getString(R.string.payment_success_inapp),
                        StaticMethods.getSkuProducts(InAppBilling.this, productSku), orderId);
            }
        } else {
            acknowledgeMessage = String.format(
                    getResources().getString(R.string.payment_success_reports),
                    StaticMethods.getSkuProducts(InAppBilling.this, productSku),
                    StaticMethods.getEmailId(InAppBilling.this), orderId);
        }
        // Hidden here because the dialog replaces the progress indicator that onPurchasesUpdated
        // made visible.
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);

        // The title is assigned after show(). The field is always set, while titleView is updated
        // only when it is not null. BillingDismissListener receives the dismissal.
        CartDialog dialog = new CartDialog(InAppBilling.this, acknowledgeMessage);
        dialog.show();
        dialog.setButtonText(getResources().getString(R.string.ok));
        dialog.title = title;
        if (dialog.titleView != null)
            dialog.titleView.setText(title);
        dialog.setOnDismissListener(new BillingDismissListener(this));
    }

    /**
     * Handles only the Google sign-in result with request code 9001 started for this screen, where
     * userSignIn is "inAppBilling". On success with an account, a progress dialog is ensured and
     * GoogleSync links the account; its login callback builds a new billingClient and connects it
     * with the same two lines onCreate uses. A failed sign-in only dismisses a showing progress
     * dialog.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Google sign-in request
        if (requestCode == 9001
                && AppConstants.userSignIn.equals("inAppBilling")) {


            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                if (account != null) {
                    if (StaticMethods.progressDialogGoogleLink == null)
                        StaticMethods.showProgressDialogGoogleLink(this);

                    // A hidden shared dialog is replaced by a new cancelable ProgressDialog that
                    // ignores touches outside it. It is stored back in the shared field, which
                    // linkWithCredentials then receives.
                    if (!StaticMethods.progressDialogGoogleLink.isShowing()) {
                        String progressMessage = getResources().getString(R.string.please_wait);
                        ProgressDialog progressDialog = ProgressDialog.show(this, null,
                                progressMessage, false,
                                true);
                        progressDialog.setCancelable(true);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();
                        StaticMethods.progressDialogGoogleLink = progressDialog;
                    }
                    GoogleSync googleSync =
                            new GoogleSync(
                                    new GoogleSync.LoginCallback() {

                                        @Override
                                        public void onLoginResult(String s) {
                                            // Built here because onCreate skips building it when
                                            // it shows the link dialog.
                                            billingClient =
                                                    new com.android.billingclient.api.d(
                                                            InAppBilling.this,
                                                            InAppBilling.this);
                                            billingClient.d(new BillingConnectionListener(InAppBilling.this));
                                        }
                                    }, InAppBilling.this);
                    googleSync.linkWithCredentials(account, StaticMethods.progressDialogGoogleLink);
                }
            } else {
                // Sign in failed
                if (StaticMethods.progressDialogGoogleLink != null &&
                        StaticMethods.progressDialogGoogleLink.isShowing())
                    StaticMethods.progressDialogGoogleLink.dismiss();
            }
        }
    }

    /**
     * Hears the connection to the billing service: once connected, the product's details are
     * queried; with no service the screen ends the way a failed purchase does.
     */
    public static final class BillingConnectionListener implements BillingClientStateListener {
        public final InAppBilling inAppBilling;

        public BillingConnectionListener(InAppBilling inAppBilling) {
            this.inAppBilling = inAppBilling;
        }

        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                queryProductDetails(inAppBilling);
            } else {
                // With a null list the success branch of onPurchasesUpdated cannot run, so one of
                // the cancel, already-owned or failure reports is sent, and each of them finishes
                // the screen.
                inAppBilling.onPurchasesUpdated(new com.android.billingclient.api.g(billingResult.getResponseCode()), null);
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            // The next purchase opens a new connection.
        }
    }

    /**
     * Hears the details of the product asked for and starts its purchase flow, whose outcome comes
     * back through onPurchasesUpdated; a failed query ends the screen like a failed purchase.
     */
    public static final class ProductDetailsCallback implements ProductDetailsResponseListener {
        public final InAppBilling inAppBilling;

        public ProductDetailsCallback(InAppBilling inAppBilling) {
            this.inAppBilling = inAppBilling;
        }

        @Override
        public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
            // An empty list also counts as failure. For example, an OK response with no details
            // for the SKU is routed to onPurchasesUpdated with a null list, just like an error
            // code.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || productDetailsList.isEmpty()) {
                inAppBilling.onPurchasesUpdated(new com.android.billingclient.api.g(billingResult.getResponseCode()), null);
                return;
            }
            // Only the first returned product is bought; the query asked for productSku alone.
            BillingFlowParams.ProductDetailsParams product = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetailsList.get(0)).build();
            BillingFlowParams params = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(product)).build();
            inAppBilling.billingClient.launchBillingFlow(inAppBilling, params);
        }
    }
}
