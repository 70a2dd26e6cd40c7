/*
 * Shows a couples horoscope report in a WebView and lets the page start a purchase of it. onCreate
 * reads both profiles and the pair indexes from the intent, parses the stored couple JSON, sets up
 * the WebView and loads the URL from buildCouplesUrl, then fetches prices if no product id came
 * in. The page calls back through JavaScriptBridge, registered as "Android", for connectivity,
 * profile data, language and prices. Price results go back to the page through
 * PriceScriptRunnable, and purchase requests end in startPurchase, which records a cart entry and
 * opens a cart screen. The static webView, currentUrl, language and activeInstance are shared with
 * the two runnables and with reloadPage, so they always refer to the most recently created or
 * resumed activity.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.model.CoupleHoroscopeModel;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.phaseII.utils.RemoteConfigUtils;
import com.alvorio.dailyhoroscope.phaseII.views.activity.CartActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductCartActivity;
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.CUWebView;
import com.alvorio.dailyhoroscope.view.helper.CartEntryListener;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.dailyhoroscope.view.helper.PriceApiResponseListener;
import com.alvorio.dailyhoroscope.view.helper.Timer;
import com.alvorio.dailyhoroscope.view.prediction.apicalls.ApiDataProcess;
import com.alvorio.freehoroscope.astrology.R;
import com.google.firebase.auth.FirebaseAuth;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CouplesReportActivity extends BaseActivity
{
    /**
     * Static, set from the PROFILEDATA extra; startPurchase reads its place JSON, so a purchase
     * needs the activity to have been started with that extra at some point.
     */
    public static UserVarients profileData;
    /**
     * Last URL built for the report; ReloadUrlRunnable loads exactly this value, which is why
     * reloadPage rebuilds it before posting.
     */
    public static String currentUrl = "";
    /**
     * Value of the LANGUAGE extra; sent as the lang query parameter, and its first three letters
     * become the cart language code in startPurchase.
     */
    public static String language = "";
    /**
     * Sent as the site code to the price fetch in onCreate, and also passed as the product id by
     * getPriceDetails, continueToPayment and handlePurchaseResponse.
     */
    public final String siteCode = "CU";
    /**
     * Static so the runnables and reloadPage can reach the view without an activity reference;
     * each onCreate replaces it with the new layout's view.
     */
    @SuppressLint("StaticFieldLeak")
    public static CUWebView webView;
    /**
     * Assigned in onCreate, before the page bridge and URL builder read it, and again in onResume.
     */
    public static CouplesReportActivity activeInstance = null;
    /**
     * Both indexes come from intent extras and are passed unchanged to the cart entry in
     * startPurchase.
     */
    public String partnerIndex = "";
    /**
     * Raw price JSON stored by getPriceDetails; while it is non-empty, initPurchase reuses it
     * instead of fetching prices again.
     */
    public String priceResponse = "";
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set in onResume and used as the context for the bridge's price fetches, so those calls
     * expect the activity to have been resumed.
     */
    public CouplesReportActivity resumedActivity;
    /**
     * Parsed from the COUPLESDATA preference; stays null when that preference is empty or fails to
     * parse.
     */
    public JSONObject couplesData = null;
    /**
     * Started in onResume and stopped in onPause, so each screen-view event carries the time spent
     * in one visible stretch.
     */
    public final Timer screenTimer = new Timer(new Handler());
    public AppCompatTextView noInternetText;
    /**
     * Every price part defaults to "0" and is replaced in startPurchase only by non-null values
     * found in priceDetails.
     */
    public String basePrice = "0", defaultDiscount = "0", appSpecialDiscount = "0", subscriptionDiscount = "0", couponDiscount = "0";
    public final String couponCode = "";
    public HashMap<String, String> priceDetails;
    /**
     * profileIndex defaults to the string "null"; a productId of "", "null" or null makes onCreate
     * fetch prices.
     */
    public String profileIndex = "null", productId = "";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.couples_report);
        activeInstance = this;

        StaticMethods.isForeignUser(CouplesReportActivity.this);

        webView = findViewById(R.id.web_view);
        noInternetText = findViewById(R.id.iv_no_internet);
        progressBar = findViewById(R.id.progress_web);
        swipeRefreshLayout = findViewById(R.id.swipeContainer);

        Toolbar materialToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(materialToolbar);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setTitle(getString(R.string.couples_report));
        }

        materialToolbar.setNavigationIcon(R.drawable.backarrow);
        materialToolbar.setNavigationOnClickListener(new CouplesReportCloseListener(this));

        Intent intent = getIntent();

        // Without extras every field keeps its default, and the static profileData keeps whatever
        // an earlier instance stored; productId stays "", which triggers the price fetch below.
        if ((intent != null) && (intent.getExtras() != null))
        {
            profileData = (UserVarients) intent.getSerializableExtra("PROFILEDATA");
            UserVarients partnerData = (UserVarients) intent.getSerializableExtra("PARTNERDATA");
            partnerIndex = intent.getStringExtra("partnerIndex");
            profileIndex = intent.getStringExtra("profileIndex");
            language = intent.getStringExtra("LANGUAGE");
            // A missing productId key is stored as the string "null", which the check below treats
            // the same as an empty id.
            if (intent.getExtras().containsKey("productId"))
            {
                productId = intent.getExtras().getString("productId");
            }
            else
            {
                productId = "null";
            }
        }

        try
        {
            // An empty preference skips parsing; a parse failure is only logged and couplesData
            // stays null.
            if (!SharedPreferenceMethods.getFromSharedPreference(CouplesReportActivity.this, "COUPLESDATA").equals(""))
            {
                couplesData = new JSONObject(SharedPreferenceMethods.getFromSharedPreference(CouplesReportActivity.this, "COUPLESDATA").toString());
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        try
        {
            // Any exception from WebView setup is logged so the activity still opens with its
            // toolbar.
            setupWebView();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // Prices are fetched only when no product id arrived, whether null, "" or the string
        // "null".
        if ((productId == null) || productId.equals("null") || productId.equals(""))
        {
            new PriceApiResponseListener(new CouplesPriceListener(CouplesReportActivity.this)).getPaymentResponse(this, siteCode);
        }
    }

    /**
     * Enables JavaScript, DOM storage and database storage for the report page, fits the page to
     * the screen width, registers the bridge as "Android" and the page client, then builds and
     * loads the report URL. Pull-to-refresh reapplies the cache mode and reloads only when online,
     * and stops its spinner right away instead of waiting for onPageFinished.
     */
    @SuppressLint("JavascriptInterface")
    public final void setupWebView()
    {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        configureWebCache();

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
        // activeInstance was set to this in onCreate just before, so the bridge holds the current
        // activity.
        webView.addJavascriptInterface(new JavaScriptBridge(activeInstance), "Android");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new PageWebViewClient());

        currentUrl = buildCouplesUrl();
        webView.loadUrl(currentUrl);

        swipeRefreshLayout.setOnRefreshListener(() -> {
            configureWebCache();
            if (StaticMethods.isNetworkAvailable(activeInstance))
            {
                webView.reload();
            }
            swipeRefreshLayout.setRefreshing(false);
        });
    }

    /**
     * Static entry point for reloading from outside; it does nothing until a WebView exists. The
     * URL is rebuilt first so the mask reflects the couples stored now, and the load is posted to
     * run on the view's thread.
     */
    public static void reloadPage()
    {
        if (webView != null)
        {
            currentUrl = buildCouplesUrl();

            webView.post(new ReloadUrlRunnable());
        }
    }

    /**
     * Builds the report URL from the current languages plus a mask saying whether the selected
     * pair is new. With no stored couples the mask stays "1"; otherwise the stored list is
     * searched for the pair saved under couplesProfiles and couplesPartnerProfiles.
     */
    public static String buildCouplesUrl()
    {
        List<CoupleHoroscopeModel> coupleHoroscopeModelList = DatabaseHandler.getInstance(activeInstance).getCouplesDetails();
        String profileHoroscope = SharedPreferenceMethods.getFromSharedPreference(CouplesReportActivity.activeInstance, "couplesProfiles");
        String partnerHoroscope = SharedPreferenceMethods.getFromSharedPreference(CouplesReportActivity.activeInstance, "couplesPartnerProfiles");
        // "0" when the selected pair (in either order) is already stored, otherwise "1"
        String mask = "1";
        if ((coupleHoroscopeModelList != null) && !coupleHoroscopeModelList.isEmpty())
        {
            boolean isAlreadyExist = false;
            mask = "";
            // A pair matches in either order: with a stored pair (Leo, Aries), selecting Aries
            // with Leo also matches and gives mask "0", while (Leo, Virgo) gives "1".
            for (int i = 0; i < coupleHoroscopeModelList.size(); i++)
            {
                if ((profileHoroscope.equals(coupleHoroscopeModelList.get(i).getProfileHoroscope()) && partnerHoroscope.equals(coupleHoroscopeModelList.get(i).getPartnerHoroscope()))
                        || (profileHoroscope.equals(coupleHoroscopeModelList.get(i).getPartnerHoroscope()) && partnerHoroscope.equals(coupleHoroscopeModelList.get(i).getProfileHoroscope())))
                {
                    isAlreadyExist = true;
                    break;
                }
            }
            if (isAlreadyExist)
            {
                mask = "0";
            }
            else
            {
                mask = "1";
            }
        }

        // lang carries the intent's language, appLang the app's current language code and mask the
        // result above.
        return "https://apps.horoscope.example/reports/app/couple-horoscope.php?v=2.3.7.8&lang=" + language + "&appLang=" + CurrentSelectedStaticVariables.languageCode + "&mask=" + mask;
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // Sends the screen-view event with the time counted since onResume.
        MoEngageEventTracker.setScreenViewActions(activeInstance, "CouplesHoroscopeResult", screenTimer.stopTime(), "Couples Horoscope");
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Resetting activeInstance here makes the statics point at this activity again after
        // another instance had replaced them.
        activeInstance = this;
        resumedActivity = this;

        screenTimer.startTime();
    }

    /**
     * When online, clears the cache and history and uses LOAD_CACHE_ELSE_NETWORK, so the now empty
     * cache makes the page come from the network. When offline, the cache is kept and
     * LOAD_CACHE_ONLY lets an earlier cached copy still show.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void configureWebCache()
    {
        if (StaticMethods.isNetworkAvailable(activeInstance))
        {
            webView.clearCache(true);
            webView.clearHistory();
        }

        getApplicationContext().getCacheDir().getAbsolutePath();

        webView.getSettings().setAllowFileAccess(true);
        if (StaticMethods.isNetworkAvailable(activeInstance))
        {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        else
        {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
    }

    /**
     * Called from bridge and price callbacks; view changes are wrapped in runOnUiThread because
     * bridge methods run off the UI thread. It clears stored consultancy purchase data, collects
     * the couple data, timestamp, SKU, language and price parts, and records a cart entry, then
     * opens a cart screen on success. When isSingleProductInCart is true, it shows a snackbar
     * instead.
     */
    public final void startPurchase(String id)
    {
        CouplesReportActivity.this.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                progressBar.setVisibility(View.VISIBLE);
            }
        });
        StaticMethods.pickCountryCode(CouplesReportActivity.activeInstance);
        MoEngageEventTracker.setBuyNowActions(activeInstance, id, "Couples Report");
        SharedPreferenceMethods.removeBoolean(CouplesReportActivity.activeInstance, "consultancyPurchase");
        SharedPreferenceMethods.removeSharedPreference(CouplesReportActivity.activeInstance, "consultancyPurchaseData");

        // The raw COUPLESDATA preference string is sent as the order data, not the parsed
        // couplesData.
        String dataToSend = SharedPreferenceMethods.getFromSharedPreference(CouplesReportActivity.this, "COUPLESDATA");

        // HH is a 24-hour clock, so 14:05:09 and 02:05:09 format as "14:05:09" and "02:05:09".
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);
        String currentDateandTime = sdf.format(new Date());
        String orderSku = StaticMethods.getSkuProducts(CouplesReportActivity.this, id);

        // Needs a language of at least three characters: "english" becomes "ENG", while a null or
        // shorter value makes this line throw.
        String languageOnly = language.substring(0, 3).toUpperCase(Locale.ENGLISH);

        if (!StaticMethods.isSingleProductInCart(CouplesReportActivity.this))
        {
            // priceDetails is null when the price fetch was skipped; the defaults are kept then.
            if ((priceDetails != null) && (priceDetails.size() > 0))
            {
                if (priceDetails.containsKey("BASE_PRICE") && (priceDetails.get("BASE_PRICE") != null))
                {
                    basePrice = priceDetails.get("BASE_PRICE");
                }

                if (priceDetails.containsKey("DEFAULT_DISCOUNT") && (priceDetails.get("DEFAULT_DISCOUNT") != null))
                {
                    defaultDiscount = priceDetails.get("DEFAULT_DISCOUNT");
                }

                if (priceDetails.containsKey("APP_SPECIAL_DISCOUNT") && (priceDetails.get("APP_SPECIAL_DISCOUNT") != null))
                {
                    appSpecialDiscount = priceDetails.get("APP_SPECIAL_DISCOUNT");
                }

                if (priceDetails.containsKey("SUBSCRIPTION_DISCOUNT") && (priceDetails.get("SUBSCRIPTION_DISCOUNT") != null))
                {
                    subscriptionDiscount = priceDetails.get("SUBSCRIPTION_DISCOUNT");
                }

                if (priceDetails.containsKey("COUPON_DISCOUNT") && (priceDetails.get("COUPON_DISCOUNT") != null))
                {
                    couponDiscount = priceDetails.get("COUPON_DISCOUNT");
                }
            }

            String pricePerItem = StaticMethods.getProductPrice(id);

            new CartEntryListener(new CartEntryListener.ResponseListener()
            {
                @Override
                public void onSuccess(String result)
                {
                    progressBar.setVisibility(View.GONE);
                    // "success" opens ProductCartActivity when the remote payment-info variant is
                    // 1 and CartActivity otherwise; "dismiss" or "compatabilityChangeUser" close
                    // this screen, and any other result leaves it open.
                    if (result.equals("success"))
                    {
                        Intent intent = null;
                        if (RemoteConfigUtils.INSTANCE.getPaymentInfoVariant() == 1)
                        {
                            intent = new Intent(CouplesReportActivity.this, ProductCartActivity.class);
                        }
                        else
                        {
                            intent = new Intent(CouplesReportActivity.this, CartActivity.class);
                        }
                        CouplesReportActivity.this.startActivity(intent);
                        CouplesReportActivity.this.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
                    }
                    else
                    if (result.equals("dismiss") || result.equals("compatabilityChangeUser"))
                    {
                        CouplesReportActivity.this.finish();
                    }

                }
            }).enterCartDetails(CouplesReportActivity.this, orderSku, id, pricePerItem, profileData.getUserPlaceJson(), dataToSend, languageOnly, basePrice, defaultDiscount, appSpecialDiscount, subscriptionDiscount, couponDiscount, couponCode, currentDateandTime, profileIndex, partnerIndex, "", StaticMethods.mProgressDialog, null, "buy_now");
        }
        else
        {
            // Hides the progress bar shown at the start before showing the snackbar on the shared
            // WebView.
            CouplesReportActivity.this.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (progressBar.getVisibility() == View.VISIBLE)
                    {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
            StaticMethods.showSnackBar(CouplesReportActivity.this, webView, false);
        }
    }

    /**
     * Methods marked with JavascriptInterface are called by the page as Android.name(...) on a
     * WebView thread rather than the UI thread, so view updates in startPurchase and initPurchase
     * are moved to the UI thread. As an inner class it also reaches the activity's fields.
     */
    public final class JavaScriptBridge
    {
        /**
         * The activity given at construction, used as the context for network checks and retry
         * prompts.
         */
        public final Context context;

        public JavaScriptBridge(CouplesReportActivity context)
        {
            this.context = context;
        }

        @JavascriptInterface
        public Boolean isInternetAvailable()
        {
            // Going offline also triggers the retry prompt on the WebView before false is
            // returned.
            boolean availability;
            if (StaticMethods.isNetworkAvailable(context))
            {
                availability = true;
            }
            else
            {
                availability = false;
                StaticMethods.retry(context, webView);
            }
            return availability;
        }

        @JavascriptInterface
        public String getActiveProfileData() throws JSONException
        {
            try
            {
                if (!SharedPreferenceMethods.getFromSharedPreference(CouplesReportActivity.this, "COUPLESDATA").equals(""))
                {
                    couplesData = new JSONObject(SharedPreferenceMethods.getFromSharedPreference(CouplesReportActivity.this, "COUPLESDATA").toString());
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            if (couplesData != null)
            {
                return couplesData.toString();
            }
            else
            {
                return StaticMethods.getNoProfileError();
            }
        }

        @JavascriptInterface
        public void initPurchase(String skuId) throws JSONException
        {
            // The guest flag travels as the string "true" or "false" to both the price API and
            // handlePurchaseResponse.
            boolean isGuestUser = !((FirebaseAuth.getInstance().f_3 != null) && FirebaseAuth.getInstance().f_3.Z0());
            final String isGuestValue = isGuestUser ? "true" : "false";

            // A price response cached by getPriceDetails is handled directly; otherwise prices are
            // fetched only when online.
            if (!priceResponse.equals(""))
            {
                handlePurchaseResponse(priceResponse, isGuestValue);
            }
            else
            {
                if (StaticMethods.isNetworkAvailable(context))
                {
                    if (progressBar != null)
                    {
                        CouplesReportActivity.this.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    new ApiDataProcess(new ApiDataProcess.PriceResponseListener()
                    {
                        @Override
                        public void onPriceResult(String result)
                        {
                            // The fetched result goes through the same handling as the cached
                            // response above.
                            progressBar.setVisibility(View.GONE);

                            handlePurchaseResponse(result, isGuestValue);
                        }
                    }).getProductPriceDetails(resumedActivity, skuId, "Flat0", "Flat0", isGuestValue);
                }
                else
                {
                    StaticMethods.retry(context, LauncherActivity.Companion.getInstance().getInternetErrorText());
                }

                // Runs right after the fetch is started, whether online or not, without waiting
                // for its result.
                CouplesReportActivity.this.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (progressBar.getVisibility() == View.VISIBLE)
                        {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void continueToPayment(String skuId, String isGuest)
        {
            // When online, the purchase starts with the site code as the product id; offline, the
            // retry prompt uses the launcher screen's error text.
            if (StaticMethods.isNetworkAvailable(context))
            {
                startPurchase(siteCode);
            }
            else
            {
                StaticMethods.retry(context, LauncherActivity.Companion.getInstance().getInternetErrorText());
            }
        }

        @JavascriptInterface
        public void getPriceDetails(String skuId) throws JSONException
        {
            if (StaticMethods.isNetworkAvailable(context))
            {
                boolean isGuestUser = !((FirebaseAuth.getInstance().f_3 != null) && FirebaseAuth.getInstance().f_3.Z0());
                final String isGuestValue = isGuestUser ? "true" : "false";

                new ApiDataProcess(new ApiDataProcess.PriceResponseListener()
                {
                    @Override
                    public void onPriceResult(String result)
                    {
                        priceResponse = result;
                        webView.post(new PriceScriptRunnable(result));
                    }
                }).getProductPriceDetails(resumedActivity, siteCode, "Flat0", "Flat0", isGuestValue);
            }
            else
            {
                StaticMethods.retry(context, LauncherActivity.Companion.getInstance().getInternetErrorText());
            }
        }

        @JavascriptInterface
        public String getApplicationLanguage()
        {
            return CurrentSelectedStaticVariables.languageCode;
        }

        @JavascriptInterface
        public void isHamMenuVisible(boolean isOpened)
        {
            if (isOpened)
            {
                swipeRefreshLayout.setEnabled(false);
            }
            else
            {
                swipeRefreshLayout.setEnabled(true);
            }
        }
    }

    public final class PageWebViewClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);

            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Links whose host is the report host stay in the WebView; all others go to an
            // external ACTION_VIEW handler, and with no handler the error is logged and the link
            // is dropped. Returning true in both cases stops the WebView from loading the link
            // itself.
            if (isReportUrl(url))
            {
                view.loadUrl(url);
            }
            else
            {
                try
                {
                    CouplesReportActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                catch (ActivityNotFoundException e)
                {
                    e.printStackTrace();
                }
            }
            return true;
        }

        /**
         * Accepts only https URLs with the report URL's host, ignoring case: a path on the same
         * https host passes, the same host over http fails, and a tel: link fails. A null URL is
         * rejected before parsing, and each call rebuilds the report URL, which reads the
         * database.
         */
        private boolean isReportUrl(String url)
        {
            if (url == null)
            {
                return false;
            }
            Uri target = Uri.parse(url);
            Uri report = Uri.parse(buildCouplesUrl());
            return "https".equalsIgnoreCase(target.getScheme())
                    && (report.getHost() != null)
                    && report.getHost().equalsIgnoreCase(target.getHost());
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            // The 200 ms delay lets the new page lay out before both views are scrolled back to
            // the top.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    webView.scrollTo(0, 0);
                    swipeRefreshLayout.scrollTo(0, 0);
                }
            }, 200);

            // Only when online is the page shown and the no-internet text hidden; offline, the
            // state set by onReceivedError stays.
            if (StaticMethods.isNetworkAvailable(activeInstance))
            {
                webView.setVisibility(View.VISIBLE);
                noInternetText.setVisibility(View.GONE);
            }

            if (progressBar.isShown())
            {
                progressBar.setVisibility(View.GONE);
            }

            if (swipeRefreshLayout.isRefreshing())
            {
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            // -1 is WebViewClient.ERROR_UNKNOWN; only that code swaps the page for the no-internet
            // text.
            if (errorCode == -1)
            {
                noInternetText.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail)
        {
            return super.onRenderProcessGone(view, detail);
        }
    }

    /**
     * Parses the price JSON first; text that is not JSON is logged and nothing else happens. For
     * isGuestValue "true", getString throws when pricing or sku is missing, which also skips the
     * purchase; any other value returns here. Otherwise the purchase starts when online and the
     * retry prompt shows when offline.
     */
    public final void handlePurchaseResponse(String result, String isGuestValue)
    {
        try
        {
            JSONObject priceData = new JSONObject(result);
            String isGuestUser = isGuestValue;
            if (isGuestUser.equals("true"))
            {
                priceData.getString("pricing");
                priceData.getString("sku");
            }
            else
            {
                return;
            }
            try
            {
                if (StaticMethods.isNetworkAvailable(activeInstance))
                {
                    startPurchase(siteCode);
                }
                else
                {
                    StaticMethods.retry(activeInstance, LauncherActivity.Companion.getInstance().getInternetErrorText());
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        catch (JSONException e1)
        {
            e1.printStackTrace();
        }
    }
}
