package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.data.preference.AppPreferences;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.consultancy.model.LuckyColorModel;
import com.alvorio.dailyhoroscope.view.helper.BranchEventTracker;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.dailyhoroscope.view.helper.Timer;
import com.alvorio.dailyhoroscope.view.helper.YourTodayListener;
import com.alvorio.dailyhoroscope.view.prediction.apicalls.ApiDataProcess;
import com.alvorio.dailyhoroscope.view.subscription.SubscriptionList;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.appindexing.internal.zzb;
import com.google.firebase.appindexing.internal.zzc;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// "Your Today" home screen: daily predictions, lucky colours and report status.
public class YourTodayFragment extends Fragment implements YourTodayListener {

    public TextView dateText, moonSignText, currentSunSignText, currentMoonSignText;
    public TextView moonPredictionText, consultMoonSignText, consultMantraText;
    public TextView headerText2, luckyNumberText, luckyDirectionText, luckyColorText;
    public Button actionButton, actionButton2, actionButton3;

    public Context context;
    public static Context appContext;
    public static AppCompatActivity hostActivity;
    public static YourTodayFragment instance;

    public View rootView;
    public View panchangaLayout, moonSignLayout, muhurthaLayout;
    public View firstSectionView;
    public View fourthSectionView;
    public View fifthSectionView;
    public LinearLayout secondSectionLayout;
    public CircleImageView profileImage;
    public ImageView imageView;
    public NestedScrollView scrollView;
    public ViewPager viewPager;
    public String[] periodNames;

    public UserVarients defaultUser;
    public DatabaseHandler databaseHandler;
    public ApiDataProcess apiDataProcess;
    public final String branchEventName;
    public final String branchEventCategory;

    public final Timer timer2;

    public static String pendingActionType = "";
    public static String dateKey = "";
    public static LinearLayout reportStatusLayout;

    public LinearLayout contentLayout;
    public LinearLayout layoutContainer;

    public boolean showProgress;
    public boolean waitDialogPending;

    public ProgressDialog progressDialog2;
    public int skuLaunchFlag = 0;

    public AppCompatSpinner boySpinner;
    public String currentSelection;
    public static ProgressDialog progressDialog;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // These static fields are overwritten by every attach, so they always point at the most
        // recently attached fragment and its context.
        appContext = context;
        if (context instanceof AppCompatActivity) {
            hostActivity = (AppCompatActivity) context;
        }
        instance = this;
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.homefrag, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.showProgress = false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Reports the time since onResume, so the timer must be started in onResume and stopped
        // here as a pair.
        MoEngageEventTracker.setScreenViewActions(this.context, "Your Today", timer2.stopTime(), "Home Screen");
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            String reportStatus = SharedPreferenceMethods.getFromSharedPreference(hostActivity, "purchase_report_status");
            int statusCount = SharedPreferenceMethods.getIntFromSharedPreference(hostActivity, "purchase_report_status_count");


            // The status panel is hidden only when there is no status text and the count is zero
            // or less. Any other combination is shown through updateReportStatus.
            if (reportStatus.equals("") && statusCount <= 0) {
                reportStatusLayout.setVisibility(View.GONE);
            } else {
                updateReportStatus(statusCount, reportStatus);
            }

            if (SharedPreferenceMethods.getBoolean(hostActivity, "profileSwitchyourToday")) {
                SharedPreferenceMethods.removeBoolean(hostActivity, "profileSwitchyourToday");
            }

            updateCartVisibility();
            askForRating();
            setupToolbars(rootView);
            setupViews(rootView);
            setButtonListeners();

            // The wait dialog is shown again only if a wait is pending, progress is allowed, and
            // both dialogs exist with neither already showing, so dialogs do not stack.
            if (waitDialogPending && showProgress && progressDialog != null && !progressDialog.isShowing() && progressDialog2 != null && !progressDialog2.isShowing()) {
                showWaitDialog(hostActivity);
            }

            // The flag is removed before loading, so each time it is set triggers exactly one
            // reload.
            if (SharedPreferenceMethods.getBoolean(context, "isApiCallNeeded")) {
                showProgress = true;
                SharedPreferenceMethods.removeBoolean(context, "isApiCallNeeded");
                loadPredictions("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.showProgress = true;
        this.timer2.startTime(); // Starting the timer for analytics
    }

    @Override
    public final void onStart() {
        super.onStart();
        com.google.firebase.appindexing.e appIndexingApi = com.google.firebase.appindexing.e.b(context);
        Uri startUri = Uri.parse("https://www.horoscope-app.example/");
        String packageUri = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // If the package lookup fails, packageUri stays empty.
            packageUri = "android-app://" + pInfo.packageName + "/https/www.horoscope-app.example/";
        } catch (PackageManager.NameNotFoundException neverHappen) {
            neverHappen.printStackTrace();
        }
        // appendPath treats packageUri as one encoded segment, so its slashes are escaped rather
        // than splitting the path.
        String viewUrl = startUri.buildUpon().appendPath(packageUri).build().toString();

        Preconditions.checkNotNull("Your Today");
        Preconditions.checkNotNull(viewUrl);
        Preconditions.checkNotNull("Your Today", "setObject is required before calling build().");
        Preconditions.checkNotNull(viewUrl, "setObject is required before calling build().");
        // Call the App Indexing API start with the title and URL to show in search results.
        appIndexingApi.c(new zzc("ViewAction", "Your Today", viewUrl, null, new zzb(), null, new Bundle()));
    }

    @Override
    public final void onStop() {
        // Ends the indexing action started in onStart, before the fragment stops.
        com.google.firebase.appindexing.e.b(this.context).a(buildShareAction());
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        // Looked up in the activity, not in this fragment's view.
        this.viewPager = getActivity().findViewById(R.id.viewPager);
        this.apiDataProcess = new ApiDataProcess(timer2);

        // Stores the current purchase date each time the view is created.
        SharedPreferenceMethods.setToSharedPreference(hostActivity, "reward_updated_date", StaticMethods.getCurrentPurchaseDate());

        try {
            bindViews(view);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        Bundle categoryBundle = new Bundle();
        String categoryId = categoryBundle.containsKey("category_id") ? categoryBundle.getString("category_id") : "";

        // The action type picks one branch. Types 0, 1, 2 and 4 act only when dateKey holds a JSON
        // payload, so an empty dateKey does nothing here apart from the category check.
        if (!pendingActionType.equals("0") || dateKey.equals("")) {
            if (!pendingActionType.equals("1") || dateKey.equals("")) {
                if (!pendingActionType.equals("2") || dateKey.equals("")) {
                    if (!Objects.equals(categoryId, "31")) {
                        if (pendingActionType.equals("4") && !dateKey.equals("")) {
                            try {
                                View targetView = this.firstSectionView;
                                JSONObject json = new JSONObject(dateKey);
                                if (json.has("position")) {
                                    // Position 1 or any unlisted number keeps the first section as
                                    // the target. A non-numeric position throws
                                    // NumberFormatException, which the catch below absorbs, so no
                                    // scroll happens.
                                    switch (Integer.parseInt(json.getString("position"))) {
                                        case 2:
                                            targetView = this.secondSectionLayout;
                                            break;
                                        case 3:
                                            targetView = this.moonSignLayout;
                                            break;
                                        case 4:
                                            targetView = this.fourthSectionView;
                                            break;
                                        case 5:
                                            targetView = this.fifthSectionView;
                                            break;
                                        case 6:
                                            targetView = this.muhurthaLayout;
                                            break;
                                        case 7:
                                            targetView = this.panchangaLayout;
                                            break;
                                    }
                                    // Posted rather than run now, so the scroll runs on a later
                                    // UI-thread turn, after the view setup in progress.
                                    this.scrollView.post(new ScrollToViewRunnable(this, targetView));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            // SKU choice: "6" gives the 6-month plan, "12" the 1-year plan, and
                            // any other type the 1-month plan.
                            String selectedSku = pendingActionType.equals("6") ? "dailypredictions_6month" : "dailypredictions_1month";
                            if (pendingActionType.equals("12")) {
                                selectedSku = "dailypredictions_1year";
                            }
                            Intent subscriptionIntent = new Intent(hostActivity, SubscriptionList.class).putExtra("sku", selectedSku);
                            context.startActivity(subscriptionIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        JSONObject json2 = new JSONObject(dateKey);
                        if (json2.has("sku") && json2.has("price")) {
                            // The price is stored before the product is selected, so the selection
                            // sees the payload's price.
                            StaticMethods.setProductPrice(json2.getString("sku"), json2.getString("price"));
                            onProductSelected(json2.getString("sku"), json2.getString("price"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    JSONObject json3 = new JSONObject(dateKey);
                    if (json3.has("sku")) {
                        // The flag is set before opening, so the prediction flow can tell it was
                        // launched from a pending SKU.
                        skuLaunchFlag = 1;
                        checkAndOpenPrediction(json3.getString("sku"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            String shareContent = "";
            String shareContent2 = "";
            try {
                JSONObject json4 = new JSONObject(dateKey);
                if (json4.has("sharableContent")) {
                    shareContent = json4.getString("sharableContent");
                }
                if (json4.has("sharableContent")) {
                    shareContent2 = json4.getString("sharableContent");
                }
            } catch (Exception ignored) {
                // An unreadable payload leaves nothing to share.
            }
            // Nothing is shared unless the payload carries a non-empty sharableContent. A
            // malformed payload leaves both strings empty.
            if (!shareContent2.equals("")) {
                shareText(shareContent);
            }
        }

        BranchEventTracker.setViewItemEvent(context, branchEventName, branchEventCategory);
        try {
            HashMap<String, Boolean> settings = new HashMap<>();
            settings = AppPreferences.getPanchangaNotificationSettings(context);
            // Defaults are written only when no settings exist yet. All five are enabled and saved
            // locally. They are sent to MoEngage only when a network is available.
            if (settings.isEmpty()) {
                settings.put("panchanga", true);
                settings.put("rahukaal", true);
                settings.put("morningAbhijith", true);
                settings.put("abhijith", true);
                settings.put("morningRahukaal", true);
                AppPreferences.savePanchangaNotificationSettings(context, settings);
                if (StaticMethods.isNetworkAvailable(getActivity())) {
                    MoEngageEventTracker.setPanchangaNotificationSettings(requireActivity(), settings);
                }
            }
        } catch (Exception e) {
            // Any failure while reading or saving the settings shows the network error toast.
            e.printStackTrace();
            showError();
        }
    }

    /**
     * Builds [{"error":"true","message":"Profile not set"}]. "error" is the string "true", not a
     * boolean, so callers test for the key, not its value.
     */
    public final String getProfileNotSetError() throws JSONException {
        JSONObject errorObj = new JSONObject();
        errorObj.put("error", "true");
        errorObj.put("message", "Profile not set");
        JSONArray errorArray = new JSONArray();
        errorArray.put(errorObj);
        return errorArray.toString();
    }

    /**
     * Maps planet "1" to "9" to two or three colours. A third drawable of 0 with an empty name
     * means only two colours. Any other string gives empty names, drawable ids of 0 and rotation
     * 0. A null planet throws NullPointerException at the switch.
     */
    public final LuckyColorModel getLuckyColor(String planet) {
        int[] colorNumbers = {0, 0, 0};
        float rotation = 0.0f;
        String colorName = "", colorName2 = "", colorName3 = "";
        switch (planet) {
            case "1":
                colorNumbers = new int[]{R.drawable.lucky_pink, R.drawable.lucky_orange, 0};
                rotation = 45.0f;
                colorName = getResources().getString(R.string.PINK);
                colorName2 = getResources().getString(R.string.ORANGE);
                break;
            case "2":
                colorNumbers = new int[]{R.drawable.lucky_white, R.drawable.lucky_cream, R.drawable.lucky_blue};
                rotation = 270.0f;
                colorName = getResources().getString(R.string.WHITE);
                colorName2 = getResources().getString(R.string.CREAM);
                colorName3 = getResources().getString(R.string.BLUE);
                break;
            case "3":
                colorNumbers = new int[]{R.drawable.lucky_yellow, R.drawable.lucky_green, 0};
                rotation = 0.0f;
                colorName = getResources().getString(R.string.YELLOW);
                colorName2 = getResources().getString(R.string.GREEN);
                break;
            case "4":
                colorNumbers = new int[]{R.drawable.lucky_milky, R.drawable.lucky_grey, 0};
                rotation = 45.0f;
                colorName = getResources().getString(R.string.MILKY);
                colorName2 = getResources().getString(R.string.GRAY);
                break;
            case "5":
                colorNumbers = new int[]{R.drawable.lucky_green, R.drawable.lucky_black, 0};
                rotation = 315.0f;
                colorName = getResources().getString(R.string.GREEN);
                colorName2 = getResources().getString(R.string.BLACK);
                break;
            case "6":
                colorNumbers = new int[]{R.drawable.lucky_white, R.drawable.lucky_blue, 0};
                rotation = 90.0f;
                colorName = getResources().getString(R.string.WHITE);
                colorName2 = getResources().getString(R.string.BLUE);
                break;
            case "7":
                colorNumbers = new int[]{R.drawable.lucky_pink, R.drawable.lucky_yellow, R.drawable.lucky_green};
                rotation = 270.0f;
                colorName = getResources().getString(R.string.PINK);
                colorName2 = getResources().getString(R.string.YELLOW);
                colorName3 = getResources().getString(R.string.GREEN);
                break;
            case "8":
                colorNumbers = new int[]{R.drawable.lucky_black, R.drawable.lucky_green, 0};
                rotation = 225.0f;
                colorName = getResources().getString(R.string.BLACK);
                colorName2 = getResources().getString(R.string.GREEN);
                break;
            case "9":
                colorNumbers = new int[]{R.drawable.lucky_red, R.drawable.lucky_yellow, 0};
                rotation = 135.0f;
                colorName = getResources().getString(R.string.RED);
                colorName2 = getResources().getString(R.string.YELLOW);
                break;
        }
        return new LuckyColorModel(colorName, colorName2, colorName3, colorNumbers[0], colorNumbers[1], colorNumbers[2], rotation);
    }

    public final String getPredictionForType(String type) throws Exception {
        String predictionData = "";
        switch (type) {
            case "crj":
                if (SharedPreferenceMethods.getFromSharedPreference(context, "crjData").equals("")) {
                    predictionData = getProfileNotSetError();
                    break;
                } else {
                    JSONArray crjArray = new JSONArray();
                    JSONObject crjObj = new JSONObject();
                    crjObj.put("date", apiDataProcess.getCurrentDate());
                    // The stored crjData must be a JSON object, or this throws JSONException. The
                    // result is [{"date": <current date>, "Prediction": {...}}].
                    crjObj.put("Prediction", new JSONObject(SharedPreferenceMethods.getFromSharedPreference(context, "crjData")));
                    crjArray.put(crjObj);
                    predictionData = crjArray.toString();
                    break;
                }
            case "sookshma_predictions":
                if (defaultUser != null && defaultUser.getUserId() != 0L) {
                    // An empty table or a free report not yet updated starts a fetch and returns
                    // the errorJson placeholder in the meantime.
                    if (databaseHandler.isSookshmaPranaTableEmpty()) {
                        fetchPredictionData();
                        predictionData = errorJson();
                    } else if (!SharedPreferenceMethods.getBoolean(context, "isFreeReportUpdated")) {
                        fetchPredictionData();
                        predictionData = errorJson();
                    } else {
                        // Reads predictions for the first date only. An error in entry 0 or 1
                        // starts a refetch but still returns the stored data. An array with a
                        // single entry makes getJSONObject(1) throw, which reaches the caller.
                        predictionData = databaseHandler.getSookshmaPranaPrediction(getDates("sookshma_predictions")[0]);
                        if (new JSONArray(predictionData).getJSONObject(0).has("error")) {
                            fetchPredictionData();
                        } else if (new JSONArray(predictionData).getJSONObject(1).has("error")) {
                            fetchPredictionData();
                        }
                    }
                } else {
                    predictionData = getProfileNotSetError();
                }
                break;
            case "today_offer":
                JSONArray offerArray = StaticMethods.getAppRemoteConfig().getJSONArray("today_offers");
                // Only the first offer is used. Its coupon replaces any earlier one, because the
                // coupon is cleared before it is set. An empty array throws here.
                JSONObject offerObj = offerArray.getJSONObject(0);
                StaticMethods.setclearProductCoupon(context);
                StaticMethods.setProductCoupon(context, offerObj.getString("sku"), offerObj.getString("couponcode"));
                predictionData = offerArray.toString();
                break;
            default:
                // A user id of 0 counts as no profile, the same as a null user.
                if (defaultUser == null || defaultUser.getUserId() == 0L) {
                    predictionData = getProfileNotSetError();
                } else if (databaseHandler.isDailyHoroscopeTableEmpty()) {
                    fetchPredictionData();
                    predictionData = errorJson();
                } else {
                    predictionData = getDailyPrediction(type, getDates(type));
                }
        }
        return predictionData;
    }

    @Override
    public final void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Progress display follows menu visibility. onDestroy turns it off.
        this.showProgress = menuVisible;
    }

    @Override
    public final void showError() {
        StaticMethods.showCustomToast(hostActivity,
                LauncherActivity.Companion.getViewModelFactory().internetErrorText,
                context.getString(R.string.network_error));
    }
}
