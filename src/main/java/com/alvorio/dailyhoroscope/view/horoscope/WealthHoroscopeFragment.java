/*
 * Shows the wealth horoscope as a web page inside the app and lets that page call back into native
 * code. The fragment builds the page address from the base URL, the language code, a mask flag and
 * the URL-encoded default profile JSON. It then exposes JsBridge to the page as "Android" so the
 * page can read profile and config data, fetch prices, start a purchase, change language and open
 * other screens. Lifecycle order matters: onAttach stores the context and activity, onViewCreated
 * finds the views and calls loadWealthPage, and onResume reloads the page when certain preference
 * flags are set. Fields such as languageCode, maskFlag, price, productId and userProfile are
 * shared between the lifecycle methods and the bridge callbacks.
 */
package com.alvorio.dailyhoroscope.view.horoscope;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.alvorio.dailyhoroscope.view.helper.CustomWebViewWealth;
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.dailyhoroscope.view.helper.PriceApiResponseListener;
import com.alvorio.dailyhoroscope.view.helper.Timer;
import com.alvorio.dailyhoroscope.view.prediction.activity.MatchingActivity;
import com.alvorio.dailyhoroscope.view.prediction.useractivity.UserListAll;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WealthHoroscopeFragment extends Fragment {
    /**
     * Set in onAttach and cleared in onDetach, so getInstance returns the most recently attached
     * fragment, or null once it has detached.
     */
    public static WealthHoroscopeFragment instance;
    public AppCompatTextView noInternetView;
    public final String screenName = "wealthTab";
    public final String sku = "WL";
    /**
     * Serialised with StaticMethods.toArrayRep and passed to StaticMethods.getReportType on every
     * fetchReportType call.
     */
    public final String[] reportTypes = {"WL", "CMWD", "CWCN"};
    /**
     * Static, so its value is shared by every instance. JsBridge.getActiveProfileData reads it to
     * choose between the temp user and the default user, and fetchReportType and languageChanged
     * overwrite it.
     */
    public static boolean useTempProfile;
    /**
     * Mirrors the last setMenuVisibility call. It decides whether onViewCreated hides the bottom
     * bar and whether onResume sends the product view event.
     */
    public boolean menuVisible = false;
    public CustomWebViewWealth webView;
    public Context context;
    public AppCompatActivity activity;
    public String languageCode;
    public ArrayList<String> languageHistory;
    public String maskLabel;
    public LauncherActivity launcherActivity;
    public UserVarients userProfile;
    /**
     * Empty until a getPriceDetails callback stores a result. initPurchase uses the empty check to
     * decide whether it must fetch the price before purchasing.
     */
    public String price = "";
    public String productId;
    /**
     * Sent as the mask query parameter. A value of "0" is labelled "Unmasked" by fetchReportType,
     * and any other value is labelled "Masked".
     */
    public String maskFlag = "1";
    public ProgressBar progressBar;
    /**
     * Started on every onResume.
     */
    public final Timer timer = new Timer(new Handler());
    /**
     * Filled in onViewCreated. Besides being the page address prefix, isWealthPageUrl compares
     * links against it to decide which navigations stay inside the WebView.
     */
    public String baseUrl = "";
    public final FirebaseTracker tracker = new FirebaseTracker();
    public String apiVersion = "";


    /**
     * The returned array holds the mask flag at index 0, and loadWealthPage reads a language code
     * at index 1. The method also resets languageHistory to a single entry, the current
     * languageCode, which onResume later passes to ProductEntry.
     */
    public final String[] fetchReportType(int type, boolean useTempProfile) {
        this.useTempProfile = useTempProfile;
        String jsonArray = StaticMethods.toArrayRep(reportTypes);
        String[] result = StaticMethods.getReportType(activity, jsonArray, languageCode, type, useTempProfile);
        maskLabel = "Masked";
        languageHistory = new ArrayList<>();
        languageHistory.add(languageCode);
        // For example, result[0] "0" gives maskLabel "Unmasked", while "1" or any other value
        // leaves it as "Masked".
        if (result[0].equals("0")) {
            maskLabel = "Unmasked";
        }
        return result;
    }

    public static synchronized WealthHoroscopeFragment getInstance() {
        return instance;
    }

    /**
     * Replaces the temp users with a copy of the default user, then opens ProductDetails with the
     * WL sku and this tab's screen name. Tracking runs only after the activity starts. The price
     * and login arguments are not placed in the intent.
     */
    public final void purchaseProduct(String price, final String login) {
        Intent intent;
        String screenName = this.screenName;
        try {
            DatabaseHandler dbHandler = DatabaseHandler.getInstance(activity);
            dbHandler.deleteTempUsers();
            UserVarients mInput = StaticMethods.getDefaultUser(activity);
            dbHandler.addTempNewUser(mInput);

            intent = new Intent(context, ProductDetails.class);
            intent.putExtra("source", "free_report_buy");
            intent.putExtra("LANGUAGE", languageCode);
            intent.putExtra("screen_name", screenName);
            intent.putExtra("sku", "WL");
            startActivity(intent);
            activity.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

            MoEngageEventTracker.setBuyNowActions(context, sku, screenName);
            BranchEventTracker.setInitiatePurchaseEvent(context, screenName, sku);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception pe) {
                pe.printStackTrace();
            }
        }
    }

    /**
     * Online, the WebView prefers cached copies even when they are stale. Offline, it uses the
     * cache alone so a previously loaded page can still render. Callers run this after each
     * clearCache so the mode reflects the current connectivity.
     */
    public final void configureWebCache() {
        webView.getSettings().setAllowFileAccess(true);
        context.getApplicationContext().getCacheDir().getAbsolutePath();
        if (StaticMethods.isNetworkAvailable(context))
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        else
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
    }

    /**
     * Requires onViewCreated to have set webView, progressBar, noInternetView, baseUrl and
     * userProfile first. A JSONException from building the profile JSON propagates to
     * onViewCreated, which only prints it.
     */
    public final void loadWealthPage() throws JSONException {
        String url;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        configureWebCache();
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        webView.setScrollContainer(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // Publishes JsBridge to page scripts as window.Android. Only its @JavascriptInterface
        // methods can be called from JavaScript.
        webView.addJavascriptInterface(new JsBridge(context), "Android");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isWealthPageUrl(url)) {
                    view.loadUrl(url);
                    return true;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                return super.onRenderProcessGone(view, detail);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Scrolls back to the top 200 ms after the load finishes.
                new android.os.Handler().postDelayed(new Runnable() {
                    public void run() {
                        webView.scrollTo(0, 0);
                    }
                }, 200);

                // The page is made visible only while online. Otherwise visibility stays as
                // onReceivedError left it, but the spinner is hidden and the view item event fires
                // on every finished load, reloads included.
                if (StaticMethods.isNetworkAvailable(context)) {
                    webView.setVisibility(View.VISIBLE);
                    noInternetView.setVisibility(View.GONE);
                }
                progressBar.setVisibility(View.GONE);
                BranchEventTracker.setViewItemEvent(context, screenName, sku);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // -1 is WebViewClient.ERROR_UNKNOWN. Only that code switches to the no-internet
                // view; other errors leave both views unchanged.
                if (errorCode == -1) {
                    noInternetView.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                }
            }
        });

        // Uses type 0 here and in onResume, while languageChanged uses 1. When the mask flag is
        // "0", the language returned at index 1 replaces languageCode before the URL is built.
        String[] result = fetchReportType(0, false);
        maskFlag = result[0];
        if (maskFlag.equals("0")) {
            languageCode = result[1];
        }
        url = baseUrl + "?v=2.3.7.8&lang=" + languageCode + "&appLang=ENG&mask=" + maskFlag + "&profile=" + Uri.encode(userProfile.getUserPlaceJson());
        progressBar.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    private boolean isWealthPageUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(baseUrl);
        String baseScheme = base.getScheme();
        if (baseScheme == null || !baseScheme.equalsIgnoreCase(target.getScheme())) {
            return false;
        }
        String host = target.getHost();
        String baseHost = base.getHost();
        boolean sameHost = host == null ? baseHost == null : host.equalsIgnoreCase(baseHost);
        return sameHost && target.getPort() == base.getPort();
    }

    public WealthHoroscopeFragment() {
        // Empty constructor is required for Fragment subclasses
    }

    /**
     * activity is set only when the host context is an AppCompatActivity; otherwise it keeps its
     * previous value.
     */
    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        context = mContext;
        if (mContext instanceof AppCompatActivity) {
            activity = (AppCompatActivity) mContext;
        }
        instance = this;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The identity check stops a newer fragment, attached before this one detaches, from being
        // cleared.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.wealth_content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These fields must be set before loadWealthPage runs. The cast to LauncherActivity throws
        // ClassCastException under any other host activity.
        baseUrl = StaticMethods.getWealthBaseurl();
        webView = view.findViewById(R.id.web_view);
        noInternetView = view.findViewById(R.id.iv_no_internet);
        progressBar = view.findViewById(R.id.progress_web);
        languageCode = StaticMethods.getLanguageCode(context);

        launcherActivity = (LauncherActivity) getActivity();
        webView.setFragment(this);
        userProfile = StaticMethods.getDefaultUser(activity);

        try {
            loadWealthPage();
            // Only true if setMenuVisibility(true) arrived before the view was created. In that
            // case the activity's bottom bar is hidden.
            if (menuVisible) {
                ((CoordinatorLayout) requireActivity().findViewById(R.id.cl_bottom_bar)).setVisibility(View.GONE);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // Only records the flag; the view is not touched here.
        if (visible) {
            menuVisible = true;
        } else {
            menuVisible = false;
        }
    }

    /**
     * WebView calls these methods on a background thread, not the UI thread. That is why the
     * methods that load or reload the page hand that work to webView.post or runOnUiThread.
     */
    public final class JsBridge {
        public final Context context;

        public JsBridge(Context mcontext) {
            context = mcontext;
        }

        @JavascriptInterface
        public String getActiveProfileData() throws JSONException {
            UserVarients active;
            if (useTempProfile) {
                active = StaticMethods.getTempUser(context);
            } else {
                active = StaticMethods.getDefaultUser(context);
            }
            if (active != null && active.getUserId() != 0) {
                return active.getUserPlaceJson();
            } else if (userProfile != null) {
                return userProfile.getUserPlaceJson();
            } else {
                return StaticMethods.getNoProfileError();
            }
        }

        @JavascriptInterface
        public String bootstrap() throws JSONException {
            boolean netAvailable = StaticMethods.isNetworkAvailable(context);
            if (netAvailable) {
                JSONObject config = StaticMethods.getAppRemoteConfig();
                config.getJSONArray("prediction_categories").toString();
            } else {
                LauncherActivity launcherActivity = LauncherActivity.Companion.getInstance();
                Snackbar snackbarMessage = Snackbar
                        .make(launcherActivity.internetErrorText, getResources().getString(R.string.snackbar_text), Snackbar.LENGTH_INDEFINITE);
                snackbarMessage.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            JSONObject config = StaticMethods.getAppRemoteConfig();
                            config.getJSONArray("prediction_categories").toString();
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                snackbarMessage.show();

            }
            JSONObject config = StaticMethods.getAppRemoteConfig();
            String jsonTopics = config.getJSONArray("prediction_categories").toString();
            return jsonTopics;
        }

        @JavascriptInterface
        public Boolean isInternetAvailable() {
            if (StaticMethods.isNetworkAvailable(context)) {
                return true;
            } else {
                StaticMethods.retry(context, webView);
                return false;
            }
        }

        @JavascriptInterface
        public void isHamMenuVisible(boolean visibility) {
        }

        @JavascriptInterface
        public void initPurchase(String productId) throws JSONException {
            String source = tracker.getInstallSource(activity);
            tracker.track(activity, FirebaseTracker.MCA_PURCHASE_ATTEMPT, new String[]{source, "scr_wealth", productId});
            final String login;
            if (FirebaseAuth.getInstance().getCurrentUser() != null && FirebaseAuth.getInstance().getCurrentUser().isAnonymous()) {
                login = "false";
            } else {
                login = "true";
            }
            if (!price.equals("")) {
                purchaseProduct(price, login);
            } else if (StaticMethods.isNetworkAvailable(context)) {
                WealthHoroscopeFragment.this.productId = productId;
                PriceApiResponseListener priceApiResponseListener = new PriceApiResponseListener(new PriceApiResponseListener.PriceResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        purchaseProduct(result, login);
                    }
                });
                priceApiResponseListener.getProductPriceResponse(activity, WealthHoroscopeFragment.this.productId, "Flat0", "Flat0", login);
            } else {
                StaticMethods.retry(context, LauncherActivity.Companion.getInstance().internetErrorText);
            }

        }

        @JavascriptInterface
        public void getApiVersionCode(final String value) {
            apiVersion = SharedPreferenceMethods.getFromSharedPreference(activity, "wealthApiVersion");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!apiVersion.equals("") && !apiVersion.equals(value)) {
                        webView.clearCache(true);
                        configureWebCache();
                        webView.reload();
                    }
                }
            });
        }

        @JavascriptInterface
        public void getPriceDetails(String productId) throws JSONException {
            if (StaticMethods.isNetworkAvailable(context)) {
                final String login;
                if (FirebaseAuth.getInstance().getCurrentUser() != null && FirebaseAuth.getInstance().getCurrentUser().isAnonymous()) {
                    login = "false";
                } else {
                    login = "true";
                }
                WealthHoroscopeFragment.this.productId = productId;
                PriceApiResponseListener priceApiResponseListener = new PriceApiResponseListener(new PriceApiResponseListener.PriceResponseCallback() {
                    @Override
                    public void onSuccess(final String result) {
                        price = result;
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:nextItemPurchaseListener(" + result + ")");
                            }
                        });
                    }
                });
                priceApiResponseListener.getProductPriceResponse(activity, WealthHoroscopeFragment.this.productId, "Flat0", "Flat0", login);
            } else {
                StaticMethods.retry(context, LauncherActivity.Companion.getInstance().internetErrorText);
            }
        }

        @JavascriptInterface
        public void languageChanged(String language) {
            useTempProfile = false;
            language = language.toUpperCase();
            languageCode = language;
            String[] result = fetchReportType(1, false);
            maskFlag = result[0];
            final String url = baseUrl + "?v=2.3.7.8&lang=" + languageCode + "&appLang=ENG&mask=" + maskFlag + "&profile=" + Uri.encode(userProfile.getUserPlaceJson());

            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.reload();
                    webView.clearCache(true);
                    configureWebCache();
                    progressBar.setVisibility(View.VISIBLE);
                    webView.loadUrl(url);
                    SharedPreferenceMethods.setToSharedPreference(activity, "wealth_language", languageCode);
                }
            });

        }

        @JavascriptInterface
        public String getApplicationLanguage() {
            return CurrentSelectedStaticVariables.languageCode;
        }

        @JavascriptInterface
        public void FirebaseTracker(String event, String params) {
            String[] strings = params.split(",");
            tracker.track(context, event, strings);
        }

        @JavascriptInterface
        public void openURL(String url) {
            Context fragmentContext = WealthHoroscopeFragment.this.context;
            if (StaticMethods.isNetworkAvailable(fragmentContext)) {
                Intent goToMatchingPage = new Intent(fragmentContext, MatchingActivity.class);
                goToMatchingPage.putExtra("loadUrl", url);
                startActivity(goToMatchingPage);
            } else {
                StaticMethods.retry(fragmentContext, LauncherActivity.Companion.getInstance().internetErrorText);
            }
        }

        @JavascriptInterface
        public void AddorEditProfile(String eventLabel) {
            String event = "edit_profile";
            String tab = "tab_" + "wealth";
            String sign = "";
            Intent intent = new Intent(context, UserListAll.class);
            SharedPreferenceMethods.setBoolean(context, "profileSwitchWealth", true);
            startActivity(intent);
            activity.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
            tracker.track(context, FirebaseTracker.MCA_CLICK, new String[]{event, tab, sign});
        }

        @JavascriptInterface
        public void showFeatures(String type)
        {
            String screenName = "";

            if (StaticMethods.isNetworkAvailable(context)) {
                Intent intent = new Intent(context, ProductDetails.class);
                intent.putExtra("source", "free_report_buy");
                screenName = WealthHoroscopeFragment.this.screenName;
                intent.putExtra("screen_name", screenName);
                intent.putExtra("LANGUAGE", languageCode);
                intent.putExtra("sku", "WL");
                startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
            } else {
                StaticMethods.retry(context, LauncherActivity.Companion.getInstance().internetErrorText);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        LauncherActivity.Companion.getInstance();

        if (menuVisible) {
            ProductEntry productEntry = new ProductEntry("Wealth Horoscope", "Wealth Tab", "N/A", "N/A", "N/A", sku, "N/A", "N/A", activity, languageHistory);
            MoEngageEventTracker.setProductViewActions(context, productEntry, maskLabel);
        }

        if (SharedPreferenceMethods.getBoolean(activity, "profileSwitchWealth") || SharedPreferenceMethods.getBoolean(activity, "isWealthProfileAltered") || SharedPreferenceMethods.getBoolean(activity, "shouldRefreshWealth")) {
            webView.clearCache(true);
            configureWebCache();
            String[] result = fetchReportType(0, false);
            maskFlag = result[0];
            userProfile = StaticMethods.getDefaultUser(activity);
            String url = baseUrl + "?v=2.3.7.8&lang=" + languageCode + "&appLang=ENG&mask=" + maskFlag + "&profile=" + Uri.encode(userProfile.getUserPlaceJson());
            if (StaticMethods.isNetworkAvailable(context)) {
                webView.loadUrl(url);
            }
            SharedPreferenceMethods.removeBoolean(activity, "profileSwitchWealth");
            SharedPreferenceMethods.removeBoolean(activity, "shouldRefreshWealth");
            SharedPreferenceMethods.removeBoolean(activity, "isWealthProfileAltered");
        }

        // Restarted on every resume; onPause does not stop it.
        timer.startTime();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
