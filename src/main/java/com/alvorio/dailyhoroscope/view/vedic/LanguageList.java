/*
 * Shows a selectable list of report or app languages for the product code (sku) passed in the
 * launching intent, and then drives that product's purchase. onCreate picks the list and caption
 * from the sku. For two report skus it asks the server for a subscription count, stored in
 * itemCount, and it wires the buy button to add the item to the cart through OrderHelper. Payment
 * results return through onActivityResult, which routes PayU, Google Pay and sign-in outcomes to
 * the report, submit and success methods below. Those reporting calls all post the sku, requestId,
 * the adapter's selected language and an "rt" request type, so these values must be settled before
 * any payment result arrives.
 */
package com.alvorio.dailyhoroscope.view.vedic;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.alvorio.dailyhoroscope.model.UserProfile;
import com.alvorio.dailyhoroscope.utils.AppConstants;
import com.alvorio.dailyhoroscope.utils.AppUtils;
import com.alvorio.dailyhoroscope.utils.OrderSubmitter;
import com.alvorio.dailyhoroscope.network.api.ApiRequest2;
import com.alvorio.dailyhoroscope.network.api.ApiListener;
import com.alvorio.dailyhoroscope.data.components.MessageDialog;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.view.LauncherActivity;
import com.alvorio.dailyhoroscope.view.helper.HandleAnonymousLogin;
import com.alvorio.dailyhoroscope.view.helper.FirebaseEventLogger;
import com.alvorio.dailyhoroscope.view.helper.OrderHelper;
import com.alvorio.dailyhoroscope.view.helper.PriceFetcher;
import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity;
import com.alvorio.dailyhoroscope.view.prediction.activity.CartActivity;
import com.alvorio.dailyhoroscope.view.prediction.useractivity.UserAddNew;
import com.alvorio.dailyhoroscope.view.vedic.adapter.LanguageAdapter;
import com.alvorio.freehoroscope.astrology.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.g.o;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.payumoney.sdkui.ui.utils.ResultModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asynchronous callbacks (network listeners, dialog listeners, activity results) read the fields
 * below long after onCreate has returned. onCreate must therefore fill sku, requestId, adapter and
 * userPrefs before any of those callbacks can run.
 */
public class LanguageList extends BaseActivity {

    RecyclerView.LayoutManager layoutManager;
    /**
     * Static, so one list is shared by every instance; onCreate replaces it with a fresh list on
     * each launch and hands that list to the adapter.
     */
    public static ArrayList<String> languages;
    RecyclerView languageRecycler;
    public LanguageAdapter adapter;
    /**
     * Subscription count reported by the server in setItemCount. When it is above zero, every
     * purchase-reporting call sends an empty txnid, and submitProductPurchase sends the pg value
     * "bySubscription" instead of the gateway name.
     */
    int itemCount = 0;
    Button buyButton;
    private SpinKitView loadingView;

    /**
     * Static and shared with other code, so dismissProgressDialog checks both null and isShowing
     * before dismissing it.
     */
    public static ProgressDialog progressDialog;
    /**
     * Static so getCaptionView can hand it out without an instance; it holds the view of whichever
     * instance last ran onCreate.
     */
    private static TextView captionView;
    private UserProfile userPrefs;
    boolean howToEnabled = false;
    FirebaseAuth firebaseAuth;
    String userEmail;
    /**
     * Both come from intent extras. requestId gets a generated fallback in onCreate and is then
     * sent unchanged with every purchase report for this screen.
     */
    private String sku, requestId;
    private HandleAnonymousLogin anonymousLogin;

    /**
     * These two sku values are matched in onActivityResult to choose the shipping-address flow,
     * and are sent as product types "PCOL" and "PPOL".
     */
    String futureBookSku = "future_book_horoscope";
    String printedBookSku = "printed_book_horoscope";


    /**
     * The price parts are kept as strings and passed unchanged to addToCart. Each stays "0" unless
     * priceData holds a non-null value for its key when the buy button is tapped.
     */
    private String basePrice = "0";
    private String defaultDiscount = "0";
    private String appSpecialDiscount = "0";
    private String subscriptionDiscount = "0";
    private String couponDiscount = "0";
    private String couponCode = "";
    /**
     * Filled by the PriceFetcher callback only when the fetched map is non-empty, so an empty
     * fetch result leaves the earlier map in place.
     */
    HashMap<String, String> priceData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        loadingView = (SpinKitView) findViewById(R.id.spin_kit_language);
        setSupportActionBar(toolbar);


        if(getSupportActionBar() != null)
        getSupportActionBar().setTitle(getString(R.string.select_app_language));
        toolbar.setNavigationIcon(R.drawable.backarrow);
        // The toolbar back arrow finishes with the same transition animations that onBackPressed
        // uses.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);


            }
        });
        FirebaseAnalytics.getInstance(LanguageList.this);


        firebaseAuth = FirebaseAuth.getInstance();
        // userEmail ends up as the signed-in user's email, or as an empty string when there is no
        // user or no email, before it is used in the caption formats below.
        try {
            if(firebaseAuth.getCurrentUser()!=null){
                userEmail = firebaseAuth.getCurrentUser().getEmail();
            }
            if (userEmail == null) {
                userEmail = "";
            }

        }catch (NullPointerException nullPointerException){
            nullPointerException.printStackTrace();
        }
        captionView = (TextView) findViewById(R.id.language_list_caption);

        // sku decides almost every later branch, and many of those branches call sku.equals, so
        // the launching intent is expected to supply it.
        sku = getIntent().getStringExtra("sku");
        requestId = getIntent().getStringExtra("reqid");

        if (getIntent().hasExtra("isHowToEnabled")) {
            howToEnabled = getIntent().getBooleanExtra("isHowToEnabled", false);
        }

        if (howToEnabled) {
            throw null;
        }

        // Without a "reqid" extra, the id becomes the current time in milliseconds, a hyphen, and
        // the device id, in the form "<millis>-<device id>".
        if (requestId == null)
            requestId = System.currentTimeMillis() + "-" + AppUtils.getDeviceId(LanguageList.this);

        // Only the two paid report skus ask the server for a subscription status, and only when a
        // network is available. Otherwise itemCount stays 0 and purchases are reported as paid
        // through the gateway.
        if (sku != null) {
            if (sku.equals("in_depth_horoscope_report.749") ||
                    sku.equals("horoscope_matching_report")) {
                String tempSku = sku;

                if (AppUtils.isNetworkAvailable(LanguageList.this)) {
                    if (buyButton != null) {
                        buyButton.setEnabled(false);
                    }
                    // The dialog is cancelable but not by an outside touch; setItemCount dismisses
                    // it once the server answers.
                    progressDialog = new ProgressDialog(LanguageList.this);
                    progressDialog = ProgressDialog.show(LanguageList.this, null, getResources().getString(R.string.please_wait), false, true);
                    progressDialog.setCancelable(true);
                    progressDialog.setCanceledOnTouchOutside(false);

                    HashMap<String, String> params = new HashMap<>();
                    params.put("sku", tempSku);

                    params.put("rt", AppUtils.getRequestType("CHECK_SUBSCRIPTION_STATUS"));
                    // A network error is treated the same as a count of "0", so the button is
                    // still re-enabled and the dialog still dismissed.
                    ApiRequest2 apiRequest2 = new ApiRequest2(new ApiListener() {
                        @Override
                        public void onError(VolleyError error) {
                            itemCount = 0;
                            setItemCount(LanguageList.this, "0");
                        }

                        @Override
                        public void onResponse(String response) {
                            setItemCount(LanguageList.this, response);
                        }
                    });

                    apiRequest2.post(LanguageList.this, "https://apps.example/app/appcontroller.php", params);
                }

            }
        }

        languages = new ArrayList<>();

        // When sku matches none of the branches below, this one-element placeholder is what gets
        // copied into languages, unless the "languages" extra replaces it.
        String[] languagesArray = {""};

        // Full horoscope and matching reports get a caption that includes the profile name and
        // email. The sample reports and the app-language screen hide the caption instead.
        if (sku.equals("in_depth_horoscope_report.749")) {
            languagesArray = getResources().getStringArray(R.array.languagesforHoro);
            captionView.setText(String.format(getString(R.string.language_horo_indication_text),
                    AppUtils.getProfileName(this), userEmail));
        } else if (sku.equals("horo_sample_report")) {
            captionView.setVisibility(View.GONE);
            languagesArray = getResources().getStringArray(R.array.languagesforHoro);
        } else if (sku.equals("horoscope_matching_report")) {
            languagesArray = getResources().getStringArray(R.array.languagesForMatch);
            captionView.setText(String.format(getString(R.string.language_match_indication_text),
                    AppUtils.getProfileName(this), userEmail));
        } else if (sku.equals("match_sample_report")) {
            captionView.setVisibility(View.GONE);
            languagesArray = getResources().getStringArray(R.array.languagesForMatch);
        } else if (sku.equals("app_language_selection")) {
            captionView.setVisibility(View.GONE);
            languagesArray = getResources().getStringArray(R.array.appLanguages);
        }

        for (int i = 0; i < languagesArray.length; i++)
            languages.add(languagesArray[i]);

        // A serializable "languages" extra replaces the sku-based list entirely. A failed cast is
        // only logged, and the list built above is kept.
        if (getIntent().hasExtra("languages"))
            try {
                languages = (ArrayList<String>) getIntent().getSerializableExtra("languages");
            } catch (Exception e) {
                e.printStackTrace();
            }


        // The "caption" extra needs a signed-in user and a saved profile. With no Firebase user
        // the screen goes to LauncherActivity, and with profile id 0 it goes to UserAddNew; in
        // both cases this activity finishes.
        if (getIntent().hasExtra("caption")) {

            if (firebaseAuth.getCurrentUser() == null) {
                startActivity(new Intent(getApplicationContext(), LauncherActivity.class));
                finish();
            } else if (AppUtils.getCurrentProfile(this).getProfileId() == 0) {
                    startActivity(new Intent(this, UserAddNew.class)
                            .putExtra("from", "start"));
                    finish();
            } else {
                // The caption extra is used as a format string whose single placeholder receives
                // the current user's email.
                captionView.setText(String.format(getIntent().getStringExtra("caption"), FirebaseAuth.getInstance().getCurrentUser().getEmail()));
            }
        }


        // This final fallback covers a null or empty list from the extra. It shows the app
        // language list and hides the caption, whatever the sku.
        if (languages == null || languages.isEmpty()) {
            languages = new ArrayList<>();
            languagesArray = getResources().getStringArray(R.array.appLanguages);
            for (int i = 0; i < languagesArray.length; i++)
                languages.add(languagesArray[i]);
            captionView.setVisibility(View.GONE);
        }

        userPrefs = AppUtils.getCurrentProfile(this);

        languageRecycler = (RecyclerView) findViewById(R.id.languageList);
        languageRecycler.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        languageRecycler.setLayoutManager(layoutManager);

        anonymousLogin = new HandleAnonymousLogin();

        // The adapter keeps track of the user's choice; every purchase call later reads it through
        // getSelectedLanguage as the "rptLang" parameter.
        adapter = new LanguageAdapter(LanguageList.this, languages, sku);

        buyButton = (Button) findViewById(R.id.btn_buy_premium);

        // Sample reports are free previews, so the buy button is hidden for the three sample skus.
        if (sku.equals("horo_sample_report") || sku.equals("match_sample_report") || sku.equals("product_sample_report"))
            buyButton.setVisibility(View.GONE);
        else {

            buyButton.setVisibility(View.VISIBLE);
        }


        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fetch result arrives through this callback. The price lines further down use
                // whatever priceData holds at the moment they run.
                PriceFetcher priceListener = new PriceFetcher(new PriceFetcher.Listener() {
                    @Override
                    public void onPriceLoaded(HashMap<String, String> priceData) {

                        if (priceData.size() > 0) {
                            LanguageList.this.priceData = priceData;
                        }
                    }
                });

                priceListener.fetch(LanguageList.this, sku);
                // Only the "SM" and "CU" skus carry extra package data, read from the
                // "poruthamProfiles" or "COUPLESDATA" preference. Any other sku, or an empty
                // preference, sends an empty string.
                String packageData = "";
                if (sku.equals("SM")
                        && !SharedPreferenceMethods.getFromSharedPreference(LanguageList.this, "poruthamProfiles").equals("")) {
                    packageData = SharedPreferenceMethods.getFromSharedPreference(LanguageList.this, "poruthamProfiles");
                } else if (sku.equals("CU")
                        && !SharedPreferenceMethods.getFromSharedPreference(LanguageList.this, "COUPLESDATA").equals("")) {
                    packageData = SharedPreferenceMethods.getFromSharedPreference(LanguageList.this, "COUPLESDATA");
                }
                // Each price part is overwritten only when its key is present with a non-null
                // value. For example, a map holding only BASE_PRICE updates basePrice and leaves
                // the four discounts at their previous values.
                if (LanguageList.this.priceData.size() > 0) {
                    if (LanguageList.this.priceData.containsKey("BASE_PRICE") &&
                            LanguageList.this.priceData.get("BASE_PRICE") != null) {
                        basePrice = LanguageList.this.priceData.get("BASE_PRICE");
                    }
                    if (LanguageList.this.priceData.containsKey("DEFAULT_DISCOUNT") &&
                            LanguageList.this.priceData.get("DEFAULT_DISCOUNT") != null) {
                        defaultDiscount = LanguageList.this.priceData.get("DEFAULT_DISCOUNT");
                    }
                    if (LanguageList.this.priceData.containsKey("APP_SPECIAL_DISCOUNT") &&
                            LanguageList.this.priceData.get("APP_SPECIAL_DISCOUNT") != null) {
                        appSpecialDiscount = LanguageList.this.priceData.get("APP_SPECIAL_DISCOUNT");
                    }
                    if (LanguageList.this.priceData.containsKey("SUBSCRIPTION_DISCOUNT") &&
                            LanguageList.this.priceData.get("SUBSCRIPTION_DISCOUNT") != null) {
                        subscriptionDiscount = LanguageList.this.priceData.get("SUBSCRIPTION_DISCOUNT");
                    }
                    if (LanguageList.this.priceData.containsKey("COUPON_DISCOUNT") &&
                            LanguageList.this.priceData.get("COUPON_DISCOUNT") != null) {
                        couponDiscount = LanguageList.this.priceData.get("COUPON_DISCOUNT");
                    }

                }
                // The profile id, converted to a decimal string, serves as the user id in the cart
                // entry.
                String userId = Long.toString(userPrefs.getProfileId());
                // The default locale decides the digits.
                SimpleDateFormat currentDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
                String orderTime = currentDate.format(new Date());
                // The cart screen opens and this activity finishes only when addToCart reports
                // success. A failed add leaves the user on this screen.
                OrderHelper orderHelper = new OrderHelper(new OrderHelper.Callback() {
                    @Override
                    public void onSuccess(String successMsg) {
                        Intent cartIntent = new Intent(LanguageList.this, CartActivity.class);
                        startActivity(cartIntent);
                        finish();
                        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
                    }
                });
                // The item is always added under the "LI" code with that code's sku detail, while
                // the real sku, the selected language and the price parts travel as the other
                // arguments.
                orderHelper.addToCart(LanguageList.this, sku, "LI", AppUtils.getSkuDetail("LI"), userPrefs.getProfileData(), packageData, adapter.getSelectedLanguage(), basePrice, defaultDiscount, appSpecialDiscount, subscriptionDiscount, couponDiscount, couponCode, orderTime, userId, "", "");

            }
        });

        languageRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // This default label can be replaced with the "continue" text by setItemCount when the
        // server reports a positive count.
        buyButton.setText(R.string.payment_btn_text);

        // The app-language screen sells nothing, so the button is hidden again after the generic
        // visibility rule above.
        if (sku.equals("app_language_selection"))
            buyButton.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The system back handling runs first, then the shared progress dialog is dismissed so it
        // does not outlive this screen.
        super.onBackPressed();
        dismissProgressDialog();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CHECKOUT_STEP, "language_selection_back");



        // The item name drops spaces, keeps at most 26 characters and cuts at the first dot. For
        // example, "in_depth_horoscope_report.749" is cut to "in_depth_horoscope_report." and
        // gives "back_language_in_depth_horoscope_report".
        if (sku != null && !sku.equals("app_language_selection")) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, sku);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "back_language_" + sku.replace(" ", "_")
                    .substring(0, Math.min(sku.replace(" ", "_").length(), 26))
                    .split("\\.")[0]);
            FirebaseEventLogger.logEvent(LanguageList.this, "fh_click", new String[]{"fcm", "click", "", "backpress language selection"});
        } else if (sku != null && sku.equals("app_language_selection")) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, sku);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "back_" + sku.replace(" ", "_")
                    .substring(0, Math.min(sku.replace(" ", "_").length(), 35))
                    .split("\\.")[0]);
            FirebaseEventLogger.logEvent(LanguageList.this, "fh_click", new String[]{"fcm", "click", "", "app language selection"});
        } else {
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "back_language_list");
            FirebaseEventLogger.logEvent(LanguageList.this, "fh_click", new String[]{"fcm", "click", "", "back language list"});
        }
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);

    }

    /**
     * Applies the subscription item count returned by the server and re-enables the buy button.
     */
    static void setItemCount(LanguageList languageList, String count) {
        // A count such as "3" sets itemCount to 3 and changes the label to "continue". A count of
        // "0" keeps the payment label. A non-numeric response throws before the button is
        // re-enabled, so the button stays disabled and the dialog stays open.
        try {
            languageList.itemCount = Integer.parseInt(count);
            if (languageList.itemCount > 0) {
                languageList.buyButton.setText(languageList.getString(R.string.btn_text_continue));
            }
            languageList.buyButton.setEnabled(true);
            languageList.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the payment outcome for the current sku through OrderSubmitter, always with an empty
     * extra field and two null trailing arguments.
     */
    private void sendPaymentLog(String paymentStatus, String pgName, String txnId) {

        new OrderSubmitter().logPaymentStatus(pgName, sku, AppUtils.getSkuDetail(sku), LanguageList.this, txnId,
                paymentStatus, "", null, null);
    }

    /**
     * Collects a shipping address after a successful book payment, then passes the gateway
     * response, the address JSON and the product type to submitPurchase. The local userPrefs
     * shadows the field and only pre-fills the name.
     */
    private void showShippingAddressDialog(String response, String skuToSend, String message) {

        UserProfile userPrefs = null;
        userPrefs = AppUtils.getCurrentProfile(getApplicationContext());

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(LanguageList.this);

        mBuilder.setTitle("Shipping address");
        mBuilder.setMessage(message);
        View mView = getLayoutInflater().inflate(R.layout.dialog_purchase_address, null);
        mBuilder.setView(mView);
        final AlertDialog dialog = mBuilder.create();
        // The dialog cannot be dismissed by back or an outside touch, so the address must be
        // entered before the purchase is submitted.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The positive button is restyled to fill the width with the accent color.
        Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        okButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        okButton.setTextColor(getResources().getColor(R.color.white));
        okButton.setLayoutParams(layoutParams);

        final TextInputEditText name = mView.findViewById(R.id.etName);
        final TextInputEditText companyName = mView.findViewById(R.id.etCompanyName);
        final TextInputEditText address = mView.findViewById(R.id.etAddress);
        final TextInputEditText streetName = mView.findViewById(R.id.etState);
        final TextInputEditText district = mView.findViewById(R.id.etDistrict);
        final TextInputEditText pincode = mView.findViewById(R.id.etPincode);
        final TextInputEditText contactNumber = mView.findViewById(R.id.etMobile);
        Button btnProceed = mView.findViewById(R.id.btnProceed);
        name.setText(userPrefs.getName());
        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Map<String, String>> address_data = new ArrayList<Map<String, String>>();

                Map<String, String> addr_details = new HashMap<>();
                // The checks run in a fixed order and stop at the first failure, which gets an
                // error and focus. The order is name, address, district, the state field, pincode
                // presence, pincode length, mobile presence, then mobile validity.
                if (name.getText().toString().trim().equals("")) {
                    name.setError("Enter name");
                    name.requestFocus();
                } else if (address.getText().toString().trim().equals("")) {
                    address.setError("Enter address");
                    address.requestFocus();
                } else if (district.getText().toString().trim().equals("")) {
                    district.setError("Enter district");
                    district.requestFocus();
                } else if (streetName.getText().toString().trim().equals("")) {
                    streetName.setError("Enter state");
                    streetName.requestFocus();
                } else if (pincode.getText().toString().trim().equals("")) {
                    pincode.setError("Enter pincode");
                    pincode.requestFocus();
                } else if (pincode.getText().toString().trim().length() < 6) {
                    pincode.setError("Enter valid pincode");
                    pincode.requestFocus();
                } else if (contactNumber.getText().toString().trim().equals("")) {
                    contactNumber.setError("Enter mobile number");
                    contactNumber.requestFocus();
                } else if (!AppUtils.isValidPhone(contactNumber.getText().toString().trim())) {
                    contactNumber.setError(getString(R.string.err_phone_not_valid));
                    contactNumber.requestFocus();
                } else {

                    // The values are stored untrimmed even though each check above trimmed them.
                    addr_details.put("name", name.getText().toString());
                    addr_details.put("comapny_name", companyName.getText().toString());
                    addr_details.put("address", address.getText().toString());
                    addr_details.put("street_name", streetName.getText().toString());
                    addr_details.put("district", district.getText().toString());
                    addr_details.put("pin", pincode.getText().toString());
                    addr_details.put("contact_number", contactNumber.getText().toString());

                    address_data.add(addr_details);

                    dialog.dismiss();
                    // Submission happens only after every check passes and the dialog is
                    // dismissed, so a failed check keeps the user in the dialog.
                    submitPurchase(response, toJsonList(address_data), skuToSend);

                }
            }

        });

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    /**
     * Gson renders the single-map list as "[{...}]", and removing every bracket leaves the bare
     * object "{...}". Any '[' or ']' inside an address value is removed as well.
     */
    private String toJsonList(ArrayList<Map<String, String>> list) {
        String json = new Gson().toJson(list);
        return json.replace("[", "").replace("]", "");
    }


    /**
     * The opposite of showLoading; it brings the list back and hides the spinner. It does nothing
     * when the spinner view is null.
     */
    private void hideLoading() {

        if (loadingView != null) {
            loadingView.setActivated(false);
            languageRecycler.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the static caption view that the most recent onCreate assigned; it is null until
     * some instance has run onCreate.
     */
    public static TextView getCaptionView() {
        return captionView;
    }


    /**
     * Reads result.txnid from a gateway response. Any exception, including one from a null or
     * malformed response, yields an empty string.
     */
    private String extractTxnId(String response) {
        String txnId = "";
        try {
            txnId = new JSONObject(response).getJSONObject("result").getString("txnid");
        } catch (Exception e) {

        }
        return txnId;
    }


    /**
     * Unlike the userEmail field, this reads the current Firebase user on each call, so it
     * reflects a sign-in that happened after onCreate; it returns an empty string when there is no
     * user or no email.
     */
    private String getUserEmail() {
        String userEmail = "";
        try {
            FirebaseAuth mFirebaseAuth = FirebaseAuth.getInstance();
            if (mFirebaseAuth.getCurrentUser() != null) {
                if (mFirebaseAuth.getCurrentUser().getEmail() != null)
                    userEmail = mFirebaseAuth.getCurrentUser().getEmail();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userEmail;
    }


    //PG Fail
    private void reportPaymentFailed(String purchaseJson, String pgName, String txnId) {

        // With a gateway response, the txnid comes from result.txnid. With a null response, it
        // comes from the top-level txnid of the "transactionData" value saved in the "AppSettings"
        // preferences, and that saved value is also sent as the purchase data.
        HashMap<String, String> params = new HashMap<>();
        JSONObject transactionData = new JSONObject();
        String txnID = "";
        try {
            if (purchaseJson != null) {
                txnID = new JSONObject(purchaseJson).getJSONObject("result").getString("txnid");
            } else {
                purchaseJson = getSharedPreferences("AppSettings", MODE_PRIVATE)
                        .getString("transactionData", "");
                txnID = new JSONObject(purchaseJson).getString("txnid");
            }


            // A subscription purchase (itemCount above 0) reports an empty txnid. If parsing
            // fails, the txnid key is never set and the message fields may be missing, yet the
            // report below is still sent.
            if (itemCount <= 0) {
                params.put("txnid", txnID);
            } else {
                params.put("txnid", "");
            }
            transactionData.put("message", "payment failed");
            transactionData.put("purchaseData", "" + purchaseJson);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // These keys are added after the try block, so they are sent even when the JSON parsing
        // above failed.
        params.put("email", getUserEmail());
        params.put("input", transactionData.toString());

        params.put("status", "CANCELED");
        params.put("pg", pgName);
        params.put("sku", sku);
        params.put("reqid", requestId);
        params.put("rptLang", adapter.getSelectedLanguage());
        params.put("rt", AppUtils.getRequestType("PAY_FAIL"));
        params.put("profileData", AppUtils.getCurrentProfile(LanguageList.this).getProfileData());
        ApiRequest2 apiRequest2 = new ApiRequest2(new ApiListener() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onResponse(String response) {
                // Only a successful report clears the stored transaction; after an error it stays
                // saved for a later report.
                AppUtils.clearTransaction(getBaseContext());
            }
        });
        AppUtils.addCommonParams(this, params);

        // Without a network, nothing is reported and the activity finishes.
        if (AppUtils.isNetworkAvailable(LanguageList.this)) {
            apiRequest2.post(LanguageList.this, "https://apps.example/app/appcontroller.php", params);
        } else finish();
    }

    /**
     * Reports a user cancellation for the given gateway. The purchase data always comes from the
     * saved "transactionData" preference, because no gateway response is passed in.
     */
    private void reportPaymentCancelled(String pgName) {
        String purchaseJson;
        purchaseJson = getSharedPreferences("AppSettings", MODE_PRIVATE)
                .getString("transactionData", "");
        JSONObject transactionData = new JSONObject();
        HashMap<String, String> params = new HashMap<>();
        try {
            // The txnid is read from the top level of the saved JSON. An empty or malformed saved
            // value skips both the txnid and the message fields, but the report is still sent.
            if (itemCount <= 0) {
                params.put("txnid", new JSONObject(purchaseJson).getString("txnid"));
            } else {
                params.put("txnid", "");
            }
            transactionData.put("message", "user cancelled payment");
            transactionData.put("purchaseData", purchaseJson);

        } catch (Exception e) {
            e.printStackTrace();
        }

        params.put("email", getUserEmail());
        params.put("input", transactionData.toString());

        params.put("status", "userCancelled");
        params.put("pg", pgName);
        params.put("sku", sku);
        params.put("reqid", requestId);
        params.put("rptLang", adapter.getSelectedLanguage());
        params.put("rt", AppUtils.getRequestType("USER_CANCEL"));
        params.put("profileData", AppUtils.getCurrentProfile(LanguageList.this).getProfileData());
        ApiRequest2 apiRequest2 = new ApiRequest2(new ApiListener() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onResponse(String response) {
                AppUtils.clearTransaction(getBaseContext());
            }
        });


        AppUtils.addCommonParams(this, params);
        if (AppUtils.isNetworkAvailable(LanguageList.this)) {
            apiRequest2.post(LanguageList.this, "https://apps.example/app/appcontroller.php", params);
        } else finish();

    }


    /**
     * The transaction id sits inside JSON nested in strings:
     * paymentMethodData.tokenizationData.token is parsed again as JSON, its signedMessage is
     * parsed a third time, and the id is taken from paymentMethodDetails.transactionId.
     */
    private void handleGooglePaySuccess(String purchaseResonse) {
        try {
            JSONObject tokenization = new JSONObject(purchaseResonse).getJSONObject("paymentMethodData")
                    .getJSONObject("tokenizationData");
            JSONObject token = new JSONObject(tokenization.getString("token"));
            String txnId = new JSONObject(token.getString("signedMessage"))
                    .getJSONObject("paymentMethodDetails").getString("transactionId");
            sendPaymentLog("success", "googlePay", txnId);

            // The last purchase time and sku are recorded before submission, so they are set even
            // if the server call later fails.
            AppConstants.lastPurchaseTime = AppUtils.getCurrentDateTime();
            AppConstants.lastPurchaseSku = sku;

            submitProductPurchase(purchaseResonse, txnId, "googlePay");

        } catch (Exception e) {
            // Any failure along the parse path shows a network error snackbar, and no purchase is
            // submitted.
            AppUtils.showSnackbar(this, buyButton, getString(R.string.network_error));

        }

    }


    /**
     * Swaps the list for the animated spinner while a purchase call is in flight; hideLoading
     * reverses the swap.
     */
    private void showLoading() {
        o sprite = new o();
        if (loadingView != null) {
            loadingView.a(sprite);
            loadingView.setActivated(true);
            languageRecycler.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Safe to call more than once, and when no dialog was ever created, because of the null and
     * isShowing checks.
     */
    void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * The server response must be JSON with a "message" format string. Its placeholder receives
     * the display name, so a message like "Thank you %s" becomes "Thank you <name>".
     */
    void showPurchaseSuccess(String response) {
        hideLoading();

        try {
            JSONObject json = new JSONObject(response);
            String message = json.getString("message");

            message = String.format(message, AppUtils.getDisplayName(this));

            final MessageDialog messageDialog = new MessageDialog(LanguageList.this, message, null);
            messageDialog.show();
            messageDialog.setButtonText(getString(R.string.ok));
            messageDialog.setHeading(getString(R.string.thank_you));
            // Closing the thank-you dialog returns to LauncherActivity with
            // FLAG_ACTIVITY_CLEAR_TOP, after setting its flag. The launcher is started before the
            // payment activity is finished.
            messageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {

                    Intent myIntent = new Intent(LanguageList.this, LauncherActivity.class);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    LauncherActivity.setFlag(true);
                    startActivity(myIntent);
                    finishActivity(PayUmoneyFlowManager.REQUEST_CODE_PAYMENT);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    //Book purchase
    void submitPurchase(String purchaseJson, String addressData, String productType) {
        // Reports a paid book order together with the shipping address. The txnid comes from
        // result.txnid of the gateway JSON, or is empty when itemCount is above 0.
        showLoading();
        HashMap<String, String> params = new HashMap<>();

        try {
            if (itemCount <= 0) {
                params.put("txnid",
                        new JSONObject(purchaseJson).getJSONObject("result").getString("txnid"));
            } else {
                params.put("txnid", "");
            }
            params.put("email", getUserEmail());
            params.put("input", purchaseJson);
            params.put("status", "success");
            params.put("reqid", requestId);
            params.put("sku", sku);
            params.put("rt", AppUtils.getRequestType("BUY_BOOK"));
            params.put("rptLang", adapter.getSelectedLanguage());
            params.put("address_data", addressData);
            // product_type is the "PCOL" or "PPOL" code chosen in onActivityResult, while sku
            // remains the book sku.
            params.put("product_type", productType);
            params.put("pg", "payU");
            params.put("profileData", AppUtils.getCurrentProfile(LanguageList.this).getProfileData());

        } catch (JSONException e) {
            e.printStackTrace();
            hideLoading();
        }
        ApiRequest2 apiRequest2 = new ApiRequest2(new ApiListener() {
            @Override
            public void onError(VolleyError error) {
                hideLoading();
            }

            @Override
            public void onResponse(String response) {
                // On success, the saved transaction is cleared before the thank-you dialog
                // appears.
                AppUtils.clearTransaction(LanguageList.this);
                showPurchaseSuccess(response);
            }

        });

        AppUtils.addCommonParams(this, params);
        if (AppUtils.isNetworkAvailable(LanguageList.this)) {
            apiRequest2.post(LanguageList.this, "https://apps.example/app/appcontroller.php", params);
        } else finish();
    }

    /**
     * Despite its name, objectUrl receives the raw gateway response JSON, which is sent as
     * "input".
     */
    void submitProductPurchase(String objectUrl, String txnId, String pgName) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();

        // A positive subscription count replaces the gateway name with "bySubscription" and blanks
        // the txnid, whatever gateway actually returned the result.
        if (itemCount <= 0 ){
            params.put("pg", pgName);
            params.put("txnid", txnId);
        } else {
            params.put("pg", "bySubscription");
            params.put("txnid","");
        }
        params.put("email", getUserEmail());
        params.put("input", objectUrl);
        params.put("status", "success");
        params.put("reqid", requestId);
        params.put("sku", sku);
        params.put("profileData",AppUtils.getCurrentProfile(LanguageList.this).getProfileData());
        params.put("rptLang", adapter.getSelectedLanguage());

        // Each report sku maps to its own request type, and any other sku is sent as a generic
        // product purchase.
        if (sku.equals("in_depth_horoscope_report.749")) {
            params.put("rt", AppUtils.getRequestType("BUY_HORO"));
            try {
                SharedPreferences.Editor editor = getSharedPreferences("AppSettings", MODE_PRIVATE).edit();
                // A boolean preference keyed by the sku is set to true once the purchase is
                // submitted, before the server has answered.
                editor.putBoolean(sku, true);
                editor.apply();
            } catch (NullPointerException ne) {
                ne.printStackTrace();

            }
        } else if (sku.equals("horoscope_matching_report")) {
            // For matching reports, the saved "poruthamProfiles" data goes along as "poruthamData"
            // and is then removed from preferences, so it is sent at most once.
            params.put("rt", AppUtils.getRequestType("BUY_MATCH"));
            SharedPreferences sharedPreferences = getSharedPreferences("AppSettings", MODE_PRIVATE);
            String value = "";
            if (!sharedPreferences.getString("poruthamProfiles", "").
                    equals("")) {
                value = sharedPreferences.getString("poruthamProfiles", "");
                params.put("poruthamData", value);
                AppUtils.removePreference(this, "poruthamProfiles");

            }
            try {
                SharedPreferences.Editor editor = getSharedPreferences("AppSettings", MODE_PRIVATE).edit();
                editor.putBoolean(sku, true);
                editor.apply();
            } catch (NullPointerException ne) {
                ne.printStackTrace();
            }
        } else
            params.put("rt", AppUtils.getRequestType("PRODUCT_PURCHASE"));

        ApiRequest2 apiRequest2 = new ApiRequest2(new ApiListener() {
            @Override
            public void onError(VolleyError error) {
                hideLoading();
            }

            @Override
            public void onResponse(String response) {
                AppUtils.clearTransaction(LanguageList.this);
                showPurchaseSuccess(response);
            }
        });

        AppUtils.addCommonParams(this, params);
        // As with the other purchase calls, a missing network finishes the activity without
        // reporting anything.
        if (AppUtils.isNetworkAvailable(LanguageList.this)) {
            apiRequest2.post(LanguageList.this, "https://apps.example/app/appcontroller.php", params);
        } else finish();
    }


    /**
     * Everything runs inside one try block, so any exception, such as a JSON parse failure, is
     * only logged and the remaining steps are skipped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {

            // The PayU branch needs RESULT_OK and non-null data; any other PayU result code falls
            // to the final else branch and is reported as a user cancellation.
            if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK && data != null) {

                TransactionResponse transactionResponse = data.getParcelableExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE);
                ResultModel resultModel = data.getParcelableExtra("result");
                // A status other than SUCCESSFUL counts as a failure and is reported with the raw
                // PayU response.
                if (transactionResponse != null && transactionResponse.getPayuResponse() != null) {
                    if (transactionResponse.getTransactionStatus().equals(TransactionResponse.TransactionStatus.SUCCESSFUL)) {
                        //Success Transaction

                        AppConstants.lastPurchaseTime = AppUtils.getCurrentDateTime();
                        // The purchase time and sku are recorded for all three success branches,
                        // before the sku is examined.
                        AppConstants.lastPurchaseSku = sku;
                        JSONObject tranactionDetails = new JSONObject(transactionResponse.getPayuResponse()).getJSONObject("result");
                        // The two book skus first need a shipping address, so their submission
                        // waits for the address dialog. Every other sku is submitted directly.
                        if (sku.equals(futureBookSku)) { //Send PCOL
                            sendPaymentLog("success", "payU", tranactionDetails.getString("txnid"));
                            showShippingAddressDialog(transactionResponse.getPayuResponse(), "PCOL", getResources().getString(R.string.pcol_alert_title));


                        } else if (sku.equals(printedBookSku)) { //Send PPOL
                            sendPaymentLog("success", "payU", tranactionDetails.getString("txnid"));
                            showShippingAddressDialog(transactionResponse.getPayuResponse(), "PPOL", getResources().getString(R.string.ppol_alert_title));


                        } else {
                            sendPaymentLog("success", "payU", tranactionDetails.getString("txnid"));
                            AppConstants.lastPurchaseTime = AppUtils.getCurrentDateTime();
                            AppConstants.lastPurchaseSku = sku;
                            submitProductPurchase(transactionResponse.getPayuResponse(), tranactionDetails.getString("txnid"), "payU");

                        }


                    } else {
                        //Failure Transaction
                        sendPaymentLog("failed", "payU", "");

                        reportPaymentFailed(transactionResponse.getPayuResponse(), "payU", extractTxnId(transactionResponse.getPayuResponse()));
                    }
                } else if (resultModel != null && resultModel.getError() != null) {

                    sendPaymentLog("failed", "payU", "");
                    // Without a transaction response, the SDK's error value is sent as the failure
                    // data, and the txnid is taken from the transaction response only when one
                    // exists.
                    reportPaymentFailed(resultModel.getError().b().toString(), "payU",
                            transactionResponse != null ? extractTxnId(transactionResponse.getPayuResponse()) : "");
                } else {

                    sendPaymentLog("failed", "payU", "");

                    // A null transaction response is passed on as null, which makes
                    // reportPaymentFailed fall back to the saved transaction data.
                    String payuResponse = transactionResponse != null ? transactionResponse.getPayuResponse() : null;
                    reportPaymentFailed(payuResponse, "payU", extractTxnId(payuResponse));
                }
            } else if (requestCode == 493) { //Handle Google pay
                if (data != null) {
                    String paymentDataJson = data.getStringExtra("paymentDataJson");
                    switch (resultCode) {
                        case RESULT_OK:


                            handleGooglePaySuccess(paymentDataJson);
                            break;
                        case RESULT_CANCELED:

                            // The cancellation is logged first, but reportPaymentCancelled runs
                            // only if the token parse below succeeds; a missing or partial JSON
                            // sends control to the outer catch.
                            sendPaymentLog("userCancelled", "googlePay", "");


                            JSONObject tokenization = new JSONObject(paymentDataJson).getJSONObject("paymentMethodData")
                                    .getJSONObject("tokenizationData");
                            JSONObject token = new JSONObject(tokenization.getString("token"));
                            String txnId = new JSONObject(token.getString("signedMessage"))
                                    .getJSONObject("paymentMethodDetails").getString("transactionId");
                            reportPaymentCancelled("googlePay");
                            break;
                        case 1: // AutoResolveHelper.RESULT_ERROR
                            // 409 gets its own account-payment message, and every other error
                            // code, including the default used when the extra is missing, gets the
                            // generic message.
                            int errorCode = data.getIntExtra("errorCode", 8);
                            if (errorCode == 409) {

                                AppUtils.showSnackbar(this, buyButton,"Account payment error. Please retry with a different payment method.");
                            } else {
                                AppUtils.showSnackbar(this, buyButton,
                                        "Error starting a payment in Google pay. Please check the log for more details.");
                            }

                            break;
                    }
                } else {
                    // A Google Pay result with no data is treated as a user cancellation.
                    sendPaymentLog("userCancelled", "googlePay", "");

                    reportPaymentCancelled("googlePay");
                }
            } else {
                // This branch covers every request code other than the two above, so any OK or
                // canceled result reaching it is reported as a PayU cancellation. That includes
                // the sign-in request code handled just below.
                if (resultCode == RESULT_CANCELED || resultCode == RESULT_OK) {

                    sendPaymentLog("userCancelled", "payU", "");

                    reportPaymentCancelled("payU");

                }
            }

            // Sign-in results are checked separately, after the payment branches, with the result
            // parsed from the intent as a Google sign-in result.
            if (requestCode == 9001) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                if (result.isSuccess()){
                    // Google Sign In was successful, link the anonymous account with it
                    GoogleSignInAccount account = result.getSignInAccount();
                    FirebaseEventLogger.logEvent(LanguageList.this, "fh_general", new String[]{"anonymous_to_google_converted"});
                    // The shared loading dialog is created on first use. The buy button is
                    // disabled, and the progress dialog reshown, only when that loading dialog is
                    // not already showing.
                    if (AppUtils.loadingDialog == null) {
                        AppUtils.initLoadingDialog(LanguageList.this);
                    }
                    if (!AppUtils.loadingDialog.isShowing()) {
                        buyButton.setEnabled(false);

                        if (progressDialog != null) {
                            if (!progressDialog.isShowing()) {
                                progressDialog.show();
                            }
                        }
                    }
                    // The anonymous account is linked with the Google account, and the sku,
                    // request id, selected language and loading dialog are handed over for the
                    // rest of the flow.
                    anonymousLogin.linkWithCredentials(account,LanguageList.this, sku, requestId, adapter.getSelectedLanguage(), AppUtils.loadingDialog);
                } else {
                    // Google Sign In failed
                    if (AppUtils.loadingDialog != null && AppUtils.loadingDialog.isShowing()) {
                        // A failed sign-in closes the shared loading dialog when it is open and
                        // logs the linking failure.
                        AppUtils.loadingDialog.dismiss();
                    }
                    FirebaseEventLogger.logEvent(LanguageList.this, "fh_general", new String[]{"anonymous_login_linking_failed"});

                }
            }



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
