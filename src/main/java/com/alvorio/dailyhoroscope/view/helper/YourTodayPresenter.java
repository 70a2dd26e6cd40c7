/*
 * Supports the Your Today screen by turning server values (dasa names, dasa dates, moon and zodiac
 * sign numbers, zodiac codes) into localised strings and drawables. It fetches premium product
 * features and hands them to the fragment's purchase dialog, and reads the first today's-offer SKU
 * from remote config. setUpCategories is the main entry point: it copies category_id and the
 * deep-link extras from a launch bundle into instance fields. It then switches the given ViewPager
 * to a tab, primes a target fragment through a static setter, or starts another activity carrying
 * those extras. Without category_id it falls back to profile-switch flags kept in shared
 * preferences, and network results and errors flow back to the fragment through mView.
 */
package com.alvorio.dailyhoroscope.view.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.data.network.WebServiceListener;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants;
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils;
import com.alvorio.dailyhoroscope.phaseII.utils.RemoteConfigUtils;
import com.alvorio.dailyhoroscope.phaseII.views.activity.AstrologerDetailsActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.CartActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ChangeLanguageActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.CheckoutActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ComboProductDetails;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ConsultNowActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductCartActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductDetails;
import com.alvorio.dailyhoroscope.phaseII.views.activity.RewardPointActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.YourOrdersActivity;
import com.alvorio.dailyhoroscope.phaseII.views.fragment.ParentReportFragment;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.callcenter.views.activities.CallCenterCart;
import com.alvorio.dailyhoroscope.view.horoscope.CareerFragment;
import com.alvorio.dailyhoroscope.view.horoscope.HoroscopeFragment;
import com.alvorio.dailyhoroscope.view.horoscope.WealthHoroscopeFragment;
import com.alvorio.dailyhoroscope.view.prediction.activity.DownloadSampleActivity;
import com.alvorio.dailyhoroscope.view.prediction.activity.ReferActivity;
import com.alvorio.dailyhoroscope.view.prediction.fragment.ConsultancyFragment;
import com.alvorio.dailyhoroscope.view.prediction.fragment.AstrologerListFragment;
import com.alvorio.dailyhoroscope.view.prediction.fragment.CouplesMatchingFragment;
import com.alvorio.dailyhoroscope.view.prediction.fragment.PredictionHomeFragment;
import com.alvorio.dailyhoroscope.view.prediction.fragment.YoutubeFragment;
import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;
import com.alvorio.dailyhoroscope.view.prediction.useractivity.UserListAll;
import com.alvorio.dailyhoroscope.view.subscription.SubscriptionList;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the fragment, activity and context passed at construction. The activity is used for
 * progress dismissal, transitions and network requests; the context is used for strings,
 * preferences and starting activities.
 */
public class YourTodayPresenter {

    private YourTodayFragment mView;
    /**
     * One tracker, reused for every notification analytics event logged in setUpCategories.
     */
    FirebaseTracker firebaseTracker = new FirebaseTracker();
    private AppCompatActivity mActivity;
    private Context mContext;
    /**
     * Deep-link state read from the launch bundle. These fields keep their values between calls,
     * so a bundle without deepLinkAction or deepLinkData reuses what an earlier call stored.
     * deepLinkUrl is only ever replaced by a non-null value.
     */
    String categoryId;
    String deepLinkAction = "";
    String deepLinkData = "";
    String deepLinkUrl = "";
    /**
     * Shared by the routing cases and by the coupon dialog callback, which assigns it from inside
     * an anonymous class. Case 14 resets it to null first, so an intent left over from an earlier
     * call is never started.
     */
    Intent intent;

    public YourTodayPresenter(YourTodayFragment mView, AppCompatActivity mActivity, Context mContext) {
        this.mView = mView;
        this.mActivity = mActivity;
        this.mContext = mContext;
    }

    /**
     * Reduces the product-features JSON to a smaller JSON string holding productDetails, features,
     * price and image. Features are the bulletPoints entries with a newline after each, so two
     * points give "a\nb\n". On a JSONException it dismisses the progress window, shows the error
     * and returns whichever fields were put before the failure.
     */
    private String parseProductFeaturesOutput(String result) {
        JSONObject data = new JSONObject();
        try {
            JSONObject mainObject = new JSONObject(result);
            StringBuilder sb = new StringBuilder();
            if (mainObject.has("bulletPoints")) {
                JSONArray reportArray = mainObject.getJSONArray("bulletPoints");
                for (int i = 0; i < reportArray.length(); i++) {
                    sb.append(reportArray.getString(i)).append("\n");
                }
            }
            // imagePath holds a JSON object encoded as a string, and only its square entry is
            // kept.
            JSONObject image = new JSONObject(mainObject.getString("imagePath"));
            // Price is the list price minus the sum of all three discounts, each read as a string
            // and parsed as an int. For example, 999 with discounts 100, 50 and 49 gives "800".
            String price = String.valueOf(
                    Integer.parseInt(mainObject.getString("price")) -(
                    Integer.parseInt(mainObject.getString("discount"))
                            + Integer.parseInt(mainObject.getString("appDiscount")) + Integer.parseInt(mainObject.getString("couponDiscount")
                            )));
            data.put("productDetails", mainObject.getString("productDetails"));
            data.put("features", sb);
            data.put("price", price);
            data.put("image", image.get("square"));

        } catch (JSONException e) {
            e.printStackTrace();
            mView.dismissProgressWindow(mActivity);
            mView.showError();
        }
        return data.toString();
    }

    /**
     * Matches either a planet name found anywhere in the input or that planet's number as the
     * whole string. Planets are tested in the order Moon, Sun, Mercury, Venus, Mars, Jupiter,
     * Saturn, Rahu, Ketu, and the first match wins, so "3" and "Mercury Dasa" both give
     * mercury_dasa. Input that matches none leaves the output empty.
     */
    public String getDasa(String number) {
        String output = "";
        if (number.contains("Moon") || number.equals("1"))
            output = mContext.getString(R.string.moon_dasa);
        else if (number.contains("Sun") || number.equals("2"))
            output = mContext.getString(R.string.sun_dasa);
        else if (number.contains("Mercury") || number.equals("3"))
            output = mContext.getString(R.string.mercury_dasa);
        else if (number.contains("Venus") || number.equals("4"))
            output = mContext.getString(R.string.venus_dasa);
        else if (number.contains("Mars") || number.equals("5"))
            output = mContext.getString(R.string.mars_dasa);
        else if (number.contains("Jupiter") || number.equals("6"))
            output = mContext.getString(R.string.jupiter_dasa);
        else if (number.contains("Saturn") || number.equals("7"))
            output = mContext.getString(R.string.saturn_dasa);
        else if (number.contains("Rahu") || number.equals("8"))
            output = mContext.getString(R.string.rahu_dasa);
        else if (number.contains("Ketu") || number.equals("9"))
            output = mContext.getString(R.string.ketu_dasa);

        return output;
    }

    /**
     * Expects a dash-separated value with at least three parts and a zero-padded month number in
     * the middle. The result is the localised month name, a space, the first part, a comma and the
     * third part, so X-05-Y becomes the may_month text followed by " X, Y". A middle part outside
     * 01 to 12 leaves the month name empty.
     */
    public String getDasaMonth(String number) {
        String output = "";
        String[] parts = number.split("-");
        switch (parts[1]) {
            case "01":
                output = mContext.getString(R.string.january_month);
                break;
            case "02":
                output = mContext.getString(R.string.february_month);
                break;
            case "03":
                output = mContext.getString(R.string.march_month);
                break;
            case "04":
                output = mContext.getString(R.string.april_month);
                break;
            case "05":
                output = mContext.getString(R.string.may_month);
                break;
            case "06":
                output = mContext.getString(R.string.june_month);
                break;
            case "07":
                output = mContext.getString(R.string.july_month);
                break;
            case "08":
                output = mContext.getString(R.string.august_month);
                break;
            case "09":
                output = mContext.getString(R.string.september_month);
                break;
            case "10":
                output = mContext.getString(R.string.october_month);
                break;
            case "11":
                output = mContext.getString(R.string.november_month);
                break;
            case "12":
                output = mContext.getString(R.string.december_month);
                break;
        }

        return output + " " + parts[0] + ", " + parts[2];
    }

    /**
     * Parses the input as an integer and uses it as a 1-based index, so "1" and "01" both give
     * meesha and "12" gives meena. The whole array of localised names is rebuilt on each call.
     */
    public String getMoonSign(String number) {
        int num = Integer.parseInt(number);
        String[] moonSignArray = {
                mContext.getString(R.string.meesha),
                mContext.getString(R.string.vrishabha),
                mContext.getString(R.string.mithuna),
                mContext.getString(R.string.karkata),
                mContext.getString(R.string.simha),
                mContext.getString(R.string.kanya),
                mContext.getString(R.string.tula),
                mContext.getString(R.string.vrishchika),
                mContext.getString(R.string.dhanu),
                mContext.getString(R.string.makara),
                mContext.getString(R.string.kumbha),
                mContext.getString(R.string.meena)
        };

        return moonSignArray[num - 1];
    }

    /**
     * Posts a request whose rt parameter is the MD5 of PREMIUM_PRODUCT_FEATURES, together with the
     * sku. Both callbacks dismiss the progress window first. On success the response is read once
     * for its title and once through parseProductFeaturesOutput, and the fragment's purchase
     * dialog gets the sku, the parsed JSON and the title. Any exception on that path is only
     * printed, so no dialog appears; a failed request shows the fragment's error instead.
     */
    public void getProductFeatures(String sku) {
        HashMap<String, String> params = new HashMap<>();
        params.put("rt", StaticMethods.md5("PREMIUM_PRODUCT_FEATURES"));
        params.put("sku", sku);

        new WebServiceListener(new WebServiceListener.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                mView.dismissProgressWindow(mActivity);
                try {
                    JSONObject premiumObject = new JSONObject(result);
                    String output = parseProductFeaturesOutput(result);
                    mView.showInDepthPurchaseDialog(sku, output, premiumObject.getString("title"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Exception exception) {
                mView.dismissProgressWindow(mActivity);
                mView.showError();
            }
        }, mActivity).setPostRequest(mActivity, params);

    }

    /**
     * Matches exact two-digit codes only, so "1" without a leading zero falls to the default and
     * returns 0 rather than a drawable id. This differs from getZodiacSign, which parses the
     * number.
     */
    public int getZodiacImage(String number) {
        switch (number) {
            case "01":
                return R.drawable.zodiac1;
            case "02":
                return R.drawable.zodiac2;
            case "03":
                return R.drawable.zodiac3;
            case "04":
                return R.drawable.zodiac4;
            case "05":
                return R.drawable.zodiac5;
            case "06":
                return R.drawable.zodiac6;
            case "07":
                return R.drawable.zodiac7;
            case "08":
                return R.drawable.zodiac8;
            case "09":
                return R.drawable.zodiac9;
            case "10":
                return R.drawable.zodiac10;
            case "11":
                return R.drawable.zodiac11;
            case "12":
                return R.drawable.zodiac12;
            default:
                return 0;
        }
    }


    /**
     * Uses the same 1-based lookup as getMoonSign, over the Western sign names, so "1" gives aries
     * and "12" gives pisces.
     */
    public String getZodiacSign(String number) {
        int num = Integer.parseInt(number);
        String[] zodiacArray = {
                mContext.getString(R.string.aries),
                mContext.getString(R.string.taurus),
                mContext.getString(R.string.gemini),
                mContext.getString(R.string.cancer),
                mContext.getString(R.string.leo),
                mContext.getString(R.string.virgo),
                mContext.getString(R.string.libra),
                mContext.getString(R.string.scorpio),
                mContext.getString(R.string.saggitarius),
                mContext.getString(R.string.capricorn),
                mContext.getString(R.string.aquarius),
                mContext.getString(R.string.pisces)
        };

        return zodiacArray[num - 1];
    }
    /**
     * Reads the sku of the first entry in the remote config's today_offers array. A missing array,
     * an empty array or a missing sku raises JSONException, which is printed and leaves the result
     * empty.
     */
    public String getTodaysOfferSku() {
        String sku = "";

        try {
            JSONObject mainObject = StaticMethods.getAppRemoteConfig();
            JSONArray jsonArray = mainObject.getJSONArray("today_offers");
            JSONObject object = jsonArray.getJSONObject(0);
            sku = object.getString("sku");

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return sku;
    }
    /**
     * Does nothing when no network connection is available.
     */
    public void navigateToReferral() {
        if (StaticMethods.isNetworkAvailable(mContext)) {
            // When FirebaseAuth's f_3 is set and its Z0 check passes, a Google link dialog is
            // shown instead of the referral screen, with userSignIn set to homePage before the
            // dialog opens.
            if (FirebaseAuth.getInstance().f_3 != null && FirebaseAuth.getInstance().f_3.Z0()) {
                AppConstants.userSignIn = "homePage";
                DialogUtils dialogUtils = DialogUtils.INSTANCE;
                dialogUtils.showGoogleLinkDialog(mContext, false);
            } else {
                Intent intent = new Intent(mContext, ReferActivity.class);
                mContext.startActivity(intent);
                // The transition override comes right after startActivity so that it applies to
                // the activity just launched.
                mActivity.overridePendingTransition(R.anim.activity_open_translate,R.anim.activity_close_scale);

                // The bottom-bar event is logged only on the path that actually opens
                // ReferActivity.
                MoEngageEventTracker.trackBottomBarClick(mContext, "Referral", false, false, 0);
            }
        }
    }

    /**
     * Routes a launch bundle by its category_id. Most codes switch the ViewPager to a tab position
     * from AppConstants, some first priming that tab's fragment through a static setter; others
     * start an activity with deepLinkAction and deepLinkData as extras. An empty or null
     * category_id does nothing, an unknown one starts LauncherActivity, and a bundle without
     * category_id falls through to the profile-switch preferences.
     */
    public void setUpCategories(Bundle bundle, ViewPager viewPager) {
        if (bundle != null && bundle.containsKey("category_id")) {
            categoryId = bundle.getString("category_id");
            if (bundle.containsKey("deepLinkAction"))
                deepLinkAction = bundle.getString("deepLinkAction");
            if (bundle.containsKey("deepLinkUrl") && bundle.getString("deepLinkUrl") != null)
                deepLinkUrl = bundle.getString("deepLinkUrl");
            if (bundle.containsKey("deepLinkData"))
                deepLinkData = bundle.getString("deepLinkData");
            if (categoryId != null && !categoryId.equals("")) {
                switch (categoryId) {
                    // Logs an fcm promotion click and then a consumed event together, before any
                    // navigation happens.
                    case "0": //Reports tab
                        String[] mcaReport = new String[]{"fcm", "click", "", "promotion"};
                        firebaseTracker.track(mContext, FirebaseTracker.MCA_NOTIFICATION, mcaReport);
                        mcaReport = new String[]{"fcm", "consumed", "", "promotion"};
                        firebaseTracker.track(mContext, FirebaseTracker.MCA_NOTIFICATION, mcaReport);

                        int lPos = 0;
                        // list_position is an optional string such as "3", which gives lPos 3. An
                        // absent or empty value keeps lPos at 0.
                        if (bundle.containsKey("list_position")) {
                            if (!bundle.getString("list_position").equals("")) {
                                lPos = Integer.parseInt(Objects.requireNonNull(bundle.getString("list_position")));
                            }
                        }
                        // Called before the page change, so the reports page opens on this tab.
                        // Cases "22" and "21" open the same reports page with 1 and 2 as the first
                        // argument instead of 0.
                        ParentReportFragment.Companion.setSelectedTab(0, lPos, deepLinkAction, deepLinkData);
                        viewPager.setCurrentItem(AppConstants.reportsPos);
                        break;
                    case "1":
                    // Codes 1 and 4 open the same tab. Only code 4 also logs the
                    // daily_notification click and consumed events, and it does so after the page
                    // change.
                    case "4": //Daily notification
                        // The fragment is primed with the deep link only when a non-empty action
                        // was given.
                        if (deepLinkAction != null && !deepLinkAction.equals(""))
                            YourTodayFragment.getInstance(deepLinkAction, deepLinkData);

                        viewPager.setCurrentItem(AppConstants.yourTodayPos);
                        if (categoryId.equals("4")) {
                            mcaReport = new String[]{"app", "click", "", "daily_notification"};
                            firebaseTracker.track(mContext, FirebaseTracker.MCA_NOTIFICATION, mcaReport);
                            mcaReport = new String[]{"app", "consumed", "", "daily_notification"};
                            firebaseTracker.track(mContext, FirebaseTracker.MCA_NOTIFICATION, mcaReport);
                        }
                        break;
                    case "2": //Orders
                        // Codes 2, 8, 9, 10, 11, 13, 15 and 30 each start one activity with the
                        // two deep-link extras and leave the ViewPager unchanged.
                        intent = new Intent(mContext, YourOrdersActivity.class);
                        intent.putExtra("deepLinkAction", deepLinkAction);
                        intent.putExtra("deepLinkData", deepLinkData);
                        mContext.startActivity(intent);
                        break;
                    case "5": //Blog alone
                        // With a deep-link action, the blog screen is set to its first tab before
                        // the page change. Code 26 does the same with tab 1.
                        if (deepLinkAction != null && !deepLinkAction.equals("")) {
                            PredictionHomeFragment.setSelectedTab(0);
                        }
                        viewPager.setCurrentItem(AppConstants.blogPos);
                        break;
                    case "7": //Consultancy
                        // reading the field triggers the fragment's class initialisation
                        RecyclerView astrologerList = AstrologerListFragment.recyclerGridView;
                        // The talkToAstrologerVisibility preference decides whether the
                        // consult-astrologer tab or the consultancy tab is shown.
                        if(SharedPreferenceMethods.getBoolean(mContext, "talkToAstrologerVisibility")) {
                            viewPager.setCurrentItem(AppConstants.consultAstrologerPos);
                        } else {
                            viewPager.setCurrentItem(AppConstants.consultancyPos);
                        }
                        break;
                    case "8":
                        intent = new Intent(mContext, ChangeLanguageActivity.class);
                        intent.putExtra("deepLinkAction", deepLinkAction);
                        intent.putExtra("deepLinkData", deepLinkData);
                        mContext.startActivity(intent);
                        break;
                    case "9":
                        intent = new Intent(mContext, UserListAll.class);
                        intent.putExtra("deepLinkAction", deepLinkAction);
                        intent.putExtra("deepLinkData", deepLinkData);
                        mContext.startActivity(intent);
                        break;
                    case "10":
                        intent = new Intent(mContext, AstrologerDetailsActivity.class);
                        intent.putExtra("deepLinkAction", deepLinkAction);
                        intent.putExtra("deepLinkData", deepLinkData);
                        mContext.startActivity(intent);
                        break;
                    case "11":
                        intent = new Intent(mContext, ConsultNowActivity.class);
                        intent.putExtra("deepLinkAction", deepLinkAction);
                        intent.putExtra("deepLinkData", deepLinkData);
                        mContext.startActivity(intent);
                        break;
                    case "13":
                        intent = new Intent(mContext, CheckoutActivity.class);
                        intent.putExtra("deepLinkAction", deepLinkAction);
                        intent.putExtra("deepLinkData", deepLinkData);
                        mContext.startActivity(intent);
                        break;
                    case "14":
                        intent = null;
                        if (deepLinkData != null) {
                            try {
                                // deepLinkData is expected to be a JSON object. When isCombo is
                                // true, the combo screen opens with the sku as both screen_name
                                // and sku; otherwise the product screen opens.
                                JSONObject jsonObject = new JSONObject(deepLinkData);
                                if (jsonObject.has("isCombo") && jsonObject.getBoolean("isCombo")) {
                                    intent = new Intent(mContext, ComboProductDetails.class);
                                    intent.putExtra("source", "free_report_buy");
                                    intent.putExtra("screen_name", jsonObject.getString("sku"));
                                    intent.putExtra("sku", jsonObject.getString("sku"));
                                } else {
                                    String sku = "";
                                    // A missing or unreadable sku in the non-combo branch leaves
                                    // sku empty instead of abandoning the route.
                                    try {
                                        if (jsonObject.has("sku"))
                                            sku = jsonObject.getString("sku");
                                    } catch (Exception ignored) {
                                    }
                                    intent = new Intent(mContext, ProductDetails.class);
                                    intent.putExtra("source", "free_report_buy");
                                    intent.putExtra("sku", sku);
                                    // An sku of LI gets the product_promotion_video screen name.
                                    // Any other sku, including an empty one, is used as its own
                                    // screen name.
                                    if (!sku.equals("") && sku.equals("LI"))
                                        intent.putExtra("screen_name", "product_promotion_video");
                                    else
                                        intent.putExtra("screen_name", sku);
                                }
                            } catch (Exception ignored) {
                                // Any failure while reading the JSON leaves no intent, so nothing
                                // opens.
                                intent = null;
                            }
                        }
                        // Deep-link extras are added after the product-specific extras, on
                        // the intent built above; nothing starts when none was built.
                        if (intent != null) {
                            intent.putExtra("deepLinkAction", deepLinkAction);
                            intent.putExtra("deepLinkData", deepLinkData);
                            mContext.startActivity(intent);
                        }
                        break;
                    case "15":
                        intent = new Intent(mContext, DownloadSampleActivity.class);
                        intent.putExtra("deepLinkAction", deepLinkAction);
                        intent.putExtra("deepLinkData", deepLinkData);
                        mContext.startActivity(intent);
                        break;
                    case "16": //CART
                    case "24":
                        // Payment variant 1 from remote config picks ProductCartActivity, and any
                        // other value picks CartActivity. Codes 16 and 24 behave identically.
                        if (RemoteConfigUtils.INSTANCE.getPaymentInfoVariant() == 1) {
                            intent = new Intent(mContext, ProductCartActivity.class);
                        } else {
                            intent = new Intent(mContext, CartActivity.class);
                        }
                        intent.putExtra("deepLinkAction", deepLinkAction);
                        intent.putExtra("deepLinkData", deepLinkData);
                        mContext.startActivity(intent);
                        break;
                    case "17":
                        HoroscopeFragment.setPendingHead(deepLinkData);
                        viewPager.setCurrentItem(AppConstants.inDepthPos);
                        break;
                    case "18": //MATCHING REPORT
                        if (deepLinkAction != null && !deepLinkAction.equals(""))
                            CouplesMatchingFragment.setRestoreData(deepLinkAction, deepLinkData);
                        viewPager.setCurrentItem(AppConstants.coupleReportPos);
                        break;
                    case "19": //Career
                        // getInstance is called for its effect and its result discarded before the
                        // career tab is shown. Code 20 does the same for the wealth tab.
                        CareerFragment.getInstance();
                        viewPager.setCurrentItem(AppConstants.careerPos);
                        break;
                    case "20": //Wealth
                        WealthHoroscopeFragment.getInstance();
                        viewPager.setCurrentItem(AppConstants.wealthPos);
                        break;
                    case "22":
                        // Parses list_position exactly as code 0 does, starting again from 0.
                        lPos = 0;
                        if (bundle.containsKey("list_position")) {
                            if(!bundle.getString("list_position").equals("")) {
                                lPos = Integer.parseInt(Objects.requireNonNull(bundle.getString("list_position")));
                            }
                        }
                        ParentReportFragment.Companion.setSelectedTab(1, lPos, deepLinkAction, deepLinkData);
                        viewPager.setCurrentItem(AppConstants.reportsPos);
                        break;
                    case "21":
                        lPos = 0;
                        if (bundle.containsKey("list_position")) {
                            if(!bundle.getString("list_position").equals("")) {
                                lPos = Integer.parseInt(Objects.requireNonNull(bundle.getString("list_position")));
                            }
                        }
                        ParentReportFragment.Companion.setSelectedTab(2, lPos, deepLinkAction, deepLinkData);
                        viewPager.setCurrentItem(AppConstants.reportsPos);
                        break;
                    case "23":
                        viewPager.setCurrentItem(8);
                        break;
                    case "25": //CART + COUPON
                        // For the coupon route, an empty cart table shows a long Snackbar anchored
                        // on the ViewPager and opens nothing.
                        if (!DatabaseHandler.getInstance(mContext).isCartTableEmpty()) {
                            // If a notification_coupon is stored, a confirmation dialog naming it
                            // is shown and the break below ends the case. The cart then opens only
                            // from onConfirm, after the stored coupon is removed; cancelling does
                            // nothing and keeps the coupon.
                            if (!SharedPreferenceMethods.getFromSharedPreference(mContext, "notification_coupon").equals("")) {
                                ConfirmationDialog dialog = new ConfirmationDialog(new ConfirmationDialog.ConfirmationListener() {
                                    @Override
                                    public void onConfirm() {
                                        SharedPreferenceMethods.removeSharedPreference(mContext, "notification_coupon");
                                        if (RemoteConfigUtils.INSTANCE.getPaymentInfoVariant() == 1) {
                                            intent = new Intent(mContext, ProductCartActivity.class);
                                        } else {
                                            intent = new Intent(mContext, CartActivity.class);
                                        }
                                        intent.putExtra("deepLinkAction", deepLinkAction);
                                        intent.putExtra("deepLinkData", deepLinkData);
                                        mContext.startActivity(intent);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                                dialog.show(mContext, String.format(mContext.getString(R.string.replace_coupon),
                                        SharedPreferenceMethods.getFromSharedPreference(mContext, "notification_coupon")));
                                break;
                            }
                            // With no stored coupon, the cart opens straight away, with the screen
                            // chosen by payment variant as in code 16.
                            if (RemoteConfigUtils.INSTANCE.getPaymentInfoVariant() == 1) {
                                intent = new Intent(mContext, ProductCartActivity.class);
                            } else {
                                intent = new Intent(mContext, CartActivity.class);
                            }
                            intent.putExtra("deepLinkAction", deepLinkAction);
                            intent.putExtra("deepLinkData", deepLinkData);
                            mContext.startActivity(intent);
                            break;
                        }
                        Snackbar.make(viewPager, mContext.getResources().getString(R.string.empty_cart_warning), Snackbar.LENGTH_LONG).show();
                        break;
                    case "26":
                        if (deepLinkAction != null && !deepLinkAction.equals(""))
                            PredictionHomeFragment.setSelectedTab(1);
                        viewPager.setCurrentItem(AppConstants.blogPos);
                        break;
                    case "27": //Consultancy list
                        ConsultancyFragment.setFilter(deepLinkData, deepLinkUrl, 1);
                        viewPager.setCurrentItem(AppConstants.consultancyPos);
                        // The launcher's own "27" route hides fabConsult here; no chat bot exists.
                        Objects.requireNonNull(LauncherActivity.Companion.getInstance()).fabConsult.hide();
                        break;
                    case "29": //Open youtube tabs
                        int tab = YoutubeFragment.initialTab;
                        viewPager.setCurrentItem(AppConstants.videosPos);
                        break;
                    case "28":
                        // Referral routing reuses navigateToReferral, so it does nothing while
                        // offline.
                        navigateToReferral();
                        break;
                    case "30":
                        intent = new Intent(mContext, CallCenterCart.class);
                        intent.putExtra("deepLinkAction", deepLinkAction);
                        intent.putExtra("deepLinkData", deepLinkData);
                        mContext.startActivity(intent);
                        break;
                    case "31": //daily predictions subscription
                        // deepLinkAction chooses the plan length: "6" gives the 6-month sku, "12"
                        // the yearly one, and anything else, including null, the 1-month default.
                        String sku = "dailypredictions_1month";
                        if (Objects.equals(deepLinkAction, "6")) {
                            sku = "dailypredictions_6month";
                        } else if (Objects.equals(deepLinkAction, "12")) {
                            sku = "dailypredictions_1year";
                        }
                        // The intent is built with the activity as its context but started from
                        // mContext. It carries only the sku, not the deep-link extras.
                        mContext.startActivity(new Intent(mActivity, SubscriptionList.class)
                                .putExtra("sku", sku));
                        break;
                    case "32": //go to reward point
                        // Starts the reward screen without any deep-link extras.
                        intent = new Intent(mContext, RewardPointActivity.class);
                        mContext.startActivity(intent);
                        break;
                    default:
                        // Unknown codes go to LauncherActivity with no extras.
                        intent = new Intent(mContext, LauncherActivity.class);
                        mContext.startActivity(intent);
                        break;
                }
            }
        } else {
            // With no category_id, one tab opens if any profile-switch flag is set, checked in the
            // order career, wealth, your today, couple. The final branch runs only when
            // profileSwitchHoroscope is the flag that is set. The flags are read here but never
            // cleared.
            if (SharedPreferenceMethods.getBoolean(mContext, "profileSwitchHoroscope") || SharedPreferenceMethods.getBoolean(mContext, "profileSwitchCareer") || SharedPreferenceMethods.getBoolean(mContext, "profileSwitchWealth") || SharedPreferenceMethods.getBoolean(mContext, "profileSwitchCouple") || SharedPreferenceMethods.getBoolean(mContext, "profileSwitchyourToday")) {
                if (SharedPreferenceMethods.getBoolean(mContext, "profileSwitchCareer")) {
                    CareerFragment.getInstance();
                    viewPager.setCurrentItem(AppConstants.careerPos);
                } else if (SharedPreferenceMethods.getBoolean(mContext, "profileSwitchWealth")) {
                    WealthHoroscopeFragment.getInstance();
                    viewPager.setCurrentItem(AppConstants.wealthPos);
                } else if (SharedPreferenceMethods.getBoolean(mContext, "profileSwitchyourToday")) {
                    // Each branch primes its fragment with empty deep-link values, using the same
                    // setters the category routes use.
                    YourTodayFragment.getInstance("", "");
                    viewPager.setCurrentItem(AppConstants.yourTodayPos);
                } else if (SharedPreferenceMethods.getBoolean(mContext, "profileSwitchCouple")) {
                    CouplesMatchingFragment.setRestoreData("", "");
                    viewPager.setCurrentItem(AppConstants.coupleReportPos);
                } else {
                    HoroscopeFragment.setPendingHead("");
                    viewPager.setCurrentItem(AppConstants.inDepthPos);
                }
            }
        }
    }

}
