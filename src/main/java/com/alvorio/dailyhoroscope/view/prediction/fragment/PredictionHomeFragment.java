/*
 * Hosts a two-tab blog section: a TabLayout bound to a paging view filled by
 * PredictionPagerAdapter, plus a promotional banner described by the "blogBanner" object of the
 * app remote config. onViewCreated builds the pager, opens the page held in the static
 * selectedTab, loads the banner image with Coil, and installs a click listener that turns the
 * banner's offer URL into a route. A URL containing category_id is split into deep-link fields
 * stored on the fragment and dispatched by category, either to another activity or to a position
 * of the hosting activity's pager. Any other URL opens in BannerWebView. onResume starts a Timer
 * and onPause reports its elapsed value as a screen-view event.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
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
import com.alvorio.dailyhoroscope.view.helper.CouponDialog;
import com.alvorio.dailyhoroscope.view.helper.CustomViewPager;
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.dailyhoroscope.view.helper.Timer;
import com.alvorio.dailyhoroscope.view.helper.ViewPagerStatusInterface;
import com.alvorio.dailyhoroscope.view.horoscope.CareerFragment;
import com.alvorio.dailyhoroscope.view.horoscope.HoroscopeFragment;
import com.alvorio.dailyhoroscope.view.horoscope.WealthHoroscopeFragment;
import com.alvorio.dailyhoroscope.view.prediction.activity.BannerWebView;
import com.alvorio.dailyhoroscope.view.prediction.activity.DownloadSampleActivity;
import com.alvorio.dailyhoroscope.view.prediction.activity.ReferActivity;
import com.alvorio.dailyhoroscope.view.prediction.adapter.PredictionPagerAdapter;
import com.alvorio.dailyhoroscope.view.prediction.useractivity.UserListAll;
import com.alvorio.dailyhoroscope.view.subscription.SubscriptionList;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Objects;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class PredictionHomeFragment extends Fragment implements ViewPagerStatusInterface {

    /**
     * Static, so it outlives any single instance of the fragment. onViewCreated reads it to pick
     * the first page shown, and the banner routes for categories 5 and 26 write it. The default of
     * 0 shows the first tab.
     */
    public static int selectedTab = 0;
    /**
     * Assigned in onAttach and used afterwards for intents, preferences, trackers, the database
     * handler and the image loader.
     */
    public Context context;
    /**
     * Only assigned when the attached context is an AppCompatActivity, so otherwise it stays null.
     * The category 28 and 31 routes use it: one for the transition animation and one as the
     * Intent's context.
     */
    public AppCompatActivity activity;
    /**
     * Shared by most banner routes, which each assign it before starting an activity. Case 14
     * first resets it to null, so an Intent left over from an earlier click is never started by
     * that route.
     */
    public Intent intent;
    /**
     * The fragment's own blog pager, assigned in onViewCreated. setViewPagerStatus toggles its
     * paging, and categories 5 and 26 move it directly.
     */
    public CustomViewPager customViewPager;
    public ImageView bannerImage;
    /**
     * Offer URL from the remote config. It stays null when parsing "blogBanner" fails before
     * reaching "offer_url", and the click listener then returns without doing anything.
     */
    public String bannerOfferUrl;
    public String bannerImageUrl;
    public DatabaseHandler databaseHandler;
    public ViewPager viewPager;
    /**
     * The Timer is built around a Handler created together with the fragment. It is started in
     * onResume, and its stopTime value is sent in onPause, so each report covers one resumed
     * period.
     */
    public final Timer timer = new Timer(new Handler());
    public final FirebaseTracker firebaseTracker = new FirebaseTracker();
    /**
     * Written on each banner click that has a category. deepLinkAction and deepLinkData are always
     * overwritten, possibly with null, because the bundle always carries their keys. deepLinkUrl
     * is only replaced when the URL has a non-empty deepLinkUrl, so an earlier click's value can
     * carry over to category 27.
     */
    public String categoryId, deepLinkAction = "", deepLinkData = "", deepLinkUrl = "";
    /**
     * Static mirror of the last setMenuVisibility call made on any instance.
     */
    public static boolean menuVisible;

    /**
     * Synchronized on the class, so concurrent writers are serialized. The Integer is unboxed on
     * assignment, so passing null throws NullPointerException.
     */
    public synchronized static void setSelectedTab(Integer selectedTab) {
        PredictionHomeFragment.selectedTab = selectedTab;
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        // The context is kept for the fragment's whole attachment and used by every later
        // callback.
        this.context = context;

        if (context instanceof AppCompatActivity) {
            activity = (AppCompatActivity) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated against container with attachToRoot false, so the fragment
        // manager, not this method, adds the view to its parent.
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.activity_astrology_fragment, container, false);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the time since the matching timer.startTime call in onResume, labelled "Blog" on
        // "Home Screen". onPause and onResume alternate, so each stopTime pairs with one start.
        MoEngageEventTracker.setScreenViewActions(context, "Blog", this.timer.stopTime(), "Home Screen");
    }

    @Override
    public void onResume() {
        super.onResume();
        timer.startTime();
        // Only the side effect of getInstance matters here, because its returned value is
        // discarded.
        LauncherActivity.Companion.getInstance();
    }

    @Override
    public void onViewCreated(@NonNull View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TabLayout tabLayout = view.findViewById(R.id.tabs_blog);
        customViewPager = view.findViewById(R.id.viewPagerBlog);
        // setupWithViewPager is called before the adapter exists. TabLayout listens for adapter
        // changes on the pager, so the tabs fill in once setAdapter runs two steps below.
        tabLayout.setupWithViewPager(customViewPager);

        PredictionPagerAdapter pagerAdapter = new PredictionPagerAdapter(getChildFragmentManager(), this.context);

        customViewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive, so moving between the blog
        // tabs does not recreate their fragments.
        customViewPager.setOffscreenPageLimit(2);
        // Only values 0 and 1 trigger a getInstance call, and its result is discarded. Any other
        // selectedTab value skips the switch but is still passed to setCurrentItem below.
        switch (selectedTab) {
            case 0:
                AstrologyFragment.getInstance();
                break;
            case 1:
                CelebrityBlogFragment.getInstance();
                break;
        }


        // Opens the tab last stored through setSelectedTab. For example, after a category 26
        // banner click set it to 1, the next time the view is created it starts on the second tab.
        customViewPager.setCurrentItem(selectedTab);

        bannerImage = view.findViewById(R.id.bannerimgblog);
        // Used only by the category 25 route, which checks whether the cart table has rows.
        databaseHandler = DatabaseHandler.getInstance(context);
        // The home screen's pager (the activity's), which the banner routes move with
        // setCurrentItem to the home positions (AppConstants.*Pos).
        viewPager = requireActivity().findViewById(R.id.viewPager);

        JSONObject appRemoteConfig = StaticMethods.getAppRemoteConfig();
        try {
            // The keys are read in this order: "sku", then "imageUrl", then "offer_url". A
            // JSONException on any of them, or a missing "blogBanner", jumps to the catch. A
            // missing "sku" therefore leaves both URLs unset, and a missing "offer_url" leaves the
            // image URL set but loads no image.
            JSONObject jsonObject = appRemoteConfig.getJSONObject("blogBanner");

            String sku = jsonObject.getString("sku");
            bannerImageUrl = jsonObject.getString("imageUrl");
            bannerOfferUrl = jsonObject.getString("offer_url");

            // The image only loads while context is non-null and, if it is an activity, that
            // activity is not destroyed. A Context that is not an AppCompatActivity passes the
            // check unconditionally.
            if (context != null && (!(context instanceof AppCompatActivity) || !((AppCompatActivity) context).isDestroyed())) {
                ImageLoader imageLoader = Coil.imageLoader(context);
                ImageRequest imagerequest = new ImageRequest.Builder(context)
                        .data(bannerImageUrl)
                        .target(bannerImage)
                        .build();
                // enqueue loads the image asynchronously and sets it on bannerImage when it
                // arrives. onViewCreated does not wait for it.
                imageLoader.enqueue(imagerequest);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerOfferUrl == null) {
                    return;
                }
                if (bannerOfferUrl.contains("category_id")) {
                    String urlString = bannerOfferUrl;
                    Uri uri = Uri.parse(urlString);
                    String category_id = uri.getQueryParameter("category_id");
                    String linkAction = "";
                    // The same substring test guards each of the other optional parameters.
                    // getQueryParameter can still return null, which is stored in the bundle
                    // unchanged.
                    if (urlString.contains("deepLinkAction")) {
                        linkAction = uri.getQueryParameter("deepLinkAction");
                    }
                    String linkUrl = "";
                    if (urlString.contains("deepLinkUrl")) {
                        // Keeps deepLinkUrl only when it is present and non-empty. As a result,
                        // linkUrl is never null and the equals check at the bundle step is reached
                        // without a null check.
                        if (uri.getQueryParameter("deepLinkUrl") != null && !uri.getQueryParameter("deepLinkUrl").equals("")) {
                            linkUrl = uri.getQueryParameter("deepLinkUrl");
                        }
                    }
                    String list_position = "";
                    if (urlString.contains("list_position")) {
                        list_position = uri.getQueryParameter("list_position");
                    }
                    String linkData = "";
                    if (urlString.contains("deepLinkData")) {
                        linkData = uri.getQueryParameter("deepLinkData");
                    }

                    // The bundle always receives these four keys, though their values may be null.
                    // deepLinkUrl is added only when non-empty.
                    Bundle bundle = new Bundle();
                    bundle.putString("category_id", category_id);
                    bundle.putString("deepLinkAction", linkAction);
                    bundle.putString("deepLinkData", linkData);
                    bundle.putString("list_position", list_position);

                    if (!linkUrl.equals("")) {
                        bundle.putString("deepLinkUrl", linkUrl);
                    }
                    ViewPager viewPager1 = viewPager;
                    if (bundle.containsKey("category_id")) {
                        categoryId = bundle.getString("category_id");

                        if (bundle.containsKey("deepLinkAction")) {
                            deepLinkAction = bundle.getString("deepLinkAction");
                        }
                        if (bundle.containsKey("deepLinkUrl")) {
                            if (bundle.getString("deepLinkUrl") != null) {
                                deepLinkUrl = bundle.getString("deepLinkUrl");
                            }
                        }
                        if (bundle.containsKey("deepLinkData")) {
                            deepLinkData = bundle.getString("deepLinkData");
                        }

                        // A null or empty category id leaves the switch unreached, so the click
                        // ends with the fields updated but no navigation.
                        if (categoryId != null && !categoryId.equals("")) {
                            // Route the banner's deep link by its category id
                            switch (categoryId) {
                                case "1":
                                case "4":
                                    // Categories 1 and 4 share this route. With a non-empty
                                    // action, YourTodayFragment receives the action and data
                                    // before the activity's pager moves. Category 4 also logs a
                                    // click event and a consumed event.
                                    if (deepLinkAction != null && !deepLinkAction.equals("")) {
                                        YourTodayFragment.getInstance(deepLinkAction, deepLinkData);
                                    }
                                    viewPager1.setCurrentItem(AppConstants.yourTodayPos);
                                    if (categoryId.equals("4")) {
                                        String[] eventParams = {"app", "click", "", "daily_notification"};
                                        firebaseTracker.track(context, FirebaseTracker.MCA_NOTIFICATION, eventParams);
                                        String[] cEventParams = {"app", "consumed", "", "daily_notification"};
                                        firebaseTracker.track(context, FirebaseTracker.MCA_NOTIFICATION, cEventParams);
                                    }
                                    break;
                                case "9":
                                    // Category 9 opens UserListAll with the deep-link action and
                                    // data as extras.
                                    intent = new Intent(context, UserListAll .class);
                                    intent.putExtra("deepLinkAction", deepLinkAction);
                                    intent.putExtra("deepLinkData", deepLinkData);
                                    context.startActivity(intent);
                                    break;
                                case "17":
                                    // The pending head is stored before the pager is moved, so the
                                    // horoscope page can find it when it is shown.
                                    HoroscopeFragment.setPendingHead(deepLinkData);
                                    viewPager1.setCurrentItem(AppConstants.inDepthPos);
                                    break;
                                case "19":
                                    CareerFragment.getInstance();
                                    viewPager1.setCurrentItem(AppConstants.careerPos);
                                    break;
                                case "20":
                                    WealthHoroscopeFragment.getInstance();
                                    viewPager1.setCurrentItem(AppConstants.wealthPos);
                                    break;
                                case "18":
                                    if (deepLinkAction != null && !deepLinkAction.equals("")) {
                                        // Restore data is passed only with a non-empty action. The
                                        // pager moves to consultancyPos either way.
                                        CouplesMatchingFragment.setRestoreData(deepLinkAction, deepLinkData);
                                    }
                                    viewPager1.setCurrentItem(AppConstants.consultancyPos);
                                    break;
                                case "5":
                                    if (deepLinkAction != null && !deepLinkAction.equals("")) {
                                        // setSelectedTab stores the tab picked the next time
                                        // onViewCreated runs, and the blog pager already shown is
                                        // moved to it as well. Case 5 picks tab 0 and
                                        // case 26 picks tab 1, and only when a deepLinkAction is
                                        // given.
                                        PredictionHomeFragment.this.setSelectedTab(0);
                                        customViewPager.setCurrentItem(0);
                                    }
                                    viewPager1.setCurrentItem(AppConstants.blogPos);
                                    break;
                                case "26":
                                    if (deepLinkAction != null && !deepLinkAction.equals("")) {
                                        PredictionHomeFragment.this.setSelectedTab(1);
                                        customViewPager.setCurrentItem(1);
                                    }
                                    viewPager1.setCurrentItem(AppConstants.blogPos);
                                    break;
                                case "2":
                                    intent = new Intent(context, YourOrdersActivity.class);
                                    intent.putExtra("deepLinkAction", deepLinkAction);
                                    intent.putExtra("deepLinkData", deepLinkData);
                                    context.startActivity(intent);
                                    break;
                                case "10":
                                    intent = new Intent(context, AstrologerDetailsActivity.class);
                                    intent.putExtra("deepLinkAction", deepLinkAction);
                                    intent.putExtra("deepLinkData", deepLinkData);
                                    context.startActivity(intent);
                                    break;
                                case "24":
                                    // A payment-info variant of 1 selects ProductCartActivity, and
                                    // any other value selects CartActivity. Categories 16 and 25
                                    // make the same choice.
                                    if (RemoteConfigUtils.INSTANCE.getPaymentInfoVariant() == 1) {
                                        intent = new Intent(context, ProductCartActivity.class);
                                    } else {
                                        intent = new Intent(context, CartActivity.class);
                                    }
                                    intent.putExtra("deepLinkAction", deepLinkAction);
                                    intent.putExtra("deepLinkData", deepLinkData);
                                    context.startActivity(intent);
                                    break;
                                case "0":
                                    // Category 0 logs an fcm click event and a consumed event
                                    // before routing to the reports page.
                                    String[] sampleSeleEventParams = {"fcm", "click","","promotion"};
                                    firebaseTracker.track(context, FirebaseTracker.MCA_NOTIFICATION, sampleSeleEventParams);
                                    String[] sampleConseEventParams = {"fcm", "consumed","","promotion"};
                                    firebaseTracker.track(context, FirebaseTracker.MCA_NOTIFICATION, sampleConseEventParams);
                                    // This local shadows the static selectedTab, so the static
                                    // field is not changed here. Only the local value goes to
                                    // ParentReportFragment.
                                    int selectedTab = 0;
                                    if (bundle.containsKey("list_position")) {
                                        // list_position "3" gives 3, and an empty value keeps 0.
                                        // Any non-empty value has to parse as an int, because
                                        // Integer.parseInt throws NumberFormatException otherwise.
                                        if (!bundle.getString("list_position").equals("")){
                                            selectedTab = Integer.parseInt(bundle.getString("list_position"));
                                        }
                                    }
                                    // The first argument picks the reports tab: 0 here, 2 for
                                    // category 21 and 1 for category 22. For example, category 21
                                    // with list_position=4 calls setSelectedTab(2, 4, action,
                                    // data).
                                    ParentReportFragment.Companion.setSelectedTab (0, selectedTab,
                                            deepLinkAction,deepLinkData);
                                    viewPager1.setCurrentItem(AppConstants.reportsPos);
                                    break;
                                case "14":
                                    // When deepLinkData is null or not a JSON object, no intent
                                    // is built here, and the route ends without opening a screen.
                                    intent = null;
                                    if (deepLinkData != null) {
                                        try {
                                            // Examples: {"isCombo":true,"sku":"X"} opens
                                            // ComboProductDetails with sku and screen_name "X".
                                            // {"sku":"LI"} opens ProductDetails with screen_name
                                            // "product_promotion_video". {} opens ProductDetails
                                            // with an empty sku. A combo without "sku" throws
                                            // inside the try, so intent becomes null and no screen
                                            // opens.
                                            JSONObject order = new JSONObject(deepLinkData);
                                            if (order.has("isCombo") && order.getBoolean("isCombo")) {
                                                intent = new Intent(context, ComboProductDetails.class);
                                                intent.putExtra("source", "free_report_buy");
                                                intent.putExtra("screen_name", order.getString("sku"));
                                                intent.putExtra("sku", order.getString("sku"));
                                            } else {
                                                String sku = "";
                                                try {
                                                    if (order.has("sku")) {
                                                        // An sku that cannot be read as a string is
                                                        // swallowed, and the empty default is kept.
                                                        sku = order.getString("sku");
                                                    }
                                                } catch (Exception e) {
                                                }
                                                intent = new Intent(context, ProductDetails.class);
                                                intent.putExtra("source", "free_report_buy");
                                                intent.putExtra("sku", sku);
                                                if (!sku.equals("") && sku.equals("LI")){
                                                    intent.putExtra("screen_name","product_promotion_video");
                                                }else {
                                                    intent.putExtra("screen_name", sku);
                                                }
                                            }
                                        } catch (Exception ignored) {
                                            intent = null;
                                        }
                                    }
                                    if (intent == null) {
                                        break;
                                    }
                                    intent.putExtra("deepLinkAction", deepLinkAction);
                                    intent.putExtra("deepLinkData", deepLinkData);
                                    context.startActivity(intent);
                                    break;
                                case "16":
                                    if (RemoteConfigUtils.INSTANCE.getPaymentInfoVariant() == 1) {
                                        intent = new Intent(context, ProductCartActivity.class);
                                    } else {
                                        intent = new Intent(context, CartActivity.class);
                                    }
                                    intent.putExtra("deepLinkAction", deepLinkAction);
                                    intent.putExtra("deepLinkData", deepLinkData);
                                    context.startActivity(intent);
                                    break;
                                case "8":
                                    intent = new Intent(context, ChangeLanguageActivity.class);
                                    intent.putExtra("deepLinkAction", deepLinkAction);
                                    intent.putExtra("deepLinkData", deepLinkData);
                                    context.startActivity(intent);
                                    break;
                                case "11":
                                    intent = new Intent(context, ConsultNowActivity.class);
                                    intent.putExtra("deepLinkAction", deepLinkAction);
                                    intent.putExtra("deepLinkData", deepLinkData);
                                    context.startActivity(intent);
                                    break;
                                case "7":
                                    // Category 7 always passes an empty URL and mode 0 to
                                    // setFilter. The preference then decides which of the two
                                    // consultancy positions is shown.
                                    ConsultancyFragment.setFilter(deepLinkData, "", 0);
                                    if (SharedPreferenceMethods.getBoolean(context, "talkToAstrologerVisibility")) {
                                        // This break ends the whole switch, so the consultancyPos
                                        // move below runs only when the preference is false.
                                        viewPager1.setCurrentItem(AppConstants.consultAstrologerPos);
                                        break;
                                    }
                                    viewPager1.setCurrentItem(AppConstants.consultancyPos);
                                    break;
                                case "13":
                                    // Category 13 opens CheckoutActivity with the deep-link action
                                    // and data as extras.
                                    intent = new Intent(context, CheckoutActivity.class);
                                    intent.putExtra("deepLinkAction", deepLinkAction);
                                    intent.putExtra("deepLinkData", deepLinkData);
                                    context.startActivity(intent);
                                    break;
                                case "21":
                                    int listPosition = 0;

                                    if (bundle.containsKey("list_position")) {
                                        if (!bundle.getString("list_position").equals("")){
                                            // Parsed like case 0, so an empty value keeps position
                                            // 0 and any other value has to be numeric.
                                            listPosition = Integer.parseInt(bundle.getString("list_position"));
                                        }

                                    }
                                    ParentReportFragment.Companion.setSelectedTab(2, listPosition,
                                            deepLinkAction,deepLinkData);

                                    viewPager1.setCurrentItem(AppConstants.reportsPos);
                                    break;
                                case "22":
                                    int position = 0;

                                    if (bundle.containsKey("list_position")) {
                                        if (!bundle.getString("list_position").equals("")){
                                            // Same parsing as case 21, but the result goes to
                                            // reports tab 1.
                                            position = Integer.parseInt(bundle.getString("list_position"));
                                        }

                                    }
                                    ParentReportFragment.Companion.setSelectedTab(1, position,
                                            deepLinkAction,deepLinkData);

                                    viewPager1.setCurrentItem(AppConstants.reportsPos);
                                    break;
                                case "25":
                                    // isCartTableEmpty returning false means the cart table has
                                    // rows, and only then is a cart screen opened. With no rows,
                                    // the snackbar below is shown instead and no screen opens.
                                    if (!databaseHandler.isCartTableEmpty()) {
                                        // A stored notification coupon has to be confirmed for replacement first
                                        if (!SharedPreferenceMethods.getFromSharedPreference(context, "notification_coupon").equals("")) {
                                            // The listener wraps this fragment, so the dialog's
                                            // answer can lead back here to open a cart.
                                            CouponDialog couponDialog = new CouponDialog(new CartRedirectListener(PredictionHomeFragment.this));
                                            couponDialog.show(context,
                                                    String.format(context.getString(R.string.replace_coupon),
                                                            SharedPreferenceMethods.getFromSharedPreference(context, "notification_coupon")));
                                            // With a stored coupon, the route ends at the dialog,
                                            // and any further step is left to
                                            // CartRedirectListener.
                                            break;
                                        }
                                        if (RemoteConfigUtils.INSTANCE.getPaymentInfoVariant() == 1) {
                                            intent = new Intent(context, ProductCartActivity.class);
                                        } else {
                                            intent = new Intent(context, CartActivity.class);
                                        }
                                        intent.putExtra("deepLinkAction", deepLinkAction);
                                        intent.putExtra("deepLinkData", deepLinkData);
                                        context.startActivity(intent);
                                        break;
                                    }
                                    // The snackbar is anchored to the activity's pager, so it
                                    // appears on the home screen and not inside the blog view.
                                    Snackbar.make(viewPager1, getResources().getString(R.string.empty_cart_warning), Snackbar.LENGTH_LONG).show();
                                    break;
                                case "27":
                                    // Mode 1 passes deepLinkUrl, which can still hold an earlier
                                    // click's value when this URL has none.
                                    ConsultancyFragment.setFilter(deepLinkData, deepLinkUrl, 1);
                                    viewPager1.setCurrentItem(AppConstants.consultancyPos);
                                    break;
                                case "28":
                                    // Without a network connection, category 28 does nothing.
                                    if (StaticMethods.isNetworkAvailable(context)) {
                                        // When a user is signed in and Z0() returns true,
                                        // userSignIn is set to "homePage" before the link dialog
                                        // opens. In every other case ReferActivity opens with a
                                        // transition animation, and a bottom-bar "Referral" click
                                        // is tracked.
                                        if (FirebaseAuth.getInstance().getCurrentUser() != null && FirebaseAuth.getInstance().getCurrentUser().Z0()){
                                            AppConstants.userSignIn = "homePage";
                                            DialogUtils.INSTANCE.showGoogleLinkDialog(context,false);
                                        } else {
                                            Intent referIntent = new Intent(context, ReferActivity.class);
                                            context.startActivity(referIntent);
                                            activity.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
                                            MoEngageEventTracker.trackBottomBarClick(context, "Referral", false, false, 0);
                                        }
                                    }

                                    break;
                                case "31":
                                    String sku;
                                    // The SKU is chosen from deepLinkAction: "6" gives the 6-month
                                    // SKU, "12" gives the 1-year SKU, and anything else, including
                                    // null, gives the 1-month SKU. Objects.equals handles a null
                                    // action without throwing.
                                    if (Objects.equals(deepLinkAction, "6"))
                                        sku = "dailypredictions_6month";
                                    else if (Objects.equals(deepLinkAction, "12"))
                                        sku = "dailypredictions_1year";
                                    else
                                        sku = "dailypredictions_1month";

                                    // The Intent is built from the activity field but started
                                    // through context, so it depends on onAttach having set
                                    // activity.
                                    context.startActivity(new Intent(activity, SubscriptionList.class).putExtra("sku",sku));
                                    break;
                                case "15":
                                    intent = new Intent(context, DownloadSampleActivity.class);
                                    intent.putExtra("deepLinkAction", deepLinkAction);
                                    intent.putExtra("deepLinkData", deepLinkData);
                                    context.startActivity(intent);
                                    break;
                                case "32":
                                    // Category 32 opens RewardPointActivity without passing the
                                    // deep-link fields.
                                    intent = new Intent(context, RewardPointActivity.class);
                                    context.startActivity(intent);
                                    break;
                                case "29":
                                    // Category 29 calls getInstance before moving to videosPos, as
                                    // the career and wealth routes do.
                                    YoutubeFragment.getInstance();
                                    viewPager1.setCurrentItem(AppConstants.videosPos);
                                    break;
                                case "30": // Call Center
                                    intent = new Intent(context, CallCenterCart.class);
                                    intent.putExtra("deepLinkAction", deepLinkAction);
                                    intent.putExtra("deepLinkData", deepLinkData);
                                    context.startActivity(intent);
                                    break;
                                default:
                                    // Any unlisted category, such as "99", relaunches
                                    // LauncherActivity with no extras.
                                    intent = new Intent(context, LauncherActivity.class);
                                    context.startActivity(intent);
                                    break;
                            }
                        }
                    } else {
                        // The profile-switch flags are checked in a fixed priority: career, then
                        // wealth, then your-today, then couple. The horoscope page is the
                        // fallback. For example, if both career and wealth are true, only the
                        // career page opens. If only the horoscope flag is true, control reaches
                        // the final else.
                        if (SharedPreferenceMethods.getBoolean(context, "profileSwitchHoroscope")
                                ||SharedPreferenceMethods.getBoolean(context, "profileSwitchCareer")
                                || SharedPreferenceMethods.getBoolean(context, "profileSwitchWealth")
                                || SharedPreferenceMethods.getBoolean(context, "profileSwitchCouple")
                                || SharedPreferenceMethods.getBoolean(context,  "profileSwitchyourToday")
                        ){
                            if (SharedPreferenceMethods.getBoolean(context, "profileSwitchCareer")){
                                CareerFragment.getInstance();
                                viewPager1.setCurrentItem(AppConstants.careerPos);
                            }else if (SharedPreferenceMethods.getBoolean(context, "profileSwitchWealth")){
                                WealthHoroscopeFragment.getInstance();
                                viewPager1.setCurrentItem(AppConstants.wealthPos);
                            }else if (SharedPreferenceMethods.getBoolean(context,  "profileSwitchyourToday")){
                                YourTodayFragment.getInstance("","");
                                viewPager1.setCurrentItem(AppConstants.yourTodayPos);
                            }else if (SharedPreferenceMethods.getBoolean(context, "profileSwitchCouple")){
                                CouplesMatchingFragment.setRestoreData("","");
                                viewPager1.setCurrentItem(AppConstants.coupleReportPos);
                            }else{
                                HoroscopeFragment.setPendingHead("");
                                viewPager1.setCurrentItem(AppConstants.inDepthPos);
                            }
                        }
                    }
                } else {
                    // Banners without a category open their offer URL in a web view
                    Bundle bundle = new Bundle();
                    // BannerWebView reads the URL under the key "URL". The fragment's own
                    // startActivity is used here, not context.startActivity, and this local intent
                    // shadows the field.
                    bundle.putString("URL", bannerOfferUrl);
                    Intent intent = new Intent(context, BannerWebView.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // The static field takes the value of the latest call from any instance, so it reflects
        // the last fragment whose menu visibility changed.
        PredictionHomeFragment.menuVisible = menuVisible;
    }

    @Override
    public void setViewPagerStatus(Boolean status) {
        // customViewPager is assigned in onViewCreated, so this must not be called before the view
        // exists. The Boolean is unboxed, so passing null throws.
        customViewPager.setPagingEnabled(status);
    }
}
