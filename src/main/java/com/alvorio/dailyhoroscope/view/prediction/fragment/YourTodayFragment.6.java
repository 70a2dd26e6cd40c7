package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.data.preference.AppPreferences;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.model.MuhurthaModel;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.PredictionTabClickListener;
import com.alvorio.dailyhoroscope.phaseII.views.activity.SupportActionClickListener;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ReportButtonClickListener;
import com.alvorio.dailyhoroscope.phaseII.views.activity.CategoryButtonClickListener;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ActivityClickListener;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ActionClickListener3;
import com.alvorio.dailyhoroscope.phaseII.views.activity.NavigationClickListener;
import com.alvorio.dailyhoroscope.phaseII.views.activity.PrivacyClickListener;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductDetailsClickHandler;
import com.alvorio.dailyhoroscope.phaseII.views.activity.DialogClickHandler;
import com.alvorio.dailyhoroscope.phaseII.views.activity.NavigationClickHandler;
import com.alvorio.dailyhoroscope.phaseII.views.activity.MultiActionClickHandler;
import com.alvorio.dailyhoroscope.phaseII.views.activity.NavigationClickListener2;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ContextMenuActionClickListener;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ShippingActionClickListener;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProfileSwitchClickListener;
import com.alvorio.dailyhoroscope.phaseII.views.activity.TabToggleClickListener;
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.BranchEventTracker;
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker;
import com.alvorio.dailyhoroscope.view.helper.YourTodayListener;
import com.alvorio.dailyhoroscope.view.helper.YourTodayPresenter;
import com.alvorio.dailyhoroscope.view.prediction.activity.SolarPlacesActivity;
import com.alvorio.dailyhoroscope.view.prediction.apicalls.ApiDataProcess;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

/**
 * Today screen. It wires the prediction, muhurtha, compatibility and location views, loads
 * predictions when the date changes, and handles sharing, rating prompts and place results.
 */
public class YourTodayFragment extends Fragment implements YourTodayListener {
    /**
     * These are static, so the wait dialog and these views are shared by every instance of this
     * fragment and outlive it. showWaitDialog and getPredictions read and reset progressDialog.
     */
    public static ProgressDialog progressDialog;
    public static Context appContext;
    public static LinearLayout reportStatusLayout;
    public static AppCompatActivity hostActivity;
    public TextView headerText2;
    public TextView muhurthaErrorText;
    public LinearLayout muhurthaLayout;
    public LinearLayout compatibilityLayout;
    public TextView descriptionView;
    public LinearLayout abhijitSummaryLayout;
    public TextView locationText;
    public TextView blogText;
    public TextView dietTomorrowText;
    public Button btnDailyUnlock;
    public Button btnMonthlyUnlock;
    public Button btnDaily;
    public Button btnWeeklyUnlock;
    public Button btnMonthly;
    public Button btnYearlyUnlock;
    public Button btnWeekly;
    public Button btnCareerUnlock;
    public Button btnYearly;
    public Button btnHealthUnlock;
    public Button btnCareer;
    public Button btnLoveUnlock;
    public Button btnHealth;
    public Button btnLove;
    public TextView articleText;
    public TextView readMoreText;
    public TextView muhurthaSummaryText;
    public TextView friendsText;
    public TextView loveText;
    public TextView abhijitMuhurthaText;
    public TextView abhijitTimeText;
    public Context context;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView dayText;
    public TextView infoText;
    public DatabaseHandler databaseHandler;
    public YourTodayPresenter presenter;
    public TextView monthText;
    public TextView femaleTab;
    public ProgressDialog progressDialog2;
    public AppCompatSpinner boySpinner;
    public TextView genderText;
    public AppCompatSpinner monthSpinner;
    public TextView firstNameText;
    public String selectedGender;
    public Button actionButton;
    public ImageView iconImage;
    public TextView headingText;
    public Button loveMatchButton;
    public ImageView abhijitIcon;
    public TextView currentSookshmapranaText;
    public CircleImageView profileImage;
    public RelativeLayout dailyLayout;
    public ImageView profileSwitchIcon;
    public RelativeLayout weeklyLayout;
    public RelativeLayout monthlyLayout;
    public LinearLayout callCenterLayout;
    public TextView currentSunText;
    public RelativeLayout yearlyLayout;
    public TextView callText;
    public ArrayList<MuhurthaModel> muhurthaList;
    public TextView currentSunSignText;
    public RelativeLayout careerLayout;
    public TextView lunarText;
    public RelativeLayout healthLayout;
    public RelativeLayout loveLayout;
    public TextView currentMoonText;
    public LinearLayout layoutContainer;
    public LinearLayout topLayout;
    public TextView currentNakshatraText;
    public TextView currentMoonSignText;
    public TextView detailText;
    public ApiDataProcess apiDataProcess;
    public LatLng currentLatLng;
    public TextView luckyDirectionText;
    public TextView numerologyTodayText;
    /**
     * Produces and parses eight-digit year-month-day strings. SimpleDateFormat keeps mutable
     * state, so this shared instance should only be used from one thread at a time.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
    public final String branchEventName;
    public boolean isScreenActive;
    public boolean isLoadingPredictions;
    public final FirebaseTracker firebaseTracker;
    public final int placeRequestCode;

    // Creates a Branch short link and shares it together with the given text
    public final void shareWithBranchLink(String shareMessage) {
        BranchEventTracker.setShareEvent(context, branchEventName, shareMessage);
        String userId = StaticMethods.GetServerUserId(context);
        BranchUniversalObject universalObject = new BranchUniversalObject();
        universalObject.setCanonicalIdentifier("0");
        universalObject.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
        universalObject.setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
        ContentMetadata metadata = new ContentMetadata();
        metadata.addCustomMetadata("userId", userId);
        universalObject.setContentMetadata(metadata);
        LinkProperties linkProperties = new LinkProperties();
        linkProperties.setFeature("sharing");
        linkProperties.addControlParameter("position", "0");
        linkProperties.addControlParameter("categoryId", "0");
        // Milliseconds since the epoch at the moment the link is requested.
        String sharingTime = Long.toString(Calendar.getInstance().getTimeInMillis());
        linkProperties.addControlParameter("sharing_time", sharingTime);
        // The link is generated asynchronously, and the share sheet opens from this callback.
        universalObject.generateShortUrl(context, linkProperties, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                // When link creation fails, nothing is shared and no message is shown. The share
                // event above has already been logged by then.
                if (error == null) {
                    shareText(shareMessage + " - " + url);
                }
            }
        });
    }

    //Get Prediction Data if Date Changed
    public final void getPredictions() {

        // Offline, the method returns without fetching or showing anything.
        if (StaticMethods.isNetworkAvailable(context)) {
            // Fetches only when the stored call date differs from the current start date, so
            // repeated calls on the same day do nothing. apiCallDate must be non-null here.
            if (!CurrentSelectedStaticVariables.apiCallDate.equals(ApiDataProcess.getStartDate())) {
                // Set before the request even when no dialog is shown because the screen is
                // inactive.
                isLoadingPredictions = true;
                if (isScreenActive)
                    showWaitDialog(hostActivity);
                new ApiDataProcess(new ApiDataProcess.ApiResponseListener() {
                    @Override
                    public void onApiCompleted() {
                        isLoadingPredictions = false;
                        if (isScreenActive) {
                            dismissProgress();
                            // Cleared so the next showWaitDialog builds a new dialog instead of
                            // reusing one bound to an older activity. If the screen went inactive
                            // first, neither the dismiss nor this reset happens, and the static
                            // dialog stays referenced.
                            progressDialog = null;
                        }
                    }
                }, hostActivity, null).checkPredictionData(hostActivity, null);
            }
        }
    }

    @Override
    public final void dismissProgressWindow(Context context) {
        try {
            // Only progressDialog2 is closed here, not the static progressDialog. Exceptions from
            // dismiss are printed and swallowed.
            if (progressDialog2 != null && progressDialog2.isShowing())
                progressDialog2.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void shareText(String linkText) {     //Open Share Dialog
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, linkText);
        sendIntent.setType("text/plain");
        // A null title lets the system use its default chooser title.
        startActivity(Intent.createChooser(sendIntent, null));

        // Called after launching the chooser, so any progress shown while the link was built is
        // closed.
        dismissProgress();
    }

    public final void showWaitDialog(AppCompatActivity activity) {
        try {
            if (isScreenActive) {
                // The dialog is static and built only when null, so it keeps the activity passed
                // the first time until it is set back to null.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(activity);
                    // The back button cancels the dialog; tapping outside does not.
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(true);
                    progressDialog.setMessage(activity.getString(R.string.please_wait));
                }
            }
            // Showing is skipped while the screen is inactive, and the isShowing check avoids a
            // second show call.
            if (isScreenActive) {
                if (progressDialog != null) {
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * The parameter order differs from the key order: switchCompat is panchanga, switchCompat1 is
     * morningAbhijith and switchCompat2 is morningRahukaal. All five keys are overwritten on every
     * call.
     */
    public final void putSwitchStates(HashMap<String, Boolean> stateForFilter, SwitchCompat switchCompat, SwitchCompat switchCompat1, SwitchCompat switchCompat2, SwitchCompat rahukalamSwitchCompat, SwitchCompat abhijithSwitchCompat) {
        if (switchCompat.isChecked()) {
            stateForFilter.put("panchanga", true);
        } else {
            stateForFilter.put("panchanga", false);
        }
        if (rahukalamSwitchCompat.isChecked()) {
            stateForFilter.put("rahukaal", true);
        } else {
            stateForFilter.put("rahukaal", false);
        }
        if (switchCompat1.isChecked()) {
            stateForFilter.put("morningAbhijith", true);
        } else {
            stateForFilter.put("morningAbhijith", false);
        }
        if (abhijithSwitchCompat.isChecked()) {
            stateForFilter.put("abhijith", true);
        } else {
            stateForFilter.put("abhijith", false);
        }
        if (switchCompat2.isChecked()) {
            stateForFilter.put("morningRahukaal", true);
        } else {
            stateForFilter.put("morningRahukaal", false);
        }
    }

    public final void askForRating() throws Exception {                  //Ask For Rating
        if (Objects.equals(AppPreferences.getStringPreference(appContext,
                CurrentSelectedStaticVariables.tagSharedPreferences, "rating"), Boolean.FALSE)) {
            int askRatingCount = SharedPreferenceMethods.getIntFromSharedPreference(context, "app_open_count");
            // Both remote config values must parse as integers. An empty or non-numeric value
            // throws NumberFormatException out of this method.
            int askForRateOpenIntervel = Integer.parseInt(StaticMethods.getAppRemoteConfig().getString("ask_rating_interval"));
            int askForRateIntervel = Integer.parseInt(StaticMethods.getAppRemoteConfig().getString("ask_rating_progressive_interval"));
            // Shows the prompt at exactly the first interval, then at every later multiple of the
            // progressive interval. With ask_rating_interval 5 and ask_rating_progressive_interval
            // 10, it appears at counts 5, 10, 20 and 30. A progressive interval of 0 throws
            // ArithmeticException once the count passes the first interval.
            if (askRatingCount == askForRateOpenIntervel || (askRatingCount > askForRateOpenIntervel && askRatingCount % askForRateIntervel == 0)) {
                BottomSheetDialog dialog = new BottomSheetDialog(context);
                dialog.setContentView(R.layout.rating_playstore);
                TextView caption = dialog.findViewById(R.id.caption);
                TextView headerTV = dialog.findViewById(R.id.header);
                headerTV.setVisibility(View.GONE);
                AppCompatButton no_btn = dialog.findViewById(R.id.may_be_later_btn);
                AppCompatButton yes_btn = dialog.findViewById(R.id.ok_btn);
                caption.setText(R.string.ask_for_rating);
                no_btn.setText(R.string.str_later);
                no_btn.setOnClickListener(new DialogDismissClickListener(dialog));
                yes_btn.setOnClickListener(new RatingConfirmClickListener(this, dialog));
                // The dialog can only be closed through its two buttons.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // This method only advances the count here, when the dialog is shown. On other
                // opens it leaves the count untouched.
                ++askRatingCount;
                SharedPreferenceMethods.setIntToSharedPreference(context, "app_open_count", askRatingCount);
            }
        }

    }

    // Opens the category only when data for the next period is already stored
    public final void openIfDataAvailable(String category) throws Exception {
        if (category.equals("sookshma_predictions")) {
            DatabaseHandler handler = databaseHandler;
            // Sookshma predictions check availability from the sookshma prana start date derived
            // from the current date, not from the next day.
            if (handler.isNextSookshmaPranaAvailable(handler.getSookshmaPranaStartDate(apiDataProcess.getCurrentDate()))) {
                openPrediction(category);
            } else {
                // Relies on LauncherActivity already having an instance to supply the error text.
                StaticMethods.noDataError(context, LauncherActivity.Companion.getInstance().noDataErrorText);
            }
        } else if (StaticMethods.getInappProducts(hostActivity).contains(category)) {
            // In-app product categories need the horoscope for one day after the start date. The
            // start date must match yyyyMMdd, otherwise parse throws ParseException.
            if (databaseHandler.isNextDailyHoroscopeAvailable(apiDataProcess.getDate(1, dateFormat.parse(ApiDataProcess.getStartDate())), category)) {
                openPrediction(category);
            } else {
                StaticMethods.noDataError(context, LauncherActivity.Companion.getInstance().noDataErrorText);
            }
        } else {
            openPrediction(category);
        }
    }

    /**
     * Every button field must be assigned before this runs, or setOnClickListener throws
     * NullPointerException.
     */
    public final void setupPredictionButtons() {
        btnLoveUnlock.setOnClickListener(new SupportActionClickListener(this, 3));
        btnMonthlyUnlock.setOnClickListener(new DialogClickHandler(this, 3));
        btnWeeklyUnlock.setOnClickListener(new PrivacyClickListener(this, 2));
        btnCareerUnlock.setOnClickListener(new com.alvorio.dailyhoroscope.view.prediction.activity.PredictionActionClickListener(this, 1));
        btnYearlyUnlock.setOnClickListener(new com.alvorio.dailyhoroscope.phaseII.views.activity.UnlockButtonClickListener(this, 2));
        btnDailyUnlock.setOnClickListener(new com.alvorio.dailyhoroscope.phaseII.views.activity.ClickActionDispatcher(this, 2));
        btnHealthUnlock.setOnClickListener(new com.alvorio.dailyhoroscope.phaseII.views.activity.ViewClickHandler(this, 2));
        btnCareer.setOnClickListener(new com.alvorio.dailyhoroscope.phaseII.views.activity.user.UserActionClickListener(this, 1));
        btnLove.setOnClickListener(new FragmentButtonClickListener(this, 0));
        btnMonthly.setOnClickListener(new com.alvorio.dailyhoroscope.phaseII.views.activity.ButtonClickRouter(this, 2));
        btnYearly.setOnClickListener(new MultiActionClickHandler(this, 3));
        btnDaily.setOnClickListener(new ActionClickListener3(this, 2));
        btnWeekly.setOnClickListener(new CategoryButtonClickListener(this, 4));
        btnHealth.setOnClickListener(new com.alvorio.dailyhoroscope.phaseII.views.activity.user.UserClickHandler(this, 2));
    }

    @Override
    public final void getProductDetails(String productId) {
        // The progress window is shown before the request; dismissProgressWindow closes
        // progressDialog2.
        showProgressWindow(context);
        this.presenter.getProductFeatures(productId);
    }

    public final void setupViews(View view) {                      //Views In Top Of Fragment
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (StaticMethods.isNetworkAvailable(context))
                try {
                    loadPredictions("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            // The spinner stops as soon as loadPredictions returns or throws, not when data
            // arrives. It also stops when offline, where nothing is loaded.
            swipeRefreshLayout.setRefreshing(false);
        });
        String Gender = StaticMethods.getDefaultUser(context).getUserGender();
        // Any value other than exactly "Male", including a different letter case, takes the female
        // branch. A null gender throws here.
        if (Gender.equals("Male")) {
            // The tab for the user's own gender is highlighted and the label names the other
            // gender's sign, so a male user sees "her" sun sign.
            infoText.setBackground(getResources().getDrawable(R.drawable.bg_pink_left_curved));
            femaleTab.setBackground(getResources().getDrawable(R.drawable.linrightcurvedpurple));
            genderText.setText(R.string.her_sunsign_is);
        } else {
            femaleTab.setBackground(getResources().getDrawable(R.drawable.bg_pink_right_curved));
            infoText.setBackground(getResources().getDrawable(R.drawable.linleftcurvedpurple));
            genderText.setText(R.string.his_sunsign_is);
        }
        infoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // selectedGender is only assigned by these tab taps; setupViews leaves it as it
                // was.
                selectedGender = "Male";
                infoText.setBackgroundResource(R.drawable.bg_pink_left_curved);
                femaleTab.setBackgroundResource(R.drawable.linrightcurvedpurple);
                genderText.setText(R.string.her_sunsign_is);
                try {
                    // Both spinners return to the first item on every tab switch, and failures are
                    // ignored.
                    boySpinner.setSelection(0);
                    monthSpinner.setSelection(0);
                } catch (Exception e) {

                }
            }
        });
        femaleTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedGender = "Female";
                infoText.setBackgroundResource(R.drawable.linleftcurvedpurple);
                femaleTab.setBackgroundResource(R.drawable.linleftcurvedpink);
                genderText.setText(R.string.his_sunsign_is);
                try {
                    boySpinner.setSelection(0);
                    monthSpinner.setSelection(0);
                } catch (Exception e) {

                }
            }
        });
        muhurthaLayout.setOnClickListener(new OpenMuhurthaIfAvailableClickListener(this));
        muhurthaSummaryText.setOnClickListener(new com.alvorio.dailyhoroscope.phaseII.views.activity.SummaryClickListener(this, 1));
        compatibilityLayout.setOnClickListener(new NavigationClickListener2(this, 1));
        friendsText.setOnClickListener(new ContextMenuActionClickListener(this, 2));
        loveText.setOnClickListener(new ShippingActionClickListener(this, 1));
        abhijitSummaryLayout.setOnClickListener(new OpenMuhurthaClickListener(this));
        abhijitMuhurthaText.setOnClickListener(new com.alvorio.dailyhoroscope.view.compatibility.DispatchClickListener(this, 1));
        abhijitTimeText.setOnClickListener(new OpenMuhurthaNowClickListener(this));
        loveMatchButton.setOnClickListener(new LoveMatchListener(this, view));
        actionButton.setOnClickListener(new ActivityClickListener(this, 2));
        profileSwitchIcon.setOnClickListener(new ProfileSwitchClickListener(this, 1));
        currentSookshmapranaText.setOnClickListener(new ProductDetailsClickHandler(this, 1));
        headingText.setOnClickListener(new NavigationClickHandler(this, 1));
        currentSunSignText.setOnClickListener(new com.alvorio.dailyhoroscope.phaseII.views.activity.MultiActionClickListener2(this, 2));
        lunarText.setOnClickListener(new SunSignTabClickListener(this, 0));
        currentMoonSignText.setOnClickListener(new NavigationClickListener(this, 1));
        detailText.setOnClickListener(new MoonSignTabClickListener(this, 0));
        numerologyTodayText.setOnClickListener(new TabToggleClickListener(this, 1));
        headerText2.setOnClickListener(new NumerologyTabClickListener(this, 0));
        blogText.setOnClickListener(new com.alvorio.dailyhoroscope.blog.BlogLinkClickListener(this, 3));
        dietTomorrowText.setOnClickListener(new com.alvorio.dailyhoroscope.phaseII.views.activity.ActionRoutingClickListener(this, 3));
        articleText.setOnClickListener(new com.alvorio.dailyhoroscope.blog.ArticleClickListener(this, 1));
        readMoreText.setOnClickListener(new MultiActionClickListener(this, 0));
        dayText.setOnClickListener(new ReportButtonClickListener(this, 1));
        monthText.setOnClickListener(new PredictionTabClickListener(this, 1));
        locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StaticMethods.isNetworkAvailable(context)) {
                    // Disabled so repeated taps cannot launch the picker twice. Nothing in this
                    // listener enables it again.
                    locationText.setEnabled(false);
                    final Intent intent = new Intent(context, SolarPlacesActivity.class);
                    intent.putExtra("navFrom", "CurrentCity");
                    // The chosen place comes back through onActivityResult under placeRequestCode.
                    startActivityForResult(intent, placeRequestCode);
                } else {
                    StaticMethods.retry(context, view);
                }
            }
        });
        reportStatusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOrders();
            }
        });
        callCenterLayout.setOnClickListener(new com.alvorio.dailyhoroscope.view.callcenter.views.activities.ViewClickDispatcher(this, 1));
        callText.setOnClickListener(new FragmentActionClickListener(this));
    }

    //Location From Solar Places Activity
    public final void showPlaceError(int resultCode) {
        // 5 shows place_result_error and 6 shows place_api_error. Every other code, including a
        // plain cancel, shows place_cancelled.
        if (resultCode == 5) {
            Toast.makeText(context, getResources().getString(R.string.place_result_error), Toast.LENGTH_SHORT).show();
        } else if (resultCode == 6) {
            Toast.makeText(context, getResources().getString(R.string.place_api_error), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, getResources().getString(R.string.place_cancelled), Toast.LENGTH_SHORT).show();
        }
    }
}
