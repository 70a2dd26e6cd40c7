/*
 * Shows a career horoscope report inside a WebView and links the page's JavaScript to native
 * screens, pricing and purchase. When the view is created, loadHoroscope sets up the WebView and
 * registers CareerJsBridge under the name "Android" along with CareerWebViewClient. It then asks
 * fetchReportTypes for the mask flag and report language, and loads baseUrl with lang, mask and
 * the encoded profile as query parameters. The page then calls bridge methods to open links,
 * switch language, fetch prices and start purchases, while onResume rebuilds the same URL when
 * shared-preference flags mark the profile as changed. Mask value, language, price and the static
 * useTempUser flag are shared fields that the bridge, the lifecycle methods and
 * HoroscopeLoadRunnable all read and overwrite.
 */
package com.alvorio.dailyhoroscope.view.horoscope;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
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
import com.alvorio.dailyhoroscope.view.helper.CustomWebViewCareer;
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.dailyhoroscope.view.helper.PriceApiResponseListener;
import com.alvorio.dailyhoroscope.view.prediction.activity.MatchingActivity;
import com.alvorio.dailyhoroscope.view.prediction.useractivity.UserListAll;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CareerFragment extends Fragment {
    public final String screenName = "careerTab";
    public final String sku = "CP";
    /**
     * SKUs passed together to StaticMethods.getReportType, so one report-type lookup covers sku
     * and these related codes, with sku kept as the first entry.
     */
    public final String[] skus = new String[]{sku, "CCYM", "CIJC", "CWCN", "CMGC"};
    public ArrayList<String> productLanguages;
    /**
     * Price cached by getPriceDetails. While it is empty, initPurchase fetches a price itself
     * before calling purchaseProduct.
     */
    public String productPrice = "";
    public String productSku;
    /**
     * Mask flag sent in the page URL. fetchReportTypes treats "0" as unmasked and any other value
     * as masked, and sets maskStatus to match.
     */
    public String maskValue = "1";
    public String language;
    public UserVarients defaultUser;
    public CustomWebViewCareer webView;
    public Context context;
    public String maskStatus;
    public String baseUrl = "";
    public LauncherActivity launcherActivity;
    public AppCompatActivity activity;
    /**
     * Set in onAttach and cleared in onDetach only while it still points at this fragment, so
     * getInstance returns null after this fragment detaches.
     */
    public static CareerFragment instance;
    public final com.alvorio.dailyhoroscope.view.helper.Timer timer = new com.alvorio.dailyhoroscope.view.helper.Timer(new Handler());
    public AppCompatTextView noInternetView;
    public ProgressBar progressBar;
    public final FirebaseTracker tracker = new FirebaseTracker();
    /**
     * Static, so it is shared by every instance and by HoroscopeLoadRunnable. getActiveProfileData
     * reads it to choose the temporary user over the default one.
     */
    public static boolean useTempUser;
    /**
     * Mirrors setMenuVisibility. onResume logs a product view only while it is true, and
     * onViewCreated hides the bottom bar only while it is true.
     */
    public boolean menuVisible = false;
    public String apiVersion = "";

    /**
     * Stores deleteTemp in useTempUser, then asks StaticMethods.getReportType for the report state
     * of all skus in the current language. Index 0 of the result is the mask flag and index 1 the
     * report language, as loadHoroscope reads them. It also resets productLanguages to just the
     * current language and sets maskStatus: a result starting with "0" gives "Unmasked", and
     * anything else gives "Masked".
     */
    public final String[] fetchReportTypes(int maskValue, boolean deleteTemp) {
        useTempUser = deleteTemp;
        String skusToCheckForMask = StaticMethods.toArrayRep(skus);
        String[] reportMaskAndLanguage = StaticMethods.getReportType(activity, skusToCheckForMask, language, maskValue, deleteTemp);
        maskStatus = "Masked";
        productLanguages = new ArrayList<>();
        productLanguages.add(language);
        if (reportMaskAndLanguage[0].equals("0")) {
            maskStatus = "Unmasked";
        }
        return reportMaskAndLanguage;
    }

    /**
     * Replaces the temporary user rows with a copy of the default user, then opens ProductDetails
     * for this sku. The buy-now events are logged on a separate thread so tracking does not hold
     * up the screen change. Any exception is only printed, so a failed start leaves the user on
     * this screen.
     */
    public final void purchaseProduct(String price, String deleteTemp) {
        try {
            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(activity);
            databaseHandler.deleteTempUsers();
            databaseHandler.addTempNewUser(StaticMethods.getDefaultUser(activity));

            Intent openPaymentsPage = new Intent(context, ProductDetails.class);
            openPaymentsPage.putExtra("source", "free_report_buy");
            openPaymentsPage.putExtra("LANGUAGE", language);
            openPaymentsPage.putExtra("screen_name", screenName);
            openPaymentsPage.putExtra("sku", sku);
            startActivity(openPaymentsPage);
            activity.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
            // Tracking errors are swallowed inside the thread, so they cannot crash the app after
            // the product screen has opened.
            Thread buyNowThread = new Thread(() -> {
                try {
                    MoEngageEventTracker.setBuyNowActions(context, sku, screenName);
                    BranchEventTracker.setInitiatePurchaseEvent(context, screenName, sku);
                } catch (Exception ignored) {
                }
            });
            buyNowThread.start();
        } catch (Exception exception) {
            try {
                exception.printStackTrace();
            } catch (Exception printException) {
                printException.printStackTrace();
            }
        }
    }

    /**
     * Keeps navigation inside the WebView for pages with the same origin as baseUrl and hands any
     * other link to the system. It also switches between the report and the no-internet view as
     * pages finish or fail.
     */
    public final class CareerWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Scrolls back to the top after 200 ms, giving the page time to lay out. The WebView
            // is shown only if the network is up, but the progress bar is hidden in every case.
            new Handler().postDelayed(() -> webView.scrollTo(0, 0), 200);
            if (StaticMethods.isNetworkAvailable(context)) {
                webView.setVisibility(View.VISIBLE);
                noInternetView.setVisibility(View.GONE);
            }
            progressBar.setVisibility(View.GONE);
            BranchEventTracker.setViewItemEvent(context, screenName, sku);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap icon) {
            super.onPageStarted(view, url, icon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only ERROR_UNKNOWN swaps in the no-internet view; other error codes leave the
            // WebView visible.
            if (errorCode == WebViewClient.ERROR_UNKNOWN) {
                noInternetView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            return super.onRenderProcessGone(view, detail);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both branches return true, so the WebView never follows a link by itself;
            // same-origin URLs are loaded here explicitly.
            if (isBaseOrigin(url)) {
                view.loadUrl(url);
            } else {
                try {
                    // If no app can handle the URL, the exception is printed and the tap is
                    // dropped.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            return true;
        }

        private boolean isBaseOrigin(String url) {
            if (url == null || baseUrl == null) {
                return false;
            }
            Uri target = Uri.parse(url);
            Uri base = Uri.parse(baseUrl);
            return target.getScheme() != null && target.getScheme().equalsIgnoreCase(base.getScheme())
                    && target.getHost() != null && target.getHost().equalsIgnoreCase(base.getHost())
                    && target.getPort() == base.getPort();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public final void loadHoroscope() throws JSONException {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Picks cache-only mode when offline, so a report cached earlier can still display.
        updateCacheMode();
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webView.setScrollContainer(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webView.addJavascriptInterface(new CareerJsBridge(context), "Android");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new CareerWebViewClient());
        // Passing false also clears useTempUser, so the first load uses the default profile.
        String[] reportLangType = fetchReportTypes(0, false);
        maskValue = reportLangType[0];
        if (maskValue.equals("0")) {
            language = reportLangType[1];
        }
        // The profile JSON is URI-encoded because it is embedded as a query parameter, and
        // defaultUser must be non-null at this point.
        String url = baseUrl + "?v=2.3.7.8&lang=" + language + "&appLang=ENG&mask=" + maskValue + "&profile=" + Uri.encode(defaultUser.getUserPlaceJson());
        progressBar.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    /**
     * Returns the attached fragment, or null once it has detached.
     */
    public static synchronized CareerFragment getInstance() {
        return instance;
    }

    /**
     * Methods exposed to page JavaScript as the Android object. WebView calls them on a background
     * thread, which is why several of them post view changes to webView or to runOnUiThread.
     */
    public final class CareerJsBridge {

        /**
         * Context given at construction. openURL uses the fragment's own context field instead of
         * this one.
         */
        public final Context context;

        public CareerJsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openURL(String url) {
            if (StaticMethods.isNetworkAvailable(CareerFragment.this.context)) {
                Intent dashBoardIntent = new Intent(CareerFragment.this.context, MatchingActivity.class);
                dashBoardIntent.putExtra("loadUrl", url);
                startActivity(dashBoardIntent);
            } else {
                StaticMethods.retry(CareerFragment.this.context, LauncherActivity.Companion.getInstance().internetErrorText);
            }
        }

        @JavascriptInterface
        public String bootstrap() throws JSONException {
            if (StaticMethods.isNetworkAvailable(context)) {
                JSONArray predictionOptions = StaticMethods.getAppRemoteConfig().getJSONArray("prediction_categories");
                predictionOptions.toString();
            } else {
                Snackbar snackbar = Snackbar.make(LauncherActivity.Companion.getInstance().internetErrorText, getResources().getString(R.string.snackbar_text), Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("Retry", v -> {
                    try {
                        JSONArray predictionOptions = StaticMethods.getAppRemoteConfig().getJSONArray("prediction_categories");
                        predictionOptions.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
                snackbar.show();
            }
            return StaticMethods.getAppRemoteConfig().getJSONArray("prediction_categories").toString();
        }

        @JavascriptInterface
        public String getActiveProfileData() throws JSONException {
            UserVarients selectedUser;
            if (useTempUser) {
                selectedUser = StaticMethods.getTempUser(context);
            } else {
                selectedUser = StaticMethods.getDefaultUser(context);
            }
            if ((selectedUser != null) && (selectedUser.getUserId() != 0)) {
                return selectedUser.getUserPlaceJson();
            } else if (defaultUser != null) {
                return defaultUser.getUserPlaceJson();
            } else {
                return StaticMethods.getNoProfileError();
            }
        }

        @JavascriptInterface
        public void languageChanged(String new_language) {
            useTempUser = false;
            new_language = new_language.toUpperCase();
            language = new_language;
            maskValue = fetchReportTypes(1, false)[0];
            String newUrl = baseUrl + "?v=2.3.7.8&lang=" + language + "&appLang=ENG&mask=" + maskValue + "&profile=" + Uri.encode(defaultUser.getUserPlaceJson());
            String finalNewUrl = newUrl;
            webView.post(() -> {
                webView.clearCache(true);
                updateCacheMode();
                progressBar.setVisibility(View.VISIBLE);
                webView.loadUrl(finalNewUrl);
                SharedPreferenceMethods.setToSharedPreference(activity, "career_language", language);
            });
            webView.post(webView::reload);
        }

        @JavascriptInterface
        public void isHamMenuVisible(boolean visible) {
        }

        @JavascriptInterface
        public void getApiVersionCode(String apiVersionCode) {
            apiVersion = SharedPreferenceMethods.getFromSharedPreference(activity, "careerApiVersion");
            activity.runOnUiThread(() -> {
                if (!apiVersion.equals("") && !apiVersion.equals(apiVersionCode)) {
                    webView.clearCache(true);
                    updateCacheMode();
                    webView.reload();
                }
            });
        }

        @JavascriptInterface
        public String getApplicationLanguage() {
            return CurrentSelectedStaticVariables.languageCode;
        }

        @JavascriptInterface
        public Boolean isInternetAvailable() {
            if (StaticMethods.isNetworkAvailable(context)) {
                return true;
            }
            StaticMethods.retry(context, webView);
            return false;
        }

        @JavascriptInterface
        public void showFeatures(String freeReportFeatures) {
            if (StaticMethods.isNetworkAvailable(context)) {
                Intent featureIntent = new Intent(context, ProductDetails.class);
                featureIntent.putExtra("source", "free_report_buy");
                featureIntent.putExtra("LANGUAGE", language);
                featureIntent.putExtra("screen_name", screenName);
                featureIntent.putExtra("sku", sku);
                startActivity(featureIntent);
                activity.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
            } else {
                StaticMethods.retry(context, LauncherActivity.Companion.getInstance().internetErrorText);
            }
        }

        @JavascriptInterface
        public void AddorEditProfile(String addOrEditProfile) {
            Intent intent = new Intent(context, UserListAll.class);
            SharedPreferenceMethods.setBoolean(context, "profileSwitchCareer", true);
            startActivity(intent);
            activity.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
            tracker.track(context, FirebaseTracker.MCA_CLICK, new String[]{"edit_profile", "tab_career", ""});
        }

        @JavascriptInterface
        public void FirebaseTracker(String eventName, String extraParamsJson) {
            String[] extras = extraParamsJson.split(",");
            tracker.track(context, eventName, extras);
        }

        @JavascriptInterface
        public void getPriceDetails(String sku) throws JSONException {
            if (StaticMethods.isNetworkAvailable(context)) {
                String deleteTemp = FirebaseAuth.getInstance().f_3 == null ? "true" : FirebaseAuth.getInstance().f_3.Z0() ? "false" : "true";
                productSku = sku;
                PriceApiResponseListener.PriceResponseCallback getPriceApi = price -> {
                    productPrice = price;
                    webView.post(() -> webView.loadUrl("javascript:nextItemPurchaseListener(" + price + ")"));
                };
                new PriceApiResponseListener(getPriceApi).getProductPriceResponse(activity, productSku, "Flat0", "Flat0", deleteTemp);
            } else {
                StaticMethods.retry(context, LauncherActivity.Companion.getInstance().internetErrorText);
            }
        }

        @JavascriptInterface
        public void initPurchase(String sku) throws JSONException {
            tracker.track(activity, FirebaseTracker.MCA_PURCHASE_ATTEMPT, new String[]{tracker.getInstallSource(activity), "scr_career", sku});
            String deleteTemp = FirebaseAuth.getInstance().f_3 == null ? "true" : FirebaseAuth.getInstance().f_3.Z0() ? "false" : "true";
            if (!productPrice.equals("")) {
                purchaseProduct(productPrice, deleteTemp);
            } else {
                if (StaticMethods.isNetworkAvailable(context)) {
                    productSku = sku;
                    PriceApiResponseListener.PriceResponseCallback getPriceApi = price -> purchaseProduct(price, deleteTemp);
                    new PriceApiResponseListener(getPriceApi).getProductPriceResponse(activity, productSku, "Flat0", "Flat0", deleteTemp);
                } else {
                    StaticMethods.retry(context, LauncherActivity.Companion.getInstance().internetErrorText);
                }
            }

        }
    }

    /**
     * Offline, LOAD_CACHE_ONLY serves only stored responses. Online, LOAD_CACHE_ELSE_NETWORK
     * prefers cached copies even when they are stale, which is why languageChanged,
     * getApiVersionCode and onResume clear the cache before calling this.
     */
    public final void updateCacheMode() {
        String cachePath = context.getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAllowFileAccess(true);
        if (!StaticMethods.isNetworkAvailable(context)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof AppCompatActivity) {
            this.activity = (AppCompatActivity) context;
        }
        instance = this;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.career_content, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onResume() {
        // Logs a product view only while the tab is marked visible. Any of the three preference
        // flags triggers a fresh load with the reloaded default user.
        super.onResume();
        if (menuVisible) {
            ProductEntry productObject = new ProductEntry("Career Horoscope", "Career Tab", "N/A", "N/A", "N/A", sku, "N/A", "N/A", activity, productLanguages);
            MoEngageEventTracker.setProductViewActions(context, productObject, maskStatus);
        }
        // These flags are set by other screens, for example AddorEditProfile sets
        // profileSwitchCareer before opening the profile list.
        if (SharedPreferenceMethods.getBoolean(activity, "profileSwitchCareer") || SharedPreferenceMethods.getBoolean(activity, "isCareerProfileAltered") || SharedPreferenceMethods.getBoolean(activity, "shouldRefreshCareer")) {
            webView.clearCache(true);
            updateCacheMode();
            maskValue = fetchReportTypes(0, false)[0];
            defaultUser = StaticMethods.getDefaultUser(activity);
            String newUrl = baseUrl + "?v=2.3.7.8&lang=" + language + "&appLang=ENG&mask=" + maskValue + "&profile=" + Uri.encode(defaultUser.getUserPlaceJson());
            if (StaticMethods.isNetworkAvailable(context)) {
                webView.loadUrl(newUrl);
            }
            // The flags are removed even when the load was skipped offline, so a later resume will
            // not retry that refresh.
            SharedPreferenceMethods.removeBoolean(activity, "profileSwitchCareer");
            SharedPreferenceMethods.removeBoolean(activity, "shouldRefreshCareer");
            SharedPreferenceMethods.removeBoolean(activity, "isCareerProfileAltered");
        }
        timer.startTime();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @SuppressLint("JavascriptInterface")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        baseUrl = StaticMethods.getCareerBaseurl();
        webView = view.findViewById(R.id.web_view);
        noInternetView = view.findViewById(R.id.iv_no_internet);
        progressBar = view.findViewById(R.id.progress_web);
        language = StaticMethods.getLanguageCode(context);
        webView.setFragment(this);
        launcherActivity = (LauncherActivity) getActivity();
        defaultUser = StaticMethods.getDefaultUser(activity);
        try {
            loadHoroscope();
            if (menuVisible) {
                CoordinatorLayout bottomBar = requireActivity().findViewById(R.id.cl_bottom_bar);
                bottomBar.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            menuVisible = true;
        } else {
            menuVisible = false;
        }
    }

}
