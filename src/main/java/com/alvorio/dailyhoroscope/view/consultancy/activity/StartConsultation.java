/*
 * Shows one astrologer consultation offer and turns a filled-in form into a purchase request. The
 * offer's name, language, image, service and price come from intent extras, or from a deep-link
 * JSON that is rebuilt into the same extras keys. City, occupation, mobile number and query are
 * collected and checked in order. A valid form then goes down one of two paths. On one path the
 * form is saved as JSON and an account-selection dialog opens. On the other, a JSON order payload
 * and the price breakdown are handed to CartEntryListener. State is shared through static fields,
 * including instance, the form values, priceMap and the discount strings, which PriceResponse and
 * the click handler read and write. onCreate must set instance before init runs, because the price
 * display reads it.
 */
package com.alvorio.dailyhoroscope.view.consultancy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.data.preference.AppPreferences;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.BranchEventTracker;
import com.alvorio.dailyhoroscope.view.helper.CartEntryListener;
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker;
import com.alvorio.dailyhoroscope.view.helper.HandleAnonymousLogin;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.dailyhoroscope.view.helper.PriceApiResponseListener;
import com.alvorio.dailyhoroscope.view.prediction.activity.SolarPlacesActivity;
import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity;
import com.alvorio.dailyhoroscope.view.prediction.useractivity.UserListAll;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Most form and price values are static, so they outlive a single screen and keep their last
 * values until this class overwrites them.
 */
public class StartConsultation extends BaseActivity {
    public ImageView changeUserImage;
    public TextView astrologerNameView, languageView, serviceNameView, servicePriceView;
    public Button paymentButton;
    public ImageView astrologerImage;
    public FirebaseAnalytics analytics;
    public TextInputEditText cityInput;
    public EditText occupationInput, mobileInput, queryInput;
    public Bundle extras;
    public String[] addressParts;
    /**
     * Raw price string from the "servicePrice" extra; it is shown only after passing through
     * StaticMethods.getPaymentAmount.
     */
    public String servicePrice = "";
    public ProgressBar progressBar;
    /**
     * Non-empty only when the activity was started with a "deepLinkData" extra that is not null;
     * exitConsultation checks it to decide whether to open LauncherActivity before finishing.
     */
    public String deepLinkData = "";
    /**
     * Set once in init: "$" when StaticMethods.isForeignUser is true, "₹" otherwise.
     */
    public String currencySymbol = "";

    /**
     * Points at the live screen; onDestroy clears it only while it still refers to that same
     * activity, so a screen being destroyed does not null out a newer one.
     */
    public static StartConsultation instance;
    /**
     * residingCountry is filled only from a picked place address, never from a typed field;
     * collectFormData fills most of the others.
     */
    public static String residingCountry, residingCity, occupation, mobileNumber, query, serviceType, reportLanguage, astrologerName, productSku = "", astrologerId = "", consultationType;
    /**
     * Price breakdown sent with the cart entry, as strings defaulting to "0". A key missing from
     * priceMap leaves the previous value in place, because these fields are static.
     */
    public static String basePrice = "0", defaultDiscount = "0", appSpecialDiscount = "0", subscriptionDiscount = "0", couponDiscount = "0";
    public UserVarients defaultUser;
    /**
     * Stays null until PriceResponse receives a non-empty map.
     */
    public static HashMap<String, String> priceMap;
    /**
     * Request code for SolarPlacesActivity; the Places autocomplete overlay uses request code 11
     * instead.
     */
    public final int cityPickerRequestCode = 101;
    public final FirebaseTracker tracker = new FirebaseTracker();

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.consultancy_start_consultation);

        // Must come before init, because loadConsultationDetails passes instance to
        // StaticMethods.getPaymentAmount.
        instance = this;

        init();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs on every resume, so a user switched in UserListAll (opened from the change-user
        // image) shows the new gender icon when this screen returns.
        runOnUiThread(this::refreshUserImage);
    }

    public final void init() {
        if (StaticMethods.isForeignUser(this))
            currencySymbol = "$";
        else
            currencySymbol = "₹";

        changeUserImage = findViewById(R.id.img_change_user);
        astrologerNameView = findViewById(R.id.astrologer_name_payment);
        languageView = findViewById(R.id.txt_language);
        languageView.setSelected(true);
        astrologerImage = findViewById(R.id.img_astrologer_payment);
        serviceNameView = findViewById(R.id.txt_service_name);
        servicePriceView = findViewById(R.id.txt_service_price);
        servicePriceView.setSelected(true);
        paymentButton = findViewById(R.id.btn_consult_payment);
        cityInput = findViewById(R.id.txt_city);
        occupationInput = findViewById(R.id.txt_occupation);
        mobileInput = findViewById(R.id.txt_mobile_number);
        queryInput = findViewById(R.id.txt_description);
        Toolbar toolbar = findViewById(R.id.toolbar_start_consultation);
        progressBar = findViewById(R.id.consultancy_progress);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.start_consultation));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The toolbar up arrow takes the same exit path as the back button.
        toolbar.setNavigationOnClickListener(view -> exitConsultation());

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        analytics = FirebaseAnalytics.getInstance(this);
        // Prepares the Places client before the autocomplete overlay can be launched from
        // onActivityResult.
        StaticMethods.initializePlacesClient(getApplicationContext());


        extras = getIntent().getExtras();
        // A deep-link launch replaces the extras with a bundle built from the JSON; every other
        // launch uses the intent extras as they are.
        if (getIntent().hasExtra("deepLinkData")) {
            if (extras != null) {
                if (extras.getString("deepLinkData") != null) {
                    deepLinkData = extras.getString("deepLinkData");

                    Bundle bundle = new Bundle();
                    try {
                        JSONObject data = new JSONObject(deepLinkData);
                        // All six keys must be present, or nothing is copied. The rebuilt bundle
                        // never carries "astrologer_Id", so astrologerId reads null on this path.
                        if (data.has("name") && data.has("reptLang") && data.has("imgUrl")
                                && data.has("consultation_type") && data.has("serviceName")
                                && data.has("servicePrice")) {
                            bundle.putString("name", data.getString("name"));
                            bundle.putString("reptLang", data.getString("reptLang"));
                            bundle.putString("imgUrl", data.getString("imgUrl"));
                            bundle.putString("consultation_type", data.getString("consultation_type"));
                            bundle.putString("serviceName", data.getString("serviceName"));
                            bundle.putString("servicePrice", data.getString("servicePrice"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Swapping in the rebuilt bundle lets loadConsultationDetails read the same
                    // keys whatever the launch source.
                    extras = bundle;
                    // An empty bundle, from missing keys or a JSON parse error, sends the user to
                    // LauncherActivity and closes this screen.
                    if (!extras.isEmpty()) {
                        loadConsultationDetails();
                    } else {
                        startActivity(new Intent(this, LauncherActivity.class));
                        finish();
                    }

                } else {
                    // The extra exists but is null, so the original extras are used unchanged.
                    loadConsultationDetails();
                }
            } else {
                loadConsultationDetails();
            }
        } else {
            loadConsultationDetails();
        }

        progressBar.setVisibility(View.GONE);
    }

    /**
     * Code 5 shows the result error, 6 the API error, and any other value the cancelled message;
     * onActivityResult passes 0 for a cancelled picker.
     */
    public final void showPlaceError(int val) {
        if (val == 5) //Place api result error
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.place_result_error),
                    Toast.LENGTH_SHORT).show();
        else if (val == 6)  //some place api error
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.place_api_error),
                    Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.place_cancelled),
                    Toast.LENGTH_SHORT).show();
    }

    public final void loadConsultationDetails() {
        // The click is routed to this activity's onClick, which switches on the view id.
        paymentButton.setOnClickListener(this);

        // productSku mirrors CurrentSelectedStaticVariables.serviceSku, so it is set even when
        // extras are null.
        productSku = CurrentSelectedStaticVariables.serviceSku;
        refreshUserImage();

        // With null extras the header views keep their layout defaults, while the listeners and
        // the price fetch below are still set up.
        if (extras != null) {
            String astrologerFullname = extras.getString("name");
            reportLanguage = extras.getString("reptLang");
            astrologerId = extras.getString("astrologer_Id");


            astrologerNameView.setText(astrologerFullname);
            languageView.setText(reportLanguage);

            // Glide.with rejects a destroyed activity, so the image load is skipped once the
            // screen is gone.
            if (!this.isDestroyed())
                Glide.with(this)
                        .load(extras.getString("imgUrl"))
                        .into(astrologerImage);

            consultationType = extras.getString("consultation_type");

            SpannableStringBuilder spannable = new SpannableStringBuilder(
                    getResources().getString(R.string.label_service_purchased) + " : " +
                            extras.getString("serviceName"));
            // Only the service name turns black: the span starts after the label plus " : ". For a
            // label "Service" the span starts at index 10.
            spannable.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 0)),
                    (getResources().getString(R.string.label_service_purchased) + " : ").length(),
                    spannable.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            serviceNameView.setText(spannable);

            servicePrice = extras.getString("servicePrice");

            // Both calls key on the same SKU, since productSku was copied from serviceSku above.
            StaticMethods.setProductName(CurrentSelectedStaticVariables.serviceSku,
                    extras.getString("serviceName"));

            StaticMethods.setProductPrice(productSku, servicePrice);

            // The payable amount is parsed, rounded by "#.##" to at most two decimals, then parsed
            // again. For example "499.999" becomes 500.0, shown as "₹500.0", because concatenating
            // a double always prints a fraction.
            DecimalFormat df = new DecimalFormat("#.##", AppConstants.symbols);
            double price = Double.parseDouble(df.format(Double.parseDouble(
                    StaticMethods.getPaymentAmount(instance, servicePrice))));
            servicePriceView.setText(currencySymbol + price);

        }

        // While the query field has focus, the parent is told not to intercept touches, so the
        // text area can scroll itself. Returning false still lets the EditText handle the touch
        // itself.
        queryInput.setOnTouchListener((v, event) -> {
            if (queryInput.hasFocus()) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_SCROLL:
                        // A scroll action hands interception back to the parent and consumes the
                        // event.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        return true;
                }
            }
            return false;
        });

        // The city field opens the place picker only when the network is up; otherwise
        // StaticMethods.retry is shown for that view.
        cityInput.setOnClickListener(v -> {
            if (StaticMethods.isNetworkAvailable(StartConsultation.this)) {
                Intent intent = new Intent(StartConsultation.this, SolarPlacesActivity.class);
                startActivityForResult(intent, cityPickerRequestCode);
            } else
                StaticMethods.retry(StartConsultation.this, v);
        });

        // Requests the price breakdown for productSku; PriceResponse stores it in priceMap, which
        // the payment click reads later.
        PriceResponse priceResponse = new PriceResponse();
        PriceApiResponseListener priceApiResponseListener = new PriceApiResponseListener(priceResponse);
        priceApiResponseListener.getPaymentResponse(StartConsultation.this, productSku);

        // The country code is resolved once: the SIM's ISO code first, then
        // StaticMethods.getCountryCode. It is saved under "AppSettings"/"userCountryCode" only if
        // a non-empty code was found.
        if (CurrentSelectedStaticVariables.countryCode.equals("")) {
            TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            CurrentSelectedStaticVariables.countryCode = mTelephonyManager.getSimCountryIso();
            if (CurrentSelectedStaticVariables.countryCode.equals(""))
                StaticMethods.getCountryCode(StartConsultation.this);

            if (!CurrentSelectedStaticVariables.countryCode.equals("")) {
                AppPreferences.setStringPreference(StartConsultation.this, "AppSettings",
                        "userCountryCode", CurrentSelectedStaticVariables.countryCode);
            }
        }
    }

    /**
     * Gson type token describing a HashMap of String to String.
     */
    static class PriceMapToken extends TypeToken<HashMap<String, String>> {
    }

    /**
     * Static, so it holds no activity reference; an empty response is ignored and the earlier
     * priceMap is kept.
     */
    public static final class PriceResponse implements PriceApiResponseListener.PriceCallback {
        @Override
        public final void onPriceResponse(HashMap<String, String> data) {
            if (data.size() > 0) {
                priceMap = data;
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result codes from SolarPlacesActivity: 0 cancelled, 5 and 6 errors, 7 asks for Google
        // Places autocomplete, and 4 returns an "ADDRESS" extra.
        if (requestCode == cityPickerRequestCode) {
            if (resultCode == 0) {
                showPlaceError(0);
            } else if (resultCode == 5) {
                showPlaceError(5);
            } else if (resultCode == 7) {
                // The overlay returns a Place with ID, name, address and coordinates, delivered
                // back under request code 11.
                List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
                Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields)
                        .build(this);
                startActivityForResult(intent, 11);
            } else if (resultCode == 6) {
                showPlaceError(6);
            } else if (resultCode == 4 && data != null) {
                String address = data.getStringExtra("ADDRESS");
                if (address != null && !address.equals("")) {
                    // Three parts give city first and country third: "Kochi, Kerala, India" gives
                    // Kochi and India. One part fills both fields with the same text. Two parts,
                    // or four or more, take the last part as the country: "Kochi, India" gives
                    // India.
                    addressParts = address.split(",");
                    if (addressParts.length == 3) {
                        cityInput.setText(addressParts[0].trim());
                        residingCountry = addressParts[2].trim();
                    } else if (addressParts.length == 1) {
                        cityInput.setText(addressParts[0].trim());
                        residingCountry = addressParts[0].trim();
                    } else {
                        cityInput.setText(addressParts[0].trim());
                        residingCountry = addressParts[addressParts.length - 1].trim();
                    }
                } else {
                    // An address that is null or empty is reported as a place result error.
                    showPlaceError(5);
                }
            }
        } else if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Place place = Autocomplete.getPlaceFromIntent(data);
                    String address = place.getAddress();
                    if (address != null && !address.equals("")) {
                        addressParts = address.split(",");
                        if (addressParts.length == 3) {
                            cityInput.setText(addressParts[0].trim());
                            residingCountry = addressParts[2].trim();
                        } else if (addressParts.length == 1) {
                            cityInput.setText(addressParts[0].trim());
                            residingCountry = addressParts[0].trim();
                        } else {
                            cityInput.setText(addressParts[0].trim());
                            residingCountry = addressParts[addressParts.length - 1].trim();
                        }
                    }
                }
            } else {
                showPlaceError(5);
            }
        }


        // Checked separately from the branches above. A successful sign-in result links the
        // account through HandleAnonymousLogin with the "consultancy_purchase" context.
        if (requestCode == 9001) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null && result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                if (StaticMethods.progressDialogGoogleLink == null) {
                    StaticMethods.showProgressDialogGoogleLink(this);
                }
                // The inline progress bar appears only when the link dialog is not already showing
                // and the bar is hidden.
                if (!StaticMethods.progressDialogGoogleLink.isShowing()) {
                    if (progressBar != null && progressBar.getVisibility() == View.GONE) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                }

                if (acct != null) {
                    new HandleAnonymousLogin().linkWithCredentials(acct, StartConsultation.this,
                            "consultancy_purchase", "", reportLanguage,
                            StaticMethods.progressDialogGoogleLink);
                }

                // Analytics are logged off the UI thread; the conversion event fires on any
                // successful result, even if the account is null.
                new Thread(() -> {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Anonymous converted to Google Account");
                    analytics.logEvent("anonymous_to_google_converted",
                            bundle);
                }).start();

            } else {
                // A failed or missing result dismisses a showing link dialog and logs a
                // linking-failed event.
                if (StaticMethods.progressDialogGoogleLink != null &&
                        StaticMethods.progressDialogGoogleLink.isShowing())
                    StaticMethods.progressDialogGoogleLink.dismiss();

                new Thread(() -> {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "link with google failed");
                    analytics.logEvent("anonymous_login_linking_failed",
                            bundle);
                }).start();

            }
        }
    }

    /**
     * Both the tap handler and the icon are set only when a default user exists. Gender "Male"
     * gets the boy image; any other value gets the girl image.
     */
    public final void refreshUserImage() {
        //call this when user changed
        if (StaticMethods.getDefaultUser(this) != null) {
            changeUserImage.setOnClickListener(this);
            changeUserImage.setImageResource(
                    StaticMethods.getDefaultUser(this).getUserGender().equals("Male")
                            ? R.drawable.boy_ac
                            : R.drawable.girl_ac);
        }
    }

    /**
     * Copies the form into the static fields; it needs extras to be non-null. residingCountry is
     * not touched, and serviceType is always "single". A missing "name" becomes "", while a
     * missing "reptLang" becomes null.
     */
    public final void collectFormData() {
        serviceType = "single";
        mobileNumber = mobileInput.getText().toString();
        occupation = occupationInput.getText().toString();
        query = queryInput.getText().toString();
        residingCity = cityInput.getText().toString();
        astrologerName = extras.getString("name", "");
        reportLanguage = extras.getString("reptLang");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_change_user:
                // The "profileSwitchConsultancy" flag is set before the user list opens.
                SharedPreferenceMethods.setBoolean(this, "profileSwitchConsultancy", true);
                startActivity(new Intent(this, UserListAll.class));
                break;

            case R.id.btn_consult_payment:

                // Checks run in order; the first field that fails gets the error and focus, and
                // the later checks are skipped.
                if (cityInput.getText().toString().trim().equals("")) {
                    cityInput.setError(getResources().getString(R.string.enter_city_name));
                    cityInput.requestFocus();
                } else if (occupationInput.getText().toString().trim().equals("")) {
                    occupationInput.setError(getResources().getString(R.string.enter_occupation));
                    occupationInput.requestFocus();
                } else if (Pattern.matches("[a-zA-Z]+", mobileInput.getText().toString().trim())
                        || mobileInput.getText().toString().trim().length() <= 6
                        || mobileInput.getText().toString().trim().length() > 13) {
                    // a valid number has 7 to 13 characters and is not only letters
                    mobileInput.setError(getResources().getString(R.string.enter_mobile_no));
                    // For example "98765" fails on length 5 and "abcdefgh" fails as letters only,
                    // while "9876543210" passes with 10 characters.
                    mobileInput.requestFocus();
                } else if (queryInput.getText().toString().trim().equals("")) {
                    queryInput.setError(getResources().getString(R.string.enter_query));
                    queryInput.requestFocus();
                } else {

                    // From here the input is valid.
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    // When a current Firebase user exists and its Z0() is true, the form is only
                    // saved as JSON under "consultationData" and the account-selection dialog
                    // opens; no cart entry is made on this path.
                    if (FirebaseAuth.getInstance().getCurrentUser() != null &&
                            FirebaseAuth.getInstance().getCurrentUser().Z0()) {

                        collectFormData();

                        Map<String, String> resData = new HashMap<>();
                        resData.put("residingCity", residingCity);
                        resData.put("mobileNumber", mobileNumber);
                        resData.put("astrologerName", astrologerName);
                        resData.put("query", query);
                        resData.put("occupation", occupation);
                        resData.put("residingCountry", residingCountry);
                        resData.put("serviceType",
                                serviceType);
                        resData.put("reportLanguage", reportLanguage);

                        // These keys are camelCase, unlike the snake_case keys of the cart payload
                        // below.
                        String data = new Gson().toJson(resData);

                        SharedPreferenceMethods.setToSharedPreference(this, "consultationData", data);

                        StaticMethods.dialogAccountSelection(this);

                    } else {

                        collectFormData();

                        try {
                            if (progressBar.getVisibility() == View.GONE) {
                                progressBar.setVisibility(View.VISIBLE);
                            }

                            // If StaticMethods.isSingleProductInCart is true, a snackbar is shown
                            // and no new cart entry is made.
                            if (StaticMethods.isSingleProductInCart(this)) {
                                StaticMethods.showSnackBar(this, astrologerNameView, true);
                            } else {
                                // Without a network connection nothing is sent, but the
                                // "consultationData" clear below still runs.
                                if (StaticMethods.isNetworkAvailable(StartConsultation.this)) {

                                    defaultUser = StaticMethods.getDefaultUser(StartConsultation.this);

                                    Gson gson = new Gson();
                                    Map<String, String> userData = new HashMap<>();
                                    userData.put("sku", productSku);
                                    userData.put("reqid", "");
                                    userData.put("rptLang", reportLanguage);
                                    userData.put("residing_city", residingCity);
                                    userData.put("residing_country", residingCountry);
                                    userData.put("occupation", occupation);
                                    userData.put("mobile_number", mobileNumber);
                                    userData.put("query", query);
                                    userData.put("astrologer_name", astrologerName);
                                    userData.put("service_name", CurrentSelectedStaticVariables.serviceName);
                                    userData.put("service_id", CurrentSelectedStaticVariables.serviceId);
                                    userData.put("service_type",
                                            serviceType);
                                    userData.put("consultation_type", consultationType);
                                    userData.put("astrologer_id", astrologerId);

                                    // This JSON goes to enterCartDetails as the order detail
                                    // argument.
                                    String data = gson.toJson(userData);

                                    SharedPreferenceMethods.setToSharedPreference(StartConsultation.this,
                                            "paymentStartedFrom", "REPORTS");


                                    AppConstants.FROM = "";

                                    DatabaseHandler databaseHandler = DatabaseHandler.getInstance(StartConsultation.this);
                                    // The temporary users table is emptied and then refilled with
                                    // only the current default user.
                                    databaseHandler.deleteTempUsers();
                                    databaseHandler.addTempNewUser(defaultUser);

                                    BranchEventTracker.setInitiatePurchaseEvent(StartConsultation.this, "startConsultation", productSku);

                                    Map<String, String> map = new HashMap<>();

                                    String email = "";
                                    // Any failure or missing email leaves email as "".
                                    try {
                                        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                                        if (firebaseAuth.getCurrentUser() != null && firebaseAuth.getCurrentUser().getEmail() != null) {
                                            email = firebaseAuth.getCurrentUser().getEmail();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    map.put("email", email);
                                    map.put("consultationType", consultationType);

                                    // The email and consultation type are stored as JSON under
                                    // "consultancyPurchaseData", together with the
                                    // "consultancyPurchase" flag.
                                    SharedPreferenceMethods.setToSharedPreference(StartConsultation.this, "consultancyPurchaseData", gson.toJson(map));
                                    SharedPreferenceMethods.setBoolean(StartConsultation.this, "consultancyPurchase", true);

                                    // Timestamp in day/month/year, 24-hour form, using the English
                                    // locale.
                                    String purchasedDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
                                    String userId = Long.toString(defaultUser.getUserId());

                                    // Each discount is replaced only when its key is present with
                                    // a non-null value; otherwise the static keeps its earlier
                                    // value or "0".
                                    if (priceMap != null && priceMap.size() > 0) {
                                        if (priceMap.containsKey("BASE_PRICE") && priceMap.get("BASE_PRICE") != null) {
                                            basePrice = priceMap.get("BASE_PRICE");
                                        }

                                        if (priceMap.containsKey("DEFAULT_DISCOUNT") && priceMap.get("DEFAULT_DISCOUNT") != null) {
                                            defaultDiscount = priceMap.get("DEFAULT_DISCOUNT");
                                        }

                                        if (priceMap.containsKey("APP_SPECIAL_DISCOUNT") && priceMap.get("APP_SPECIAL_DISCOUNT") != null) {
                                            appSpecialDiscount = priceMap.get("APP_SPECIAL_DISCOUNT");
                                        }

                                        if (priceMap.containsKey("SUBSCRIPTION_DISCOUNT") && priceMap.get("SUBSCRIPTION_DISCOUNT") != null) {
                                            subscriptionDiscount = priceMap.get("SUBSCRIPTION_DISCOUNT");
                                        }

                                        if (priceMap.containsKey("COUPON_DISCOUNT") && priceMap.get("COUPON_DISCOUNT") != null) {
                                            couponDiscount = priceMap.get("COUPON_DISCOUNT");
                                        }
                                    }

                                    // The activity is passed to the listener twice; its callbacks
                                    // report the cart result.
                                    CartSuccessListener cartSuccessListener = new CartSuccessListener(this, this);
                                    CartEntryListener cart = new CartEntryListener(cartSuccessListener);
                                    // The price comes from StaticMethods.getProductPrice, which
                                    // setProductPrice filled in loadConsultationDetails.
                                    cart.enterCartDetails(StartConsultation.this,
                                            CurrentSelectedStaticVariables.serviceName, productSku,
                                            StaticMethods.getProductPrice(productSku),
                                            defaultUser.getUserPlaceJson(), "",
                                            reportLanguage,
                                            basePrice,
                                            defaultDiscount,
                                            appSpecialDiscount,
                                            subscriptionDiscount,
                                            couponDiscount,
                                            "",
                                            purchasedDate,
                                            userId,
                                            "",
                                            data,
                                            null,
                                            null,
                                            "buy_now");
                                }
                                // Clears any form JSON saved by the account-selection branch,
                                // whether or not a cart entry was made.
                                SharedPreferenceMethods.setToSharedPreference(this, "consultationData", "");
                            }
                            if (progressBar.getVisibility() == View.VISIBLE) {
                                progressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // A failure anywhere in the cart path is logged, and the spinner is
                            // hidden.
                            e.printStackTrace();
                            if (progressBar.getVisibility() == View.VISIBLE) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }

                    }

                    // The spinner is hidden on both branches once the click has been handled.
                    progressBar.setVisibility(View.GONE);
                }

                // Both tracking events fire on every payment click, including clicks whose
                // validation failed.
                new Thread(() -> {
                    String[] info = {"payment_continue_to", "scr_start_consultation", productSku};
                    tracker.track(StartConsultation.this,
                            FirebaseTracker.MCA_CLICK, info);

                    tracker.track(StartConsultation.this,
                            FirebaseTracker.MCA_CONSULTANCY_PURCHASE_ATTEMPT, info);
                }).start();

                // astrologerName holds whatever collectFormData last stored, and is null before
                // its first call.
                MoEngageEventTracker.setAstrologerPayment(getApplicationContext(),
                        astrologerName, "Continue to Payment Clicked");
                break;
        }
    }

    /**
     * A deep-link launch opens LauncherActivity first; every exit then finishes with the same
     * open-scale and close-translate animations.
     */
    public final void exitConsultation() {
        if (!deepLinkData.equals(""))
            startActivity(new Intent(this, LauncherActivity.class));
        finish();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    @Override
    public final void onBackPressed() {
        // Back follows the same path as the toolbar arrow.
        exitConsultation();
    }

    @Override
    public void onDestroy() {
        // A newer instance may already have replaced the static reference, and it is left
        // untouched.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

}
