/*
 * Runs the launch screen: a staggered fade-in reveal, an app-open counter, default settings
 * seeding, and background subscription and payment-data work, then hands off to the next screen.
 * Navigation needs two flags: delayElapsed, set by the last animation step, and configReady, set
 * by RemoteConfigTask.onPostExecute. Whichever of those two callbacks finishes second calls
 * navigateNext, and onResume also calls it when both are already set. Before that, onResume (from
 * intent extras or the launch URI) and branchInitListener fill the shared routing fields
 * categoryId, listPosition, deepLinkAction, deepLinkData and isWebDeepLink. navigateNext turns
 * those fields into the target activity.
 */
package com.alvorio.dailyhoroscope.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.alvorio.dailyhoroscope.blog.BlogDetailsPage;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.data.settings.SettingsItem;
import com.alvorio.dailyhoroscope.model.PurchaseItem;
import com.alvorio.dailyhoroscope.model.User;
import com.alvorio.dailyhoroscope.network.api.PurchaseHistoryService;
import com.alvorio.dailyhoroscope.service.LocaleManager;
import com.alvorio.dailyhoroscope.util.AppUtils;
import com.alvorio.dailyhoroscope.view.consultancy.activity.AstrologerDetails;
import com.alvorio.dailyhoroscope.view.consultancy.activity.StartConsultation;
import com.alvorio.dailyhoroscope.view.helper.SubscriptionHelper;
import com.alvorio.dailyhoroscope.view.prediction.activity.CartActivity;
import com.alvorio.dailyhoroscope.view.prediction.activity.ConfirmProfileActivity;
import com.alvorio.dailyhoroscope.view.prediction.activity.DownloadSampleActivity;
import com.alvorio.dailyhoroscope.view.prediction.activity.FeaturesActivity;
import com.alvorio.dailyhoroscope.view.prediction.activity.LanguageActivity;
import com.alvorio.dailyhoroscope.view.prediction.activity.PurchaseHistory;
import com.alvorio.dailyhoroscope.view.prediction.useractivity.UserAddNew;
import com.alvorio.dailyhoroscope.view.prediction.useractivity.UserListAll;
import com.alvorio.freehoroscope.astrology.R;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Splash screen that reveals its labels one by one, then routes to the language picker, profile
 * creation, a deep-linked screen, a web view or the main launcher. The choice depends on
 * first-launch state, the signed-in user and any deep link data gathered during onStart and
 * onResume.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * One fade-in animation instance is reused for every label, and these three labels are
     * revealed in order by the delayed runnables in onCreate.
     */
    private Animation      fadeAnimation;
    private AppCompatTextView reportText;
    private AppCompatTextView predictionText;
    private AppCompatTextView consultText;

    /** Set once the staggered splash animation has finished */
    private boolean delayElapsed = false;
    /** Tracks whether Remote Config task has completed */
    private boolean configReady = false;
    /** Set while onResume reads deep link data from the intent */
    private boolean fromDeepLink = false;
    /** Runs the staggered splash animation steps */
    private final Handler splashHandler = new Handler();

    /**
     * Static so that onConfigurationChanged can reuse the manager created in attachBaseContext. It
     * is reassigned every time an instance of this activity attaches its base context.
     */
    public static LocaleManager localeHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        AppCompatTextView versionText = findViewById(R.id.tv_version);
        AppCompatTextView horoText = findViewById(R.id.tv_horo);
        reportText = findViewById(R.id.tv_report);
        predictionText = findViewById(R.id.tv_prediction);
        consultText = findViewById(R.id.tv_consul);

        reportText.setSelected(true);
        predictionText.setSelected(true);
        horoText.setSelected(true);
        consultText.setSelected(true);

        horoText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        horoText.startAnimation(fadeAnimation);

        versionText.setText("V 2.2.1.7");
        SharedPreferences prefs = getSharedPreferences("sharedPreferenceHoroscope", MODE_PRIVATE);
        // The counter is read from "sharedPreferenceHoroscope" and written back incremented, so a
        // stored 3 becomes 4 and a first run stores 1.
        int appOpenCount = prefs.getInt("appOpenCount", 0) + 1;
        SharedPreferenceMethods.setIntToSharedPreference(this, "appOpenCount", appOpenCount);

        // Navigation happens once Remote Config is ready and the reveal animation has finished.
        new Thread(new BackgroundWorker(SplashActivity.this)).start();
        // Runs on an AsyncTask worker thread, so the payment restore in restorePaymentData stays
        // off the main thread.
        new SubscriptionCheckTask().execute();

        String settingsJson = SharedPreferenceMethods.getFromSharedPreference(this, "settingsItem");
        // Gson returns null for null or empty JSON, so the defaults are written only when no
        // parsable settings object is stored yet. An existing value is never overwritten.
        if (new Gson().fromJson(settingsJson, SettingsItem.class) == null) {
            SettingsItem settingsItem = new SettingsItem("0", "1", "Yes", "0", "0", "0", "365.25", "200", "50");
            SharedPreferenceMethods.setToSharedPreference(this, "settingsItem", new Gson().toJson(settingsItem));
        }
        String positionsJson = SharedPreferenceMethods.getFromSharedPreference(this, "settingsItemPositions");
        // The same seeding rule applies to the positions object, which starts with six zero
        // fields.
        if (new Gson().fromJson(positionsJson, SettingsItem.class) == null) {
            SettingsItem settingsItem = new SettingsItem(0, 0, 0, 0, 0, 0);
            SharedPreferenceMethods.setToSharedPreference(this, "settingsItemPositions", new Gson().toJson(settingsItem));
        }

        // Four nested 500 ms posts reveal the report label at 500 ms, prediction at 1000 ms,
        // consult at 1500 ms, and set delayElapsed at 2000 ms. Each step schedules the next, so
        // onDestroy's removeCallbacks stops the remaining chain.
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.v1).setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                reportText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                reportText.startAnimation(fadeAnimation);
                splashHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.v2).setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                        predictionText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                        predictionText.startAnimation(fadeAnimation);
                        splashHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                findViewById(R.id.v3).setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                                consultText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                                consultText.startAnimation(fadeAnimation);
                                splashHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The flag is set before the check, so if Remote Config
                                        // finishes later, its onPostExecute sees delayElapsed and
                                        // navigates instead.
                                        delayElapsed = true;
                                        if (configReady && !fromDeepLink) {
                                            navigateNext();
                                        }
                                    }
                                }, 500);
                            }
                        }, 500);
                    }
                }, 500);
            }
        }, 500);
    }

    /**
     * Restores payment data only when the "subscriptionActive" preference is true. The result
     * string is always empty and is not used.
     */
    private class SubscriptionCheckTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voidArr) {
            if (SharedPreferenceMethods.getBoolean(SplashActivity.this, "subscriptionActive")) {
                restorePaymentData(SplashActivity.this);
            }
            return "";
        }

        protected void onPostExecute(String result) {
        }
    }

    /**
     * Always calls SubscriptionHelper.refreshSubscription. It resends stored payment data only
     * when the network is available and the "paymentData" preference in the "paymentData" file is
     * non-empty.
     */
    static void restorePaymentData(SplashActivity context) {
        new SubscriptionHelper(context).refreshSubscription();
        if (AppUtils.isNetworkAvailable(context) && AppUtils.isNetworkAvailable(context) && !context.getSharedPreferences("paymentData", MODE_PRIVATE).getString("paymentData", "").equals("")) {
            // The stored JSON is parsed into a HashMap using the type supplied by
            // PaymentTypeToken, then passed to AppUtils.sendPaymentData.
            AppUtils.sendPaymentData(context, (HashMap) new Gson().fromJson(context.getSharedPreferences("paymentData", MODE_PRIVATE).getString("paymentData", ""), new PaymentTypeToken(context).d()));
        }
    }

    /**
     * Sets configReady when it finishes and may trigger navigation, so it is one of the two gates
     * in front of navigateNext.
     */
    class RemoteConfigTask extends AsyncTask<Void, Void, String> {
        com.google.firebase.remoteconfig.f_2 mFirebaseRemoteConfig;
        /**
         * Starts at 900 and is passed into the settings builder. doInBackground then replaces it
         * with a value read back from the config instance, and that value is what onPostExecute
         * uses.
         */
        long cacheExpiration = 900;

        @Override
        protected String doInBackground(Void... voidArr) {
            mFirebaseRemoteConfig = com.google.firebase.remoteconfig.f_2.e();
            com.google.firebase.remoteconfig.h_2.b_2 builder = new com.google.firebase.remoteconfig.h_2.b_2();
            builder.e(cacheExpiration);
            mFirebaseRemoteConfig.i(builder.c());
            // Defaults come from the remote_config_defaults XML resource.
            mFirebaseRemoteConfig.j(R.xml.remote_config_defaults);
            cacheExpiration = ((com.google.firebase.remoteconfig.internal.p) mFirebaseRemoteConfig.d()).a().b();
            return "";
        }

        protected void onPostExecute(String result) {
            // The completion listener is registered with the activity, but configReady is set
            // right after this call, without waiting for completion.
            mFirebaseRemoteConfig.c(cacheExpiration).addOnCompleteListener(
                    SplashActivity.this,
                    new RemoteConfigListener(this));
            // Navigation happens here only if the 2000 ms reveal has already run. Otherwise the
            // last animation step handles it.
            configReady = true;
            // If the splash animation already finished, navigate now
            if (delayElapsed && !fromDeepLink) {
                navigateNext();
            }
        }
    }

    /**
     * Chooses the next screen, attaches the routing extras, starts it, and finishes the splash.
     * The first check that matches wins: first launch, then a signed-in user with a complete
     * profile, then everyone else.
     */
    private void navigateNext() {
        Uri data = getIntent().getData();
        User user = AppUtils.getCurrentUser(SplashActivity.this);

        Intent intent;
        // "isFirstAppLaunch" defaults to true, so a fresh install always goes to LanguageActivity.
        // categoryId is forced to "0" there, overriding any deep link category.
        if (getSharedPreferences("sharedPreferenceHoroscope", MODE_PRIVATE).getBoolean("isFirstAppLaunch", true)) {
            categoryId = "0";
            intent = new Intent(this, LanguageActivity.class);
            intent.putExtra("from", "start");
            intent.putExtra("category_id", categoryId);
            intent.putExtra("deepLinkAction", deepLinkAction);
            intent.putExtra("deepLinkData", deepLinkData);
        } else if (!AppUtils.getUserId(this).equals("") && user != null && user.getId() != 0L && AppUtils.isProfileComplete(user)) {
            // When the AppUtils check allows it, history is fetched if "purchasehistorypref" is
            // false, or if it is true but "isUniqueConstraintRemoved" is still false. Navigation
            // does not wait for the response.
            if (AppUtils.shouldFetchPurchaseHistory()) {
                if (!SharedPreferenceMethods.getBoolean(this, "purchasehistorypref")) {
                    fetchPurchaseHistory();
                } else if (!SharedPreferenceMethods.getBoolean(this, "isUniqueConstraintRemoved")) {
                    fetchPurchaseHistory();
                }
            }
            // Maps deep link category codes to screens, for example "2" to PurchaseHistory and
            // "24" or "25" to CartActivity. Any other code, including the default "1" and the "0",
            // "7", "17" and "18" set from web URIs, falls to the default case.
            switch (categoryId) {
                case "2":
                    intent = new Intent(this, PurchaseHistory.class);
                    break;
                case "5":
                    intent = new Intent(this, BlogDetailsPage.class);
                    break;
                case "8":
                    intent = new Intent(this, LanguageActivity.class);
                    break;
                case "9":
                    intent = new Intent(this, UserListAll.class);
                    break;
                case "10":
                    intent = new Intent(this, AstrologerDetails.class);
                    break;
                case "11":
                    intent = new Intent(this, StartConsultation.class);
                    break;
                case "12":
                    intent = new Intent(this, ConfirmProfileActivity.class);
                    break;
                case "14":
                    // For category "14", deepLinkData is parsed as JSON and its "coupon" value is
                    // stored as "deepLinkCoupon" before opening FeaturesActivity. Malformed JSON
                    // is silently ignored.
                    if (deepLinkData != null) {
                        try {
                            JSONObject jSONObject = new JSONObject(deepLinkData);
                            if (jSONObject.has("coupon")) {
                                SharedPreferenceMethods.setToSharedPreference(this, "deepLinkCoupon", jSONObject.getString("coupon"));
                            }
                        } catch (Exception unused) {
                        }
                    }
                    intent = new Intent(this, FeaturesActivity.class);
                    break;
                case "15":
                    intent = new Intent(this, DownloadSampleActivity.class);
                    break;
                case "24":
                case "25":
                    intent = new Intent(this, CartActivity.class);
                    break;
                default:
                    // A launch URI that matched no web keyword and has no category_id query
                    // parameter is opened in DeepLinkWebViewActivity with its full string.
                    // Otherwise the user lands on LauncherActivity.
                    if (!isWebDeepLink && data != null && !data.getQueryParameterNames().contains("category_id")) {
                        intent = new Intent(this, DeepLinkWebViewActivity.class);
                        intent.putExtra("URL", data.toString());
                    } else {
                        intent = new Intent(this, LauncherActivity.class);
                    }
                    break;
            }
            // Every screen in the signed-in branch gets the same four routing extras, so targets
            // read them by these keys.
            intent.putExtra("category_id", categoryId);
            intent.putExtra("deepLinkAction", deepLinkAction);
            intent.putExtra("deepLinkData", deepLinkData);
            intent.putExtra("list_position", listPosition);
        } else {
            // Users without a complete profile go to UserAddNew, unless the URI qualifies for the
            // web view under the same rule as the default case above.
            if (!isWebDeepLink && data != null && !data.getQueryParameterNames().contains("category_id")) {
                intent = new Intent(this, DeepLinkWebViewActivity.class);
                intent.putExtra("URL", data.toString());
            } else {
                intent = new Intent(this, UserAddNew.class);
                intent.putExtra("from", "start");
                intent.putExtra("category_id", categoryId);
                intent.putExtra("deepLinkAction", deepLinkAction);
                intent.putExtra("deepLinkData", deepLinkData);
                intent.putExtra("list_position", listPosition);
            }
        }
        startActivity(intent);

        // finish removes the splash from the back stack. The transition override right after it
        // replaces the default close animation.
        finish();
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
    }

    /**
     * Defaults used when no deep link supplies values: position "0" and category "1", which lands
     * a signed-in user on LauncherActivity.
     */
    private String listPosition = "0";
    private String categoryId = "1";

    @Override
    public void onStart() {
        super.onStart();

        f.a.a.e_2.j branchInstance = f.a.a.e_2.e0(this);
        // branchInitListener is registered before the intent's URI is handed over, so routing
        // parameters from this object land in the shared fields.
        branchInstance.c(this.branchInitListener);
        branchInstance.d(getIntent() != null ? getIntent().getData() : null);
        branchInstance.a();
        // Registers the action from buildAppIndexAction. onStop passes a freshly built action of
        // the same kind to the same object.
        com.google.firebase.appindexing.c_2.b().c(buildAppIndexAction());
    }

    /** Builds the App Indexing view action for this screen. */
    public com.google.firebase.appindexing.a buildAppIndexAction() {
        // The web URI is the fallback, and it is replaced by an android-app URI built from this
        // package's name whenever the package lookup succeeds.
        Uri uri = Uri.parse("https://www.appsite.example/");
        String appUrl = "";
        try {
            appUrl = "android-app://" + getPackageManager().getPackageInfo(getPackageName(), 0).packageName + "/https/www.appsite.example/";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (!appUrl.isEmpty()) {
            uri = Uri.parse(appUrl);
        }
        // The action is typed "ViewAction" and titled with the app_name string resource.
        com.google.firebase.appindexing.a.a_2 actionBuilder = new com.google.firebase.appindexing.a.a_2("ViewAction");
        actionBuilder.b(getResources().getString(com.razorpay.R.string.app_name), uri.toString());
        return actionBuilder.a();
    }

    @Override
    protected void onStop() {
        com.google.firebase.appindexing.c_2.b().a(buildAppIndexAction());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clears every pending step of the reveal chain so no runnable touches views or calls
        // navigateNext after destruction.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Copies category_id and the optional position, deepLinkAction and deepLinkData from the
     * referring parameters into the routing fields. Nothing is copied when an error is reported or
     * category_id is absent.
     */
    private f.a.a.e_2.e_3 branchInitListener = new f.a.a.e_2.e_3() {
        @Override
        public void a(JSONObject referringParams, f.a.a.h_2 error) {
            if (error == null) {
                if (referringParams.has("category_id")) {
                    try {
                        categoryId = referringParams.getString("category_id");
                        if (referringParams.has("position")) {
                            listPosition = referringParams.getString("position");
                        }
                        if (referringParams.has("deepLinkAction")) {
                            deepLinkAction = referringParams.getString("deepLinkAction");
                        }
                        if (referringParams.has("deepLinkData")) {
                            deepLinkData = referringParams.getString("deepLinkData");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    private String deepLinkAction = "";
    private String deepLinkData = "";
    private boolean isWebDeepLink = false;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes later getIntent calls in onResume and navigateNext see the
        // new launch data.
        this.setIntent(intent);

        // If the app was already running, re-process branch data
        f.a.a.e_2.j branchInstance = f.a.a.e_2.e0(this);
        branchInstance.c(this.branchInitListener);
        // Re-registers the listener before asking branchInstance to process again, so new
        // parameters land in the same fields.
        branchInstance.b();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read navigation data from the intent extras or from the deep link URI
        if (this.getIntent().getExtras() != null && this.getIntent().getExtras().containsKey("category_id")) {
            String clickId = this.getIntent().getExtras().getString("category_id");
            if (clickId != null) {
                fromDeepLink = true;
                try {
                    categoryId = clickId;
                    if (getIntent().getExtras().containsKey("position")) {
                        listPosition = getIntent().getExtras().getString("position");
                    }
                    if (getIntent().getExtras().containsKey("deepLinkAction")) {
                        deepLinkAction = getIntent().getExtras().getString("deepLinkAction");
                    }
                    if (getIntent().getExtras().containsKey("deepLinkData")) {
                        deepLinkData = getIntent().getExtras().getString("deepLinkData");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (this.getIntent().getData() != null) {
            Uri uri = this.getIntent().getData();
            // A URI carrying a category_id query parameter supplies the category plus non-empty
            // deepLinkAction and deepLinkData. The position is not read from the URI, so
            // listPosition keeps its current value.
            if (uri.getQueryParameterNames().contains("category_id") && this.getIntent().getData().getQueryParameter("category_id") != null) {
                String clickId = uri.getQueryParameter("category_id");
                fromDeepLink = true;
                if (clickId != null) {
                    try {
                        categoryId = clickId;
                        if (uri.getQueryParameterNames().contains("deepLinkAction") && uri.getQueryParameter("deepLinkAction") != null && !uri.getQueryParameter("deepLinkAction").equals("")) {
                            deepLinkAction = uri.getQueryParameter("deepLinkAction");
                        }
                        if (uri.getQueryParameterNames().contains("deepLinkData") && uri.getQueryParameter("deepLinkData") != null && !uri.getQueryParameter("deepLinkData").equals("")) {
                            deepLinkData = uri.getQueryParameter("deepLinkData");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Without category_id, the URI string is matched against keywords in order, and
                // the first match wins. For example, a string containing "free-career" gives
                // category "0" and position "2", and "couples-horoscope" gives "18". A string
                // containing both "kundli" and "free-marriage" gets "17" because the first group
                // is checked first.
                String uriString = uri.toString();
                fromDeepLink = true;
                if (uriString.contains("free-horoscope") || uriString.contains("free-astrology-online") || uriString.contains("kundli") || uriString.contains("jathakam") || uriString.contains("jataka") || uriString.contains("super-horoscope") || uriString.contains("in-depth")) {
                    this.categoryId = "17";
                    // isWebDeepLink stops navigateNext from sending matched URIs to the web view.
                    // A URI with no matching keyword keeps the flag false and the category
                    // unchanged.
                    isWebDeepLink = true;
                } else if (uriString.contains("free-marriage")) {
                    this.categoryId = "0";
                    this.listPosition = "7";
                    isWebDeepLink = true;
                } else if (uriString.contains("free-career") || uriString.contains("career-horoscope")) {
                    this.categoryId = "0";
                    this.listPosition = "2";
                    isWebDeepLink = true;
                } else if (uriString.contains("free-wealth")) {
                    this.categoryId = "0";
                    this.listPosition = "1";
                    isWebDeepLink = true;
                } else if (uriString.contains("free-numerology")) {
                    this.categoryId = "0";
                    this.listPosition = "3";
                    isWebDeepLink = true;
                } else if (uriString.contains("astrology-consultancy")) {
                    this.categoryId = "7";
                    isWebDeepLink = true;
                } else if (uriString.contains("education-horoscope")) {
                    this.categoryId = "0";
                    this.listPosition = "10";
                    isWebDeepLink = true;
                } else if (uriString.contains("rahu-ketu-transit")) {
                    this.categoryId = "0";
                    this.listPosition = "6";
                    isWebDeepLink = true;
                } else if (uriString.contains("couples-horoscope")) {
                    this.categoryId = "18";
                    isWebDeepLink = true;
                } else if (uriString.contains("saturn-transit") || uriString.contains("sani-peyarchi")) {
                    this.categoryId = "0";
                    this.listPosition = "4";
                    isWebDeepLink = true;
                }
            }
        }
        // fromDeepLink is cleared before this method returns, so the checks in the animation
        // runnable and RemoteConfigTask run after it is false again.
        fromDeepLink = false;

        // If both Remote Config and the splash animation are done, navigate now
        if (delayElapsed && configReady) {
            // Covers returning to the activity after both gates have opened, for example after
            // onNewIntent supplies new routing data.
            navigateNext();
        }
    }

    /** Fetches purchase history from server. */
    private void fetchPurchaseHistory(){
        // The request carries the user id and the request type that AppUtils derives for
        // "PURCHASE_HISTORY".
        HashMap<String, String> fetchHistoryDetails = new HashMap<>();
        fetchHistoryDetails.put("user_id", AppUtils.getUserId(this));
        fetchHistoryDetails.put("rt", AppUtils.getRequestType("PURCHASE_HISTORY"));

        PurchaseHistoryService service =
                new PurchaseHistoryService(new PurchaseHistoryService.ApiCallback() {
                    @Override
                    public void onFailure(Exception e) {

                    }

                    @Override
                    public void onSuccess(final List<PurchaseItem> arrayListPurchaseHistory) {

                    }
                }, SplashActivity.this);
        service.fetchPurchaseHistory(SplashActivity.this, fetchHistoryDetails);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The manager is built from the raw base context, and the activity attaches to whatever
        // context setLocale returns.
        localeHelper = new LocaleManager(base);
        super.attachBaseContext(localeHelper.setLocale(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the locale through the static manager that attachBaseContext created for the
        // activity.
        localeHelper.setLocale(this);
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            // Keeps the incoming uiMode (day/night), but replaces the rest of the override with
            // the base context's configuration. That stops the override from undoing the settings
            // applied in attachBaseContext.
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }
}
