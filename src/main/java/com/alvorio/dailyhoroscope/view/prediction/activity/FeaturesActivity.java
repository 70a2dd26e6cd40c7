/*
 * Shows one premium product's details, with buttons to download a sample report or to buy it.
 * onCreate stores the sku in a static field, taking it from the deep-link JSON when deepLinkData
 * is present, and setupListeners starts the product request. parseProduct reads a single-product
 * response, while parseProductSet picks the entry keyed by featureSku from a productset map. Both
 * fill the name, description, image, features and languages, then call populateSections to build
 * the list. context, sku, availableLanguages and deepLinkData are static, so the most recently
 * created instance overwrites them for the static helpers. Buying opens profile confirmation, or,
 * depending on the auth state, a Google sign-in dialog whose result is linked to the account in
 * onActivityResult.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.data.api.ApiRequest2;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.model.ProductSection;
import com.alvorio.dailyhoroscope.utils.AppState;
import com.alvorio.dailyhoroscope.utils.AppUtils;
import com.alvorio.dailyhoroscope.view.LauncherActivity;
import com.alvorio.dailyhoroscope.view.helper.AnalyticsHelper;
import com.alvorio.dailyhoroscope.view.helper.EventTracker;
import com.alvorio.dailyhoroscope.view.helper.FirebaseEventLogger;
import com.alvorio.dailyhoroscope.view.helper.HandleAnonymousLogin;
import com.alvorio.dailyhoroscope.view.ui.adapter.SectionAdapter;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.auth.FirebaseAuth;

import generated.outline.common.util.OutlinedCalls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeaturesActivity extends BaseActivity {
    /**
     * Set to the newest instance in onCreate and read by openConfirmProfile and the click
     * handlers.
     */
    public static Context context;
    /**
     * Replaced by each parse that includes availableLanguages and null before the first one. It is
     * passed as is to profile confirmation and to sample download.
     */
    public static ArrayList<String> availableLanguages;
    public static String sku = "";
    /**
     * Empty when the screen is opened normally. A non-empty value means deep-link mode: back goes
     * to LauncherActivity and parsed prices are saved.
     */
    public static String deepLinkData = "";
    private Button downloadButton;
    /**
     * Non-null only after a response that has sampleReports; until then the download button does
     * nothing.
     */
    private JSONObject sampleReports;
    public String from = "";
    /**
     * Key looked up in the productset map by parseProductSet. It is set only when the intent
     * carries a from extra.
     */
    public String featureSku = "";
    private String productName, imageUrl = "", description = "", languagesText;
    private String screenName = "featuresActivity";
    private HandleAnonymousLogin anonymousLogin;
    private List<String> features;
    private List<ProductSection> sections;
    private List<String> featureList;
    private RecyclerView recyclerView;
    private SectionAdapter sectionAdapter;
    private Button buyNowButton;
    private Button productTitleButton;
    /**
     * Uses the context, sku and availableLanguages left by the latest onCreate and parse, and
     * sends the same extras as the buy button.
     */
    public static void openConfirmProfile() {
        Intent intent = new Intent(context, ConfirmProfileActivity.class);
        intent.putExtra("from", "features");
        intent.putExtra("sku", sku);
        intent.putExtra("language",availableLanguages);
        context.startActivity(intent);
    }

    /**
     * Online, it shows the content area and a cancelable wait dialog, then posts the request.
     * Offline, it shows the no-data text, which retries the load when tapped.
     */
    private void loadProductDetails() {
        if (AppUtils.isNetworkAvailable(this)) {
            noDataText.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            progressDialog = ProgressDialog.show(this, null, getString(R.string.please_wait), false, true);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            HashMap<String, String> hashMap = new HashMap<>();
            // COMBOFEATURE requests the combo-features product type; any other from value,
            // including the default empty string, requests single features.
            if (from.equals("COMBOFEATURE")) {
                hashMap.put("rt", AppUtils.encodeParam("PREMIUM_PRODUCT_COMBO_FEATURES"));
            } else {
                hashMap.put("rt", AppUtils.encodeParam("PREMIUM_PRODUCT_FEATURES"));
            }
            // Sends the static sku; featureSku only matters later, when a product set is parsed.
            hashMap.put("sku", sku);
            new ApiRequest2(new ProductCallback(this)).execute(this, "https://apps.maker.example/app/appcontroller.php", hashMap);
        } else {
            contentLayout.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            AppUtils.showNoInternet(FeaturesActivity.context, recyclerView);
        }
    }

    /**
     * Builds the view action that is passed in onStart and onStop. If the package lookup fails,
     * the appended path stays an empty string.
     */
    private Action buildAppIndexAction() {
        String str = "";
        Uri parse = Uri.parse("https://www.maker.example/");
        String str2 = "android-app://";
        try {
            str = str2 + getPackageManager().getPackageInfo(getPackageName(), 0).packageName + "/https/www.maker.example/";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Action.Builder actionBuilder = new Action.Builder("ViewAction");
        // appendPath encodes the whole android-app string as a single path segment, so its slashes
        // do not create new segments.
        actionBuilder.setObject("Features", parse.buildUpon().appendPath(str).build().toString());
        return actionBuilder.build();
    }

    /**
     * Expects productset to hold products keyed by sku and reads the entry under featureSku for
     * name, description and image. availableLanguages and the deep-link price fields come from the
     * top level, not from the entry. A missing key or bad JSON stops parsing at that point, and
     * fields set before it keep their new values.
     */
    static void parseProductSet(FeaturesActivity featuresActivity, String obj) {
        // Dismissed before parsing, so the dialog closes even when parsing fails.
        if (featuresActivity.progressDialog != null && featuresActivity.progressDialog.isShowing()) {
            featuresActivity.progressDialog.dismiss();
        }
        try {
            JSONObject jSONObject = new JSONObject(obj);
            obj = jSONObject.getString("productset");
            String sku = featuresActivity.featureSku;
            JSONObject jSONObject2 = new JSONObject(new JSONObject(obj).getString(sku));
            featuresActivity.productName = jSONObject2.getString("name");
            featuresActivity.description = jSONObject2.getString("description");
            featuresActivity.imageUrl = new JSONObject(jSONObject2.getString("imagePath")).getString("wide");
            featuresActivity.features = new ArrayList();
            int i = 0;
            int i2;
            // features is optional; without it the first section lists no rows.
            if (jSONObject2.has("features")) {
                JSONArray jSONArray = jSONObject2.getJSONArray("features");
                for (i2 = 0; i2 < jSONArray.length(); i2++) {
                    featuresActivity.features.add(jSONArray.getString(i2));
                }
            }
            // Without availableLanguages, languagesText and the static list keep whatever they
            // held before; languagesText starts as null.
            if (jSONObject.has("availableLanguages")) {
                JSONArray jSONArray2 = jSONObject.getJSONArray("availableLanguages");
                featuresActivity.languagesText = "";
                availableLanguages = new ArrayList<>();
                while (i < jSONArray2.length()) {
                    featuresActivity.languagesText += ", " + jSONArray2.getString(i);
                    availableLanguages.add(jSONArray2.getString(i));
                    i2 = i + 1;
                    i = i2;
                }
                // This drops the leading ", ". For example, ["English","Hindi"] builds ", English,
                // Hindi" and ends as "English, Hindi". An empty array leaves "" as it is.
                featuresActivity.languagesText = featuresActivity.languagesText.isEmpty() ? "" : featuresActivity.languagesText.substring(1).trim();
            }
            if (jSONObject2.has("sampleReports")) {
                featuresActivity.sampleReports = new JSONObject();
                featuresActivity.sampleReports.put("languages", jSONObject2.getJSONObject("sampleReports"));
            }
            // Commas are removed from the product name before it is shown.
            featuresActivity.productTitleButton.setText(featuresActivity.productName.replaceAll(",", ""));
            featuresActivity.populateSections();
            // Prices are saved only in deep-link mode.
            if (!(deepLinkData == null || deepLinkData.equals(""))) {
                featuresActivity.updateNetPrice(jSONObject);
            }
        } catch (Exception e22) {
            e22.printStackTrace();
        }
    }

    /**
     * Follows the same steps as parseProductSet for a single-product response. title and
     * productDetails supply name and description, and features, languages, samples and prices all
     * come from this one object.
     */
    static void parseProduct(FeaturesActivity featuresActivity, String obj) {
        if (featuresActivity.progressDialog != null && featuresActivity.progressDialog.isShowing()) {
            featuresActivity.progressDialog.dismiss();
        }
        try {
            JSONObject jSONObject = new JSONObject(obj);
            featuresActivity.productName = jSONObject.getString("title");
            featuresActivity.description = jSONObject.getString("productDetails");
            featuresActivity.imageUrl = new JSONObject(jSONObject.getString("imagePath")).getString("wide");
            featuresActivity.features = new ArrayList();
            int i = 0;
            int i2;
            if (jSONObject.has("features")) {
                JSONArray jSONArray = jSONObject.getJSONArray("features");
                for (i2 = 0; i2 < jSONArray.length(); i2++) {
                    featuresActivity.features.add(jSONArray.getString(i2));
                }
            }
            if (jSONObject.has("availableLanguages")) {
                JSONArray jSONArray2 = jSONObject.getJSONArray("availableLanguages");
                featuresActivity.languagesText = "";
                availableLanguages = new ArrayList<>();
                while (i < jSONArray2.length()) {
                    featuresActivity.languagesText += ", " + jSONArray2.getString(i);
                    availableLanguages.add(jSONArray2.getString(i));
                    i2 = i + 1;
                    i = i2;
                }
                featuresActivity.languagesText = featuresActivity.languagesText.isEmpty() ? "" : featuresActivity.languagesText.substring(1).trim();
            }
            if (jSONObject.has("sampleReports")) {
                featuresActivity.sampleReports = new JSONObject();
                featuresActivity.sampleReports.put("languages", jSONObject.getJSONObject("sampleReports"));
            }
            featuresActivity.productTitleButton.setText(featuresActivity.productName.replaceAll(",", ""));
            featuresActivity.populateSections();
            if (!(deepLinkData == null || deepLinkData.equals(""))) {
                featuresActivity.updateNetPrice(jSONObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the shared AppUtils dialog and creates a HandleAnonymousLogin before asking for a
     * Google account. The linking in onActivityResult uses the anonymousLogin created here, so
     * this must run first.
     */
    public void startAnonymousLinking() {
        AppState.screenName = "Features";
        anonymousLogin = new HandleAnonymousLogin(this);
        AppUtils.progressDialog = new ProgressDialog(this);
        AppUtils.progressDialog.setCanceledOnTouchOutside(false);
        AppUtils.progressDialog.setCancelable(true);
        AppUtils.progressDialog.setMessage(getString(R.string.please_wait_google_sync));
        anonymousLogin.getGoogleAccount(this, AppUtils.progressDialog);
    }

    /**
     * Only request code 9001 is handled. A successful sign-in is logged, a wait dialog is shown if
     * none is visible, and the account is linked for the current sku. A failed sign-in closes the
     * shared dialog and logs the failure.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        if (requestCode == 9001) {
            GoogleSignInResult googleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (googleSignInResult.isSuccess()) {
                GoogleSignInAccount account = googleSignInResult.getSignInAccount();
                Bundle bundle = new Bundle();
                bundle.putString("item_name", "Anonymous converted to Google Account");
                firebaseAnalytics.logEvent("anonymous_to_google_converted", bundle);
                if (AppUtils.progressDialog == null) {
                    AppUtils.initProgressDialog(this);
                }
                if (!AppUtils.progressDialog.isShowing()) {
                    ProgressDialog dialog = AppUtils.progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.please_wait), false, true);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
                // Current millis joined to the device id by a dash; for example, time 12345 and
                // device id abc give 12345-abc.
                String securedId = System.currentTimeMillis() + "-" + AppUtils.getDeviceId(this);
                String deviceToken = AppUtils.getDeviceToken(this);
                anonymousLogin.linkWithCredentials(account, this, sku, securedId, deviceToken, AppUtils.progressDialog);
            } else {
                if (AppUtils.progressDialog != null && AppUtils.progressDialog.isShowing()) {
                    AppUtils.progressDialog.dismiss();
                }
                Bundle bundle2 = new Bundle();
                bundle2.putString("item_name", "link with google failed");
                firebaseAnalytics.logEvent("anonymous_login_linking_failed", bundle2);
            }
        }
    }

    public void onBackPressed() {
        exitScreen();
    }

    /**
     * In deep-link mode it starts the launcher and removes the stored deepLinkCoupon preference
     * before finishing, so back leads into the app instead of out of it.
     */
    final void exitScreen() {
        if (!deepLinkData.equals("")) {
            startActivity(new Intent(this, LauncherActivity.class));
            SharedPreferenceMethods.removeSharedPreference(this, "deepLinkCoupon");
        }
        finish();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    /**
     * Without a deepLinkData extra, it reads from, featuresku and sku from the extras and leaves
     * deep-link mode. With one, the sku comes from the JSON's sku field and stays empty if that
     * field is absent or the JSON does not parse. An empty deepLinkData extra sends the user to
     * LauncherActivity and finishes without loading anything.
     */
    public void onCreate(Bundle savedInstanceState) {
        String str = "";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.features_activity);
        // Set before setupListeners, because the static helpers and click handlers read this
        // field.
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.features));
        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationOnClickListener(new ToolbarBackListener(this));
        downloadButton = findViewById(R.id.btndownload);
        productTitleButton = findViewById(R.id.prod_title);
        noDataText = findViewById(R.id.tv_no_data);
        buyNowButton = findViewById(R.id.btnbuynow);
        recyclerView = findViewById(R.id.sectioned_recycler_view);
        contentLayout = findViewById(R.id.ll_features_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras == null || !intent.hasExtra("deepLinkData") || extras.getString("deepLinkData") == null) {
            if (getIntent().hasExtra("from")) {
                from = extras.getString("from");
                featureSku = extras.getString("featuresku");
            }
            // Cleared because the field is static and may still hold a value from an earlier
            // deep-linked instance.
            deepLinkData = "";
            sku = extras.getString("sku");
            setupListeners();
            return;
        }
        deepLinkData = intent.getExtras().getString("deepLinkData");
        if (deepLinkData != null && !deepLinkData.equals("")) {
            String str2 = deepLinkData;
            try {
                JSONObject jSONObject = new JSONObject(str2);
                if (jSONObject.has("sku")) {
                    str = jSONObject.getString("sku");
                }
            } catch (Exception unused) {
            }
            sku = str;
            setupListeners();
        } else {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }

    /**
     * Does nothing until a response has supplied sampleReports. After that it opens sample
     * download with the samples wrapped under languages, or shows the offline notice if there is
     * no network.
     */
    static void onDownloadClicked(FeaturesActivity featuresActivity, View view) {
        if (featuresActivity.sampleReports != null) {
            if (AppUtils.isNetworkAvailable(featuresActivity)) {
                Intent intent = new Intent(featuresActivity, DownloadSampleActivity.class);
                intent.putExtra("sku", sku);
                intent.putExtra("getLanguages", featuresActivity.sampleReports.toString());
                intent.putExtra("availablelanguages", availableLanguages);
                featuresActivity.startActivity(intent);
                return;
            }
            AppUtils.showNoInternet(featuresActivity, view);
        }
    }

    /**
     * Always builds two sections: first the features with the description and image, then a single
     * languages row with both of those cleared. features must already be set, so this runs only
     * after a parse.
     */
    private void populateSections() {
        this.sections = new ArrayList();
        String[] headers = {"Features:", "Languages available:"};
        // Only the first section carries the product description and image
        String str = this.description;
        String str3 = this.imageUrl;
        for (int i = 0; i < headers.length; i++) {
            this.featureList = new ArrayList();
            if (i == 0) {
                for (int j = 0; j < this.features.size(); j++) {
                    this.featureList.add(this.features.get(j));
                }
            } else {
                this.featureList.add(this.languagesText);
                str = "";
                str3 = "";
            }
            this.sections.add(new ProductSection(headers[i], str, this.featureList, str3));
        }
        this.sectionAdapter = new SectionAdapter(this, this.sections);
        this.recyclerView.setAdapter(this.sectionAdapter);
    }

    // Stores the product's price after all discounts
    private void updateNetPrice(JSONObject jSONObject) {
        try {
            String price = jSONObject.has("price") ? jSONObject.getString("price").replace(".00", "") : "0";
            String reportDiscount = jSONObject.has("discount") ? jSONObject.getString("discount").replace(".00", "") : "0";
            String appDiscount = jSONObject.has("appDiscount") ? jSONObject.getString("appDiscount").replace(".00", "") : "0";
            String couponDiscount = jSONObject.has("couponDiscount") ? jSONObject.getString("couponDiscount").replace(".00", "") : "0";
            // Removes a literal .00 and then parses integers. For example, price 499.00, discount
            // 100, appDiscount 50 and couponDiscount 0 save 499 - 150 = 349. Missing fields count
            // as 0; any other decimal makes parseInt throw, and then nothing is saved.
            AppUtils.saveProductPrice(sku, Integer.toString(Integer.parseInt(price) - (Integer.parseInt(reportDiscount) + Integer.parseInt(appDiscount) + Integer.parseInt(couponDiscount))));
        } catch (Exception unused) {
        }
    }

    /**
     * Paired with onStart and given a newly built action with the same content.
     */
    public void onStop() {
        FirebaseUserActions.getInstance().a(buildAppIndexAction());
        super.onStop();
    }

    /**
     * Called from onCreate once sku is known. It logs the screen, starts the first load and wires
     * the buttons; tapping the no-data text repeats the load.
     */
    private void setupListeners() {
        EventTracker.trackScreen(this, screenName, sku);
        loadProductDetails();
        downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FirebaseEventLogger.trackEvent(FeaturesActivity.context, "mca_click", new String[]{"download_sample", "scr_features", FeaturesActivity.sku});
                AnalyticsHelper.trackSampleDownload(FeaturesActivity.context, FeaturesActivity.sku, "Clicked");
                FeaturesActivity.onDownloadClicked(FeaturesActivity.this, view);
            }
        });
        buyNowButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FirebaseEventLogger.trackEvent(FeaturesActivity.context, "mca_click", new String[]{"buy_now", "scr_features", FeaturesActivity.sku});
                AnalyticsHelper.trackBuyNow(FeaturesActivity.context, FeaturesActivity.sku, "Clicked(Show Details)");
                FirebaseEventLogger.trackEvent(FeaturesActivity.this, "mca_pay_attempt", new String[]{FirebaseEventLogger.getPaymentLabel(FeaturesActivity.this), "scr_features", FeaturesActivity.sku});
                if (AppUtils.isNetworkAvailable(FeaturesActivity.this)) {
                    // When this check passes, the user goes straight to profile confirmation with
                    // the same extras that openConfirmProfile sends.
                    if (FirebaseAuth.getInstance().c() == null || !OutlinedCalls.isUserAnonymous()) {
                        Intent intent = new Intent(FeaturesActivity.this, ConfirmProfileActivity.class);
                        intent.putExtra("from", "features");
                        intent.putExtra("sku", FeaturesActivity.sku);
                        intent.putExtra("language", FeaturesActivity.availableLanguages);
                        FeaturesActivity.this.startActivity(intent);
                        return;
                    }
                    final Dialog dialog = new Dialog(FeaturesActivity.this);
                    dialog.setContentView(R.layout.dialog_signinwithgoogle);
                    Button button = (Button) dialog.findViewById(R.id.signinbtn);
                    ((LinearLayout) dialog.findViewById(R.id.signin)).setOnClickListener(new SignInClickListener(FeaturesActivity.this, dialog));
                    button.setOnClickListener(new ButtonSignInListener(FeaturesActivity.this, dialog));
                    dialog.show();
                    return;
                }
                AppUtils.showNoInternet(FeaturesActivity.this, view);
            }
        });
        noDataText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FeaturesActivity.this.loadProductDetails();
            }
        });
    }

    LinearLayout contentLayout;
    ProgressDialog progressDialog;
    AppCompatTextView noDataText;
    public void onStart() {
        super.onStart();
        FirebaseUserActions.getInstance().c(buildAppIndexAction());
    }

    protected void onResume() {
        super.onResume();
        // Logs a visit on every resume, so returning from profile confirmation or sample download
        // counts again.
        FirebaseEventLogger.trackEvent(context, "mca_visit", new String[]{"none", "scr_features", sku});
    }
}
