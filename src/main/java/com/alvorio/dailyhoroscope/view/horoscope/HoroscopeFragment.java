/*
 * Shows the in-depth horoscope web page in a WebView and connects it to native code. onAttach
 * stores the context, activity and static instance. onViewCreated then finds the views and calls
 * loadHoroscope, which configures the WebView, picks the mask value and language through
 * fetchReportType, and loads a URL built from them plus the default user's profile JSON. It also
 * starts an asynchronous price request whose result lands in productPrice. The page calls back
 * through JavascriptBridge to get prices, profile data and config, to change language or to start
 * a purchase, while the static fields are shared with setPendingHead, the runnables and the
 * bridge.
 */
package com.alvorio.dailyhoroscope.view.horoscope;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.model.ProductEntry;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductDetails;
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.BranchEventTracker;
import com.alvorio.dailyhoroscope.view.helper.CustomWebView;
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.dailyhoroscope.view.helper.PriceApiResponseListener;
import com.alvorio.dailyhoroscope.view.helper.Timer;
import com.alvorio.dailyhoroscope.view.prediction.activity.MatchingActivity;
import com.alvorio.dailyhoroscope.view.prediction.apicalls.ApiDataProcess;
import com.alvorio.dailyhoroscope.view.prediction.useractivity.UserListAll;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class HoroscopeFragment extends Fragment {
    /**
     * Section id for the next page load, read by HeadNavigationRunnable; empty means none.
     */
    public static String pendingHeadId = "";
    /**
     * True while a section jump waits for onPageFinished, which clears it after scheduling the
     * jump.
     */
    public static boolean navigateOnLoad = false;
    /**
     * Decides whether getActiveProfileData returns the temp user or the default user; written by
     * fetchReportType and languageChanged.
     */
    public static boolean useTempUser = false;
    public UserVarients defaultUser;
    public ProgressBar progressBar;
    public String language;
    public String maskLabel;
    /**
     * Rebuilt by each fetchReportType call to hold just the current language, then passed to the
     * product view event in onResume.
     */
    public ArrayList<String> selectedItems;
    public Context context;
    public AppCompatActivity activity;
    public CustomWebView webView;
    public AppCompatTextView noInternetView;
    public final String screenTag = "IndepthTab";
    public final String productCode = "LI";
    public String productSku = "LI";
    public LauncherActivity launcherActivity;
    /**
     * Joined by StaticMethods.toArrayRep and sent with each report-type lookup.
     */
    public final String[] skuList = {"LI", "CCMB", "CIJC", "CMIJ"};
    /**
     * Holds the price from the load-time request or from a bridge fetch; while it is empty, the
     * bridge methods fetch the price on demand.
     */
    public String productPrice = "";
    public String maskValue = "1";
    /**
     * Page address without its query; an empty value makes isBaseOrigin reject every URL, so all
     * links go to outside apps.
     */
    public String baseUrl = "";
    /**
     * The most recently attached fragment, returned by setPendingHead; null after that fragment
     * detaches.
     */
    public static HoroscopeFragment instance;
    /**
     * Last value passed to setMenuVisibility; onViewCreated and onResume read it.
     */
    public boolean menuVisible = false;
    public final Timer timer = new Timer(new Handler());
    public final FirebaseTracker tracker = new FirebaseTracker();
    public String apiVersion = "";

    // Remembers the section to scroll to once the page has finished loading
    public static synchronized HoroscopeFragment setPendingHead(final String headId) {
        // A non-empty id raises navigateOnLoad so the next onPageFinished posts the jump, and an
        // empty id cancels a pending one. The returned instance is null when no fragment is
        // attached.
        pendingHeadId = headId;
        if (!pendingHeadId.equals("")) {
            navigateOnLoad = true;
        } else {
            navigateOnLoad = false;
        }
        return instance;
    }

    /**
     * Stores tempUser in the static useTempUser, asks StaticMethods for the report type of skuList
     * in the current language, and resets maskLabel and selectedItems. Index 0 of the result is
     * the mask value: "0" gives the Unmasked label and anything else gives Masked. loadHoroscope
     * passes reportId 0 and languageChanged passes 1.
     */
    public String[] fetchReportType(int reportId, boolean tempUser) {
        useTempUser = tempUser;
        String rep = StaticMethods.toArrayRep(skuList);

        String[] masklanguage = StaticMethods.getReportType(activity, rep,
                language, reportId, tempUser);
        maskLabel = "Masked";

        selectedItems = new ArrayList<>();
        selectedItems.add(language);

        if (masklanguage[0].equals("0")) {
            maskLabel = "Unmasked";
        }
        return masklanguage;
    }

    /**
     * Replaces the temp users with the default user, then opens ProductDetails for sku LI. After
     * that it records initiate-purchase and buy-now events for the IndepthTab screen. Any
     * exception, including one from startActivity, is printed and the events after it are skipped.
     */
    public void openProductPurchase(String productPrice, String anonymousFlag) {
        String screenName = screenTag;
        try {
            DatabaseHandler handler = DatabaseHandler.getInstance(activity);
            handler.deleteTempUsers();
            handler.addTempNewUser(StaticMethods.getDefaultUser(activity));
            String sku = "LI";
            Intent indepth = new Intent(context, ProductDetails.class);
            indepth.putExtra("source", "free_report_buy").putExtra("LANGUAGE", language).putExtra("sku", sku).putExtra("screen_name", "product_promotion_video");
            startActivity(indepth);
            activity.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
            BranchEventTracker.setInitiatePurchaseEvent(context, screenName, sku);
            MoEngageEventTracker.setBuyNowActions(context, sku, screenName);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    /**
     * Applies all WebView settings, the page-to-native bridge and the link-handling client. It is
     * called again before each reload so that the cache mode follows the current network state,
     * and each call registers a new JavascriptBridge under the name "Android".
     */
    public void configureWebView() {
        context.getApplicationContext().getCacheDir().getAbsolutePath();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        webView.setWebChromeClient(new WebChromeClient());
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setDatabaseEnabled(true);
        webView.setScrollContainer(false);
        settings.setSupportZoom(true);
        webView.addJavascriptInterface(new JavascriptBridge(context), "Android");
        webView.setWebViewClient(new HoroscopeWebViewClient());
        // Prefer cached content; when offline, use only the cache
        if (StaticMethods.isNetworkAvailable(context)) {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
    }

    /**
     * activity is set only when the host is an AppCompatActivity and stays null otherwise;
     * instance points at the most recently attached fragment.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof AppCompatActivity) {
            activity = (AppCompatActivity) context;
        }
        HoroscopeFragment.instance = this;
    }

    /**
     * Clears instance only if it still refers to this fragment, so a newer fragment that attached
     * first keeps its reference.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (HoroscopeFragment.instance == this) {
            HoroscopeFragment.instance = null;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.indepth_content, container, false);
    }

    /**
     * Reads the views and the profile before loading, because loadHoroscope needs webView,
     * progressBar, language, baseUrl and defaultUser. The host must be a LauncherActivity or the
     * cast throws. When this page is the visible menu page, the activity's bottom bar is hidden.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        baseUrl = StaticMethods.getIndepthBaseurl();
        webView = view.findViewById(R.id.web_view);
        noInternetView = view.findViewById(R.id.iv_no_internet);
        progressBar = view.findViewById(R.id.progress_web);
        language = StaticMethods.getLanguageCode(context);
        webView.setFragment(this);
        launcherActivity = (LauncherActivity) getActivity();
        defaultUser = StaticMethods.getDefaultUser(activity);

        try {
            loadHoroscope(bundle);
            if (menuVisible) {
                CoordinatorLayout layout = requireActivity().findViewById(R.id.cl_bottom_bar);
                layout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void loadHoroscope(Bundle bundle) throws JSONException {
        if (bundle != null) {
            webView.restoreState(bundle);
        }
        configureWebView();
        String[] data = fetchReportType(0, false);
        maskValue = data[0];

        if (maskValue.equals("0")) {
           language = data[1];
        }
        progressBar.setVisibility(View.VISIBLE);
        String url = baseUrl + "?v=2.3.7.8" + "&lang=" + language + "&appLang=" + "ENG" + "&mask=" + maskValue + "&profile=" + Uri.encode(defaultUser.getUserPlaceJson());
        webView.loadUrl(url);
        // Starts as "true" and becomes "false" only when f_3 is non-null and its Z0() returns
        // true; the bridge repeats this same rule.
        String anonymousFlag = "true";
        if (FirebaseAuth.getInstance().f_3 != null) {
            if (FirebaseAuth.getInstance().f_3.Z0()) {
                anonymousFlag = "false";
            }
        }
        // The price arrives later through the listener, so bridge calls made before then see an
        // empty productPrice and fetch the price themselves.
        ApiDataProcess api = new ApiDataProcess(new ApiDataProcess.PriceResponseListener() {
            @Override
            public void onPriceResult(String response) {
                productPrice = response;
            }
        });
        api.getProductPriceDetails(activity, productSku, "Flat0", "Flat0", anonymousFlag);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Sends a product view event only when the page is visible. If any of the three refresh flags
     * is set, for example by AddorEditProfile before it opens the profile list, the cache is
     * cleared, the settings are reapplied and the page is reloaded when online. The flags are
     * removed even when offline, so each set of flags triggers one refresh attempt.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (menuVisible) {
            ProductEntry entry = new ProductEntry("Indepth Horoscope", "Indepth Tab", "N/A", "N/A", "N/A", "LI", "N/A", "N/A", activity, selectedItems);
            MoEngageEventTracker.setProductViewActions(context, entry, maskLabel);
        }
        if (SharedPreferenceMethods.getBoolean(activity, "profileSwitchHoroscope") || SharedPreferenceMethods.getBoolean(activity, "shouldRefreshHoroscope") || SharedPreferenceMethods.getBoolean(activity, "isHoroscopeProfileAltered")) {
            webView.clearCache(true);
            configureWebView();
            if (StaticMethods.isNetworkAvailable(context)) {
                webView.reload();
            }
            SharedPreferenceMethods.removeBoolean(activity, "profileSwitchHoroscope");
            SharedPreferenceMethods.removeBoolean(activity, "shouldRefreshHoroscope");
            SharedPreferenceMethods.removeBoolean(activity, "isHoroscopeProfileAltered");
        }
        timer.startTime();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        this.menuVisible = menuVisible;
    }

    /**
     * Keeps same-origin navigation inside the WebView, sends other links out, and drives the
     * progress bar, the section jump and the offline view.
     */
    public final class HoroscopeWebViewClient extends WebViewClient {
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail)
        {
            return super.onRenderProcessGone(view,detail);

        }

        /**
         * Returns true in every case, so the WebView never follows a link on its own. Same-origin
         * URLs are loaded again explicitly, and the rest go to an ACTION_VIEW intent; if no app
         * can handle that intent, the error is only printed.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isBaseOrigin(url)) {
                view.loadUrl(url);
                return true;
            }
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }

        private boolean isBaseOrigin(String url) {
            if (url == null || baseUrl == null || baseUrl.equals("")) {
                return false;
            }
            Uri target = Uri.parse(url);
            Uri base = Uri.parse(baseUrl);
            return base.getScheme() != null
                    && base.getScheme().equalsIgnoreCase(target.getScheme())
                    && TextUtils.equals(
                            base.getHost() == null ? null : base.getHost().toLowerCase(),
                            target.getHost() == null ? null : target.getHost().toLowerCase())
                    && base.getPort() == target.getPort();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        /**
         * Hides the spinner and schedules any pending section jump 200 ms later, clearing
         * navigateOnLoad so later loads do not repeat it. It brings the WebView back from the
         * no-internet view only when the network is up.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            if (HoroscopeFragment.navigateOnLoad) {
                new Handler().postDelayed(new HeadNavigationRunnable(HoroscopeFragment.this), 200);
                HoroscopeFragment.navigateOnLoad = false;
            }
            if (StaticMethods.isNetworkAvailable(context)) {
                webView.setVisibility(View.VISIBLE);
                noInternetView.setVisibility(View.GONE);
            }
            BranchEventTracker.setViewItemEvent(context, screenTag, productCode);
        }

        /**
         * Only error code -1 switches to the no-internet view; other errors leave the views as
         * they are.
         */
        @Override
        public void onReceivedError(final WebView view, int errorCode, String description,
                                    String failingUrl) {
            if (errorCode == -1) {
                noInternetView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Methods the page calls as window.Android. They run on a WebView background thread, not the
     * UI thread, so work on the WebView is posted to it.
     */
    public final class JavascriptBridge {
        /**
         * Shadows the fragment's context; both refer to the context passed in configureWebView.
         */
        public final Context context;

        public JavascriptBridge(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void isHamMenuVisible(boolean isVisible) {}

        /**
         * Records the attempt, then takes one of three paths. With a cached price it opens the
         * purchase screen at once, and offline it shows a retry prompt. Otherwise it stores the
         * page's sku in productSku and opens the purchase screen once the price fetch succeeds.
         */
        @JavascriptInterface
        public void initPurchase(String result) throws JSONException {
            tracker.track(activity, FirebaseTracker.MCA_PURCHASE_ATTEMPT, new String[]{tracker.getInstallSource(activity), "scr_horoscope", result});
            String anonymousFlag = FirebaseAuth.getInstance().f_3 != null && FirebaseAuth.getInstance().f_3.Z0() ? "false" : "true";
            if (!productPrice.equals("")) {
                openProductPurchase(productPrice, anonymousFlag);
            } else if (!StaticMethods.isNetworkAvailable(context)) {
                StaticMethods.retry(context, LauncherActivity.Companion.getInstance().internetErrorText);
            }
            else {
                productSku = result;
                PriceApiResponseListener listener = new PriceApiResponseListener(new PriceApiResponseListener.PriceResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        openProductPurchase(response, anonymousFlag);
                    }
                });
                listener.getProductPriceResponse(activity, productSku, "Flat0", "Flat0", anonymousFlag);
            }
        }

        /**
         * Hands the price to the page's nextItemPurchaseListener, either from the cache or from a
         * fetch for the sku the page passes. The price text goes into the script unquoted, so it
         * must already be a valid JavaScript value such as a number or an object literal. A
         * fetched price is cached, so later calls skip the request.
         */
        @JavascriptInterface
        public void getPriceDetails(String result) throws JSONException {
            if (!productPrice.equals("")) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:nextItemPurchaseListener(" + productPrice + ")");
                    }
                });
            } else if (!StaticMethods.isNetworkAvailable(context)) {
                StaticMethods.retry(context, LauncherActivity.Companion.getInstance().internetErrorText);
            }
            else {
                String anonymousFlag = "true";
                if (FirebaseAuth.getInstance().f_3 != null) {
                    if (FirebaseAuth.getInstance().f_3.Z0()) {
                        anonymousFlag = "false";
                    }
                }
                productSku = result;
                PriceApiResponseListener listener = new PriceApiResponseListener(new PriceApiResponseListener.PriceResponseCallback() {
                    @Override
                    public void onSuccess(final String response) {
                        productPrice = response;
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:nextItemPurchaseListener(" + response + ")");
                            }
                        });
                    }
                });
                listener.getProductPriceResponse(activity, productSku, "Flat0", "Flat0", anonymousFlag);
            }
        }

        /**
         * When online, opens ProductDetails for sku LI through the bridge's context; otherwise it
         * shows the retry prompt.
         */
        @JavascriptInterface
        public void showFeatures(String result) {
            if (StaticMethods.isNetworkAvailable(context)) {
                Intent indepth = new Intent(context, ProductDetails.class);
                indepth = indepth.
                        putExtra("source", "free_report_buy").
                        putExtra("screen_name", "product_promotion_video").
                        putExtra("sku", "LI");
                context.startActivity(indepth);
            }
            else {
                StaticMethods.retry(context, LauncherActivity.Companion.getInstance().internetErrorText);
            }
        }

        @JavascriptInterface
        public String getApplicationLanguage() {
            return CurrentSelectedStaticVariables.languageCode;
        }

        /**
         * Uppercases the page's language and recomputes the mask with reportId 1, which also
         * resets useTempUser, then builds the URL on the bridge thread. Clearing the cache,
         * reconfiguring, loading the page and saving the language under indepth_language all
         * happen on the UI thread.
         */
        @JavascriptInterface
        public void languageChanged(String language) {
            HoroscopeFragment.useTempUser = false;
            HoroscopeFragment.this.language = language.toUpperCase();
            String[] data = fetchReportType(1, false);
            maskValue = data[0];
            String url = baseUrl + "?v=2.3.7.8" + "&lang=" + HoroscopeFragment.this.language + "&appLang=" + "ENG" + "&mask=" + maskValue + "&profile=" + Uri.encode(defaultUser.getUserPlaceJson());
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.clearCache(true);
                    configureWebView();
                    progressBar.setVisibility(View.VISIBLE);
                    webView.loadUrl(url);
                    SharedPreferenceMethods.setToSharedPreference(activity, "indepth_language", HoroscopeFragment.this.language);
                }
            });
        }

        /**
         * Returns the temp user or the default user according to useTempUser. A null user, or one
         * with id 0, falls back to the defaultUser captured in onViewCreated, and failing that to
         * the no-profile error string.
         */
        @JavascriptInterface
        public String getActiveProfileData() throws JSONException {
            UserVarients user;
            if (HoroscopeFragment.useTempUser) {
                user = StaticMethods.getTempUser(context);
            } else {
                user = StaticMethods.getDefaultUser(context);
            }
            if (user != null) {
                if (user.getUserId() != 0) {
                    return user.getUserPlaceJson();
                }
            }
            if (defaultUser != null) {
                return defaultUser.getUserPlaceJson();
            }
            return StaticMethods.getNoProfileError();
        }

        // Banner button text comes from remote config
        @JavascriptInterface
        public String getBuyButtonText() throws Exception {
            return com.google.firebase.remoteconfig.g.d().e("ca_indepth_banner_txt");
        }

        @JavascriptInterface
        public void AddorEditProfile(String result) {
            Intent userList = new Intent(context, UserListAll.class);
            SharedPreferenceMethods.setBoolean(context, "profileSwitchHoroscope", true);
            startActivity(userList);
            activity.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
            String[] params = {"edit_profile", "tab_horoscope", ""};
            tracker.track(context, FirebaseTracker.MCA_CLICK, params);
        }

        /**
         * Reads the stored indepthApiVersion on the bridge thread. On the UI thread it then clears
         * the cache and reloads when that value is non-empty and differs from the page's version,
         * so an empty stored value never triggers a reload.
         */
        @JavascriptInterface
        public void getApiVersionCode(final String result) {
            apiVersion = SharedPreferenceMethods.getFromSharedPreference(activity, "indepthApiVersion");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!apiVersion.equals("") && !apiVersion.equals(result)) {
                        webView.clearCache(true);
                        configureWebView();
                        webView.reload();
                    }
                }
            });
        }

        /**
         * Returns the prediction_categories array from the app remote config as JSON text, whether
         * or not the network is up. When offline it first shows an indefinite snackbar whose Retry
         * action reads the array again.
         */
        @JavascriptInterface
        public String bootstrap() throws JSONException {
            if (StaticMethods.isNetworkAvailable(context)) {
                JSONArray categories = (StaticMethods.getAppRemoteConfig()).getJSONArray("prediction_categories");
                categories.toString();
            }
            else {
                Snackbar snackbar = Snackbar.make(LauncherActivity.Companion.getInstance().internetErrorText, getResources().getString(R.string.snackbar_text), Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            JSONArray categories = (StaticMethods.getAppRemoteConfig()).getJSONArray("prediction_categories");
                            categories.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                snackbar.show();
            }
            JSONArray categories = (StaticMethods.getAppRemoteConfig()).getJSONArray("prediction_categories");
            return categories.toString();
        }

        /**
         * Splits params on commas into event arguments, so "a,b" becomes [a, b]; a value that
         * itself contains a comma is split as well.
         */
        @JavascriptInterface
        public void FirebaseTracker(String event, String params) {
            String[] items = params.split(",");
            tracker.track(context, event, items);
        }

        /**
         * When online, opens the URL in MatchingActivity through the loadUrl extra; otherwise it
         * shows the retry prompt.
         */
        @JavascriptInterface
        public void openURL(String url) {
            if (StaticMethods.isNetworkAvailable(HoroscopeFragment.this.context)) {
                Intent matching = new Intent(HoroscopeFragment.this.context, MatchingActivity.class);
                matching.putExtra("loadUrl", url);
                startActivity(matching);
            } else {
                StaticMethods.retry(HoroscopeFragment.this.context, LauncherActivity.Companion.getInstance().internetErrorText);
            }
        }

        /**
         * When offline, shows the retry prompt anchored on the WebView before returning false.
         */
        @JavascriptInterface
        public Boolean isInternetAvailable() {
            if (StaticMethods.isNetworkAvailable(context)) {
                return true;
            }
            StaticMethods.retry(context, webView);
            return false;
        }

    }

}
