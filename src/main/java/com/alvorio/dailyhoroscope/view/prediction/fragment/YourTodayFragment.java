/*
 * Shows the Your Today screen: seven prediction cards and a dasa summary, each filled from stored
 * JSON whose index 0 is today and index 1 the next period. onAttach stores the context, host and
 * instance; onViewCreated runs bindViews, which finds and aliases the views and does the first
 * load, then acts once on a deep-link action recorded by getInstance. onResume rewires toolbars,
 * tabs and buttons each time. getPredictionForType reads the database, or returns an error array
 * and starts fetchPredictionData, and handleResponse and openPrediction route the result to the
 * card loaders. Purchases, sign-ins and place picks end in onActivityResult or showPurchaseDialog.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.data.database.PurchaseHistoryDbHelper;
import com.alvorio.dailyhoroscope.data.network.GoogleSync;
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper;
import com.alvorio.dailyhoroscope.data.preference.AppPreferences;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.model.MuhurthaModel;
import com.alvorio.dailyhoroscope.model.MuhurthaTimeModel;
import com.alvorio.dailyhoroscope.model.PanchangaModel;
import com.alvorio.dailyhoroscope.model.ProductEntry;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants;
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils;
import com.alvorio.dailyhoroscope.phaseII.views.activity.PanchangaPurchaseClickListener;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ActivityClickListener;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ContextMenuActionClickListener;
import com.alvorio.dailyhoroscope.phaseII.views.activity.DialogDismissClickListener;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.MultiActionClickHandler;
import com.alvorio.dailyhoroscope.phaseII.views.activity.NavigationClickHandler;
import com.alvorio.dailyhoroscope.phaseII.views.activity.PanchangaScrollClickListener;
import com.alvorio.dailyhoroscope.phaseII.views.activity.NavigationClickListener;
import com.alvorio.dailyhoroscope.phaseII.views.activity.PredictionTabClickListener;
import com.alvorio.dailyhoroscope.phaseII.views.activity.PrivacyClickListener;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductDetailsClickHandler;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProfileSwitchClickListener;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ReportButtonClickListener;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ShippingActionClickListener;
import com.alvorio.dailyhoroscope.phaseII.views.activity.SupportActionClickListener;
import com.alvorio.dailyhoroscope.phaseII.views.activity.TabToggleClickListener;
import com.alvorio.dailyhoroscope.phaseII.views.activity.YourOrdersActivity;
import com.alvorio.dailyhoroscope.presenter.CurrentLocationData;
import com.alvorio.dailyhoroscope.presenter.CurrentPlace;
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables;
import com.alvorio.dailyhoroscope.presenter.MoEngagePushTracker;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.consultancy.model.LuckyColorModel;
import com.alvorio.dailyhoroscope.view.helper.AddtoCartListener;
import com.alvorio.dailyhoroscope.view.helper.BranchEventTracker;
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.dailyhoroscope.view.helper.PriceApiResponseListener;
import com.alvorio.dailyhoroscope.view.helper.Timer;
import com.alvorio.dailyhoroscope.view.helper.YourTodayListener;
import com.alvorio.dailyhoroscope.view.helper.YourTodayPresenter;
import com.alvorio.dailyhoroscope.view.prediction.activity.PCOLActivity;
import com.alvorio.dailyhoroscope.view.prediction.activity.SolarPlacesActivity;
import com.alvorio.dailyhoroscope.view.prediction.adapter.MuhurthaAdapter;
import com.alvorio.dailyhoroscope.view.prediction.adapter.PanchangaAdapter;
import com.alvorio.dailyhoroscope.view.prediction.apicalls.ApiDataProcess;
import com.alvorio.dailyhoroscope.view.subscription.SubscriptionList;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.appindexing.internal.zzb;
import com.google.firebase.appindexing.internal.zzc;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jakewharton.threetenabp.AndroidThreeTen;
import de.hdodenhof.circleimageview.CircleImageView;
import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Views, the host activity, the wait dialog and the current instance sit in static fields so that
 * static helpers such as updateReportStatus, dismissProgress and getInstance can reach them; the
 * annotation silences the lint warning about holding them statically.
 */
@SuppressLint("StaticFieldLeak")
public class YourTodayFragment extends Fragment implements YourTodayListener {
    /**
     * Shared report-status banner views. bindViews assigns them on each view creation, and
     * updateReportStatus does nothing while either is still null.
     */
    public static TextView reportStatusText;
    public static LinearLayout reportStatusLayout;
    /**
     * The host activity under a second name. onAttach sets it together with hostActivity, and
     * bindViews hands it to the presenter, so it must be set before the view is bound.
     */
    public static AppCompatActivity activity;
    /**
     * Shown in the muhurtha card when today's list has no entries; hidden again when entries exist
     * or the card is locked.
     */
    public TextView noMuhurthaText;
    public ImageView sunSignErrorImage;
    public TextView numerologyTomorrowText;
    public ImageView moonSignErrorImage;
    public TextView deityText;
    public LinearLayout muhurthaSummaryLayout;
    public ImageView numerologyErrorImage;
    public TextView shortMantraText;
    public LinearLayout rahukaalSummaryLayout;
    public ImageView mantraErrorImage;
    public TextView longMantraText;
    public LinearLayout abhijitSummaryLayout;
    public ImageView muhurthaErrorImage;
    public TextView locationText;
    public LinearLayout crjSummaryLayout;
    public ImageView panchangaErrorImage;
    public TextView deityTodayText;
    public LinearLayout ratingLayout;
    public TextView deityTomorrowText;
    public View sookshmapranaLayout;
    public Button sookshmapranaNextButton;
    public TextView panchangaTodayPredictionText;
    public Button moonSignNextButton;
    public Button panchangaBlurButton;
    public View moonSignLayout;
    public Button muhurthaNextButton;
    public Button muhurthaBlurButton;
    public View numerologyLayout;
    public Button panchangaNextButton;
    public Button sookshmaBlurButton;
    public View mantraLayout;
    public Button numerologyNextButton;
    public Button numerologyBlurButton;
    public Button sunSignNextButton;
    public Button mantraBlurButton;
    public View panchangaLayout;
    public Button deityNextButton;
    public Button sunSignBlurButton;
    public View horoscopeSummaryLayout;
    public Button moonSignBlurButton;
    public View loveMatchLayout;
    public RatingBar ratingBar;
    public TextView muhurthaTodayText;
    public View horoscopeCompatibilityLayout;
    public TextView muhurthaTomorrowText;
    public RecyclerView panchangaRecyclerView;
    public TextView userNameText;
    public RecyclerView muhurthaRecyclerView;
    public TextView consultSppText;
    public TextView muhurthamText;
    public TextView consultSunSignText;
    public TextView rahukaalText;
    public TextView consultMoonSignText;
    public TextView rahukaalSubText;
    public TextView consultNumerologyText;
    public TextView abhijitMuhurthamText;
    public TextView consultMantraText;
    public TextView abhijitSubText;
    /**
     * The same object as context; both are set in onAttach. bindViews reads it for the spinner
     * adapter, the default user, the database and the presenter.
     */
    public Context fragmentContext;
    public TextView consultMuhurthaText;
    public TextView dasaText;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView panchangaTodayText;
    public TextView maleText;
    /**
     * The shared DatabaseHandler. getPredictionForType and openIfDataAvailable read stored
     * predictions through it, so bindViews must set it before its first load.
     */
    public DatabaseHandler databaseHandler;
    /**
     * Created in bindViews before the first load. The dasa, sun sign, moon sign and muhurtha code
     * call it for names and images, so a loader run before bindViews would fail on null.
     */
    public YourTodayPresenter presenter;
    public TextView panchangaTomorrowText;
    public TextView femaleText;
    /**
     * The default profile, read in bindViews. getPredictionForType treats a null user or a user id
     * of 0 as no profile and returns the profile error instead of data.
     */
    public UserVarients defaultUser;
    public AppCompatSpinner boySpinner;
    public TextView genderText;
    /**
     * The product key of the purchase in progress. After a Google sign-in started from a
     * highlighted link, onActivityResult resumes onProductSelected with it.
     */
    public String currentSelection;
    public NestedScrollView scrollView;
    public AppCompatSpinner girlSpinner;
    public ImageView directionImage;
    public TextView sookshmapranaApplicableTillText;
    public String userGender;
    public ImageView muhurthaIcon;
    public TextView sookshmapranaPredictionText;
    public Button horoscopeCompatibilityButton;
    public ImageView rahukaalIcon;
    public String[] predictionCategories;
    public TextView nextSookshmapranaText;
    public Button loveCompatibilityButton;
    public ImageView abhijitMuhurthaIcon;
    public TextView currentSookshmapranaText;
    public CircleImageView deityImage;
    public ImageView dosaIcon;
    public TextView sunSignText;
    public RelativeLayout sookshmaBlurLayout;
    public ImageView selectProfileImage;
    public ImageView sunSignImage;
    public RelativeLayout moonSignBlurLayout;
    public LinearLayout compatibleLayout;
    public ImageView moonSignImage;
    public RelativeLayout sunSignBlurLayout;
    public LinearLayout yourOrderLayout;
    public TextView sunSignDetailText;
    public RelativeLayout numerologyBlurLayout;
    public TextView yourOrderText;
    public TextView currentSunSignText;
    public RelativeLayout mantraBlurLayout;
    public TextView sookshmapranaErrorText;
    public TextView nextSunSignText;
    public RelativeLayout muhurthaBlurLayout;
    public TextView sunSignErrorText;
    public LinearLayout sunSignLinearLayout;
    public RelativeLayout panchangaBlurLayout;
    public TextView moonSignErrorText;
    public TextView moonSignText;
    public LinearLayout numerologyLinearLayout;
    public TextView numerologyErrorText;
    public ReviewManager reviewManager;
    // Fetched ahead by ReviewInfoListener, so a five-star rating can open the review at once.
    public ReviewInfo reviewInfo;
    public TextView moonSignDetailText;
    public LinearLayout mantraLinearLayout;
    public TextView mantraErrorText;
    public LinearLayout moonSignLinearLayout;
    public LinearLayout panchangaLinearLayout;
    public TextView muhurthaErrorText;
    public TextView currentMoonSignText;
    public LinearLayout sookshmaLinearLayout;
    public TextView panchangaErrorText;
    public TextView nextMoonSignText;
    public LinearLayout sppContentLayout;
    public TextView luckyNumberText;
    public LinearLayout sunSignContentLayout;
    public TextView luckyColorText1;
    public LinearLayout moonSignContentLayout;
    public TextView luckyColorText2;
    public LinearLayout numerologyContentLayout;
    public TextView luckyColorText3;
    public LinearLayout mantraContentLayout;
    public TextView luckyDirectionText;
    public LinearLayout muhurthaContentLayout;
    public TextView numerologyTodayPredictionText;
    public LinearLayout panchangaContentLayout;
    public TextView numerologyTodayText;
    public ImageView sppErrorImage;
    /**
     * Measures how long bindViews takes: started before the keyword list is built and stopped when
     * the UI LOADING event is sent.
     */
    public final Timer timer = new Timer(new Handler());
    /**
     * Holds the same array as linkKeywords, since bindViews assigns both at once;
     * highlightKeywords reads it through linkKeywords.
     */
    public String[] highlightKeywords;

    /**
     * Set in onAttach together with fragmentContext; most methods use this name.
     */
    public Context context;
    public TextView headerText, lunarText, detailText, dateText, infoText, headingText, titleText, mantraSmallText;
    public Button actionButton, btnCareerUnlock, btnHealthUnlock, btnDailyUnlock, btnHealth, btnLoveUnlock;
    public ImageView iconImage, lockIcon, dashaIcon, errorImage, headerImage;
    /**
     * Name of the lord of the first dasa period still running, set by showDasaStatus and sent as a
     * user attribute.
     */
    public String dasaLord;
    public LinearLayout cartEmptyLayout, layoutCareer, bottomLayout, contentLayout;
    /**
     * 0 sends a purchase straight to the sign-in or subscription step; any other value first asks
     * the price API and passes its JSON on (see startPurchase and handlePriceResponse).
     */
    public int purchaseMode = 0;
    // Screen name and category sent with this screen's Branch events.
    public final String branchEventName = "Your Today";
    public String selectedDate;
    public CircleImageView profileImage;
    public RelativeLayout dailyLayout;
    public String[] linkKeywords;
    /**
     * Created in onViewCreated before bindViews. getDateRange, openIfDataAvailable and the crj
     * entry read dates from it, so any load before that point would fail.
     */
    public ApiDataProcess apiDataProcess;

    /**
     * The attaching activity when it is an AppCompatActivity. Being static, it outlives a detached
     * fragment and is replaced by the next onAttach.
     */
    public static AppCompatActivity hostActivity;
    public ImageView moonErrorIcon;
    public LinearLayout muhurthaLayout;
    public ImageView numerologyErrorIcon;
    public ImageView muhurthaErrorIcon;
    public Button btnYearly;
    public Button btnWeekly;
    public Button btnCareer;
    public Button btnMonthlyUnlock;
    public Button btnYearlyUnlock;
    public RecyclerView muhurthaRecycler;
    public TextView muhurthaSummaryText;
    public RelativeLayout moonLockedLayout;
    public ImageView zodiacImage;
    public RelativeLayout numerologyLockedLayout;
    /**
     * The grouped muhurthas last shown by loadMuhurthaPrediction; share builds the Muhurthas text
     * from this list rather than from the JSON.
     */
    public ArrayList<MuhurthaModel> muhurthaList;
    public RelativeLayout muhurthaLockedLayout;
    public TextView moonErrorText;
    public LinearLayout numerologyContent;
    public TextView moonPredictionText;
    public LinearLayout moonContent;
    public LinearLayout layoutContainer;
    public TextView luckyColor1Text;
    public LinearLayout layoutMonthly;
    public TextView luckyColor2Text;
    public LinearLayout layoutLove;
    public TextView luckyColor3Text;
    public LinearLayout muhurthaContent;
    public TextView numerologyGuidelineText;
    public ImageView abhijitIcon;
    /**
     * The muhurtha summary sentence. When building a new one throws, the card shows the previous
     * value again.
     */
    public String muhurthaSummary = "";


  public AppCompatSpinner monthSpinner;
  public LinearLayout compatibilityLayout, detailsLayout;
  public TextView dayText, monthText, subtitleText;
  public LinearLayout layoutHealth;
  public TextView articleText, diaryText, abhijitMuhurthaText;
  public TextView friendsText, abhijitTimeText, noDataText;

  public RecyclerView panchangaList;
  public TextView loveText;
  public ImageView noDataImage;
  public Button btnLove;
  /**
   * Today's Rahu kalam and Abhijit times as the panchanga data gives them, in the hh:mm a form
   * that loadPanchangaPrediction parses.
   */
  public String raahuKaalStart,raahuKaalEnd,abhijitStart,abhijitEnd;
  public RelativeLayout lockedLayout;



    /**
     * The last fragment to attach, returned by getInstance; null until one attaches.
     */
    public static YourTodayFragment instance;
    public TextView sookshmaPredictionText, descriptionView;
    public LinearLayout callCenterLayout, sunSignLayout;
    public RelativeLayout sunSignLockedLayout, sookshmaLockedLayout;
    public Button btnDaily, btnMonthly, actionButton2;
    public LinearLayout sookshmaContentLayout;
    // The card types by handleResponse code: the stored prediction categories (StaticMethods'
    // in-app products), then the dasa summary.
    public String[] periodNames = {"sookshma_predictions", "sun_sign_prediction", "moon_sign_prediction",
            "numerology", "mantra", "muhurtha", "panchanga", "crj"};
    public String selectedValue;
    public TextView luckView;
    /**
     * Follows whether the fragment is shown to the user: onResume and setMenuVisibility set it,
     * onDestroy clears it, and onResume checks it before reopening the wait dialog.
     */
    public boolean showProgress;

    /**
     * Both stay empty, so share's Horoscope Summary text always takes the branch that names no
     * yogas or doshas.
     */
    public final String doshaName = "";
    public final String yogaNames = "";

    /**
     * The one wait dialog shared by every instance: showWaitDialog creates it when null,
     * showProgressWindow replaces it, getPredictions sets it back to null and dismissProgress
     * closes it.
     */
    public static ProgressDialog progressDialog;
    /**
     * The attached context kept statically; askForRating reads the rating preference through it.
     */
    public static Context appContext;
    public TextView headerText2;
    public TextView blogText;
    public TextView dietTomorrowText;
    public Button btnWeeklyUnlock;
    public TextView readMoreText;
    public TextView femaleTab;
    /**
     * A second progress dialog, separate from progressDialog; only dismissProgressWindow closes it
     * and onResume checks it.
     */
    public ProgressDialog progressDialog2;
    public TextView firstNameText;
    /**
     * Gender picked on the love-match tabs; each tap also resets both sign spinners to their first
     * entry.
     */
    public String selectedGender;
    public Button loveMatchButton;
    public ImageView profileSwitchIcon;
    public RelativeLayout weeklyLayout;
    public RelativeLayout monthlyLayout;
    public TextView currentSunText;
    public RelativeLayout yearlyLayout;
    public TextView callText;
    public RelativeLayout careerLayout;
    public RelativeLayout healthLayout;
    public RelativeLayout loveLayout;
    public TextView currentMoonText;
    public LinearLayout topLayout;
    public TextView currentNakshatraText;
    /**
     * Coordinates of the place last picked on this screen; ResolvePlaceTask skips storing the time
     * zone while it is null.
     */
    public LatLng currentLatLng;
    /**
     * Parses ApiDataProcess.getStartDate() before getDate(1, …) is applied to it, so that date
     * must come in yyyyMMdd form.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
    /**
     * Gates the wait dialog: showWaitDialog and getPredictions open or close it only while this is
     * true.
     */
    public boolean isScreenActive;
    /**
     * Single-flight flag: set while a prediction fetch runs so that fetchPredictionData ignores
     * further calls; each fetch's completion clears it.
     */
    public boolean isLoadingPredictions;
    public final FirebaseTracker firebaseTracker = new FirebaseTracker();
    // The place picker's request code; the relaunch after an internet error uses 11 as well.
    public final int placeRequestCode = 11;
    public ImageView secondSunSignMessageImage;
    public ImageView sunSignMessageImage;
    public ImageView fourthPredictionMessageImage;
    public ImageView secondPredictionMessageImage;
    public ImageView firstPredictionMessageImage;
    public ImageView thirdPredictionMessageImage;
    public Button sookshmaButton;
    public Button secondSunSignButton;
    public Button firstPredictionAltButton;
    public Button fourthPredictionButton;
    public Button fourthPredictionAltButton;
    public Button firstPredictionButton;
    public Button sookshmaAltButton;
    public Button thirdPredictionButton;
    public Button thirdPredictionAltButton;
    public Button sunSignButton;
    public Button secondPredictionAltButton;
    public Button secondPredictionButton;
    public Button sunSignAltButton;
    public Button secondSunSignAltButton;
    public AppCompatSpinner profileSpinner;
    public RelativeLayout rootLayout;
    public TextView nameText;
    public TextView sookshmaMessageText;
    public TextView timeText;
    public TextView secondSunSignMessageText;
    public TextView sunSignMessageText;
    public TextView fourthPredictionMessageText;
    public TextView secondPredictionMessageText;
    public LinearLayout headerLayout;
    public TextView firstPredictionMessageText;
    public TextView thirdPredictionMessageText;
    public TextView statusText;
    public LinearLayout sookshmaMessageLayout;
    public LinearLayout secondSunSignMessageLayout;
    public LinearLayout sunSignMessageLayout;
    public LinearLayout fourthPredictionMessageLayout;
    public LinearLayout secondPredictionMessageLayout;
    public LinearLayout firstPredictionMessageLayout;
    public TextView summaryText;
    public LinearLayout thirdPredictionMessageLayout;
    public ImageView sookshmaMessageImage;
    public TextView luckyColorText;
    public Button actionButton3;

    /**
     * The view passed to onViewCreated; onResume rebuilds the toolbars and click handlers on it.
     */
    public View rootView;
    public View firstSectionView;
    public View fourthSectionView;
    public View fifthSectionView;
    public LinearLayout secondSectionLayout;
    public ImageView imageView;
    /**
     * The host's pager: consult links switch it to the consultancy page, and refreshPrice anchors
     * its offline snackbar to it.
     */
    public ViewPager viewPager;
    public final String branchEventCategory = "Home Screen";

    /**
     * Times each visit: started at the end of onResume and reported as screen time in onPause.
     */
    public final Timer timer2 = new Timer(new Handler());

    /**
     * Deep-link action type and its JSON data, recorded by getInstance. onViewCreated acts on them
     * and resets both to empty, so each action is handled once.
     */
    public static String pendingActionType = "";
    public static String dateKey = "";
    /**
     * Together with showProgress and both dialogs existing but hidden, this makes onResume reopen
     * the wait dialog.
     */
    public boolean waitDialogPending;
    /**
     * Set to 1 when a deep link of type 1 opens a product's next-period prediction.
     */
    public int skuLaunchFlag = 0;
    public TextView consultText;
    /**
     * The product of the open in-depth purchase dialog; refreshPrice prices it and reads its
     * stored coupon.
     */
    public String productId;
    public TextView sunriseText;
    public Button purchaseButton;
    public ImageView bannerImage;
    public TextView sunsetText;
    public TextView predictionText;
    public TextView nakshatraText;
    public TextView remedyText;
    public TextView tithiText;
    /**
     * The label of the last consult link built. consultTextBuilder alternates talk-now and
     * consult-now against it, so the Sookshmaprana link, which picks its label from a list, must
     * be built first to set it.
     */
    public String consultLabel;
    public TextView yogaText;
    public TextView karanaText;
    public LinearLayout consultLayout;
    public TextView rahuKalamText;
    public TextView gulikaKalamText;
    public TextView yamagandaText;
    public TextView abhijitText;
    /**
     * 0 makes refreshPrice skip the price API and call handlePriceResponse with an empty response.
     */
    public int priceMode = 0;
    public String productPrice;
    /**
     * showProgressWindow opens nothing unless this is true.
     */
    public boolean progressEnabled;
    /**
     * Set when a place change starts the panchanga and muhurtha request in ResolvePlaceTask.
     */
    public boolean panchangaRequested;

    /**
     * Finds every view, stores many under second names, then sets up the spinners, greeting,
     * presenter, review flow and keyword list, runs the first full load, restores the saved
     * current place, shows the rating card when unrated and builds the consult links.
     * fragmentContext, activity and apiDataProcess must be set before it runs. The aliases,
     * presenter, defaultUser and databaseHandler must all be in place before
     * loadPredictionsForType, which is why that call comes late. An exception ends it early and
     * onViewCreated only logs it.
     */
    public final void bindViews(View view) throws Exception {
        this.compatibleLayout = (LinearLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.compatibleview);
        yourOrderLayout = (LinearLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.layout_yourorder);
        yourOrderText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.txt_yourorder);
        sookshmapranaErrorText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.error_sookshmaprana);
        this.sppContentLayout = (LinearLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.spp_content);
        sunSignContentLayout = (LinearLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.sunsign_content);
        sunSignErrorText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.error_sunsign);
        moonSignErrorText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.error_moonsign);
        numerologyErrorText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.error_numerology);
        mantraErrorText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.error_mantra);
        muhurthaErrorText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.error_muhurtha);
        panchangaErrorText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.error_panchanga);
        this.sppErrorImage = (ImageView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.spp_error_img);
        sunSignErrorImage = (ImageView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.sunsign_error_img);
        moonSignErrorImage = (ImageView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.moonsign_error_img);
        numerologyErrorImage = (ImageView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.numerology_error_img);
        mantraErrorImage = (ImageView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.mantra_error_img);
        muhurthaErrorImage = (ImageView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.muhurtha_error_img);
        panchangaErrorImage = (ImageView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.panchanga_error_img);
        moonSignContentLayout = (LinearLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.moonsign_content);
        numerologyContentLayout = (LinearLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.numerology_content);
        mantraContentLayout = (LinearLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.mantra_content);
        muhurthaContentLayout = (LinearLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.muhurtha_content);
        panchangaContentLayout = (LinearLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.panchanga_content);
        LinearLayout layout = (LinearLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.horoscope_content);
        muhurthaSummaryLayout = (LinearLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.muhurthasummaryLayout);
        rahukaalSummaryLayout = (LinearLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.raahukalsummary);
        abhijitSummaryLayout = (LinearLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.abhijitsummary);
        crjSummaryLayout = (LinearLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.crjsummary);
        ratingLayout = (LinearLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.ratinglayout);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.swipeContainer);
        scrollView = (NestedScrollView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.scrollViewLayout);
        sunSignImage = (ImageView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.sunsignimg);
        moonSignImage = (ImageView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.moonsignimg);
        sookshmapranaApplicableTillText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.applicabletillsookshmaprana);
        sookshmapranaPredictionText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.sookshmapranapredictiontv);
        nextSookshmapranaText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.nextsookshmapranatv);
        currentSookshmapranaText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.currentsookshmapranatv);
        sunSignText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.sunsigntext);
        sunSignDetailText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.sunsigntextindetail);
        currentSunSignText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.currentsunsigntv);
        nextSunSignText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.nextsunsigntv);
        sunSignLinearLayout = (LinearLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.linsunsign);
        moonSignText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.moonsigntext);
        moonSignDetailText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.moonsigntextindetail);
        moonSignLinearLayout = (LinearLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.moonsignlin);
        currentMoonSignText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.currentmoonsigntv);
        this.nextMoonSignText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.nextmoonsigntv);
        luckyNumberText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.luckynumbertv);
        luckyColorText1 = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.luckycolor1);
        luckyColorText2 = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.luckycolor2);
        luckyColorText3 = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.luckycolor3);
        luckyDirectionText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.luckydirtextview);
        numerologyTodayPredictionText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.todayprednumerologytv);
        numerologyTodayText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.numerologytodaystv);
        numerologyTomorrowText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.numerologytomotv);
        deityText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.dietytextview);
        shortMantraText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.shortmantratextview);
        longMantraText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.longmantratextview);
        deityTodayText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.dietytodaystv);
        deityTomorrowText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.dietytomotv);
        panchangaTodayPredictionText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.todaypredpanchangatv);
        muhurthaTodayText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.muhurthatodaystv);
        muhurthaTomorrowText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.muhurthatomotv);
        panchangaTodayText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.todayspanchangatodaystv);
        panchangaTomorrowText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.todayspanchangatomotv);
        boySpinner = (AppCompatSpinner) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.powerspinnerboy);
        girlSpinner = (AppCompatSpinner) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.powerspinnergirl);
        horoscopeCompatibilityButton = (Button) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.horoscopecompatibilitybtn);
        loveCompatibilityButton = (Button) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.lovecompatibilitybtn);
        deityImage = (CircleImageView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.dietyimgview);
        selectProfileImage = (ImageView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.selectprofile);
        RecyclerView gridView = (RecyclerView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.grid);
        sookshmapranaLayout = view.findViewById(com.alvorio.freehoroscope.astrology.R.id.sookshmaprana_layout);
        loveMatchLayout = view.findViewById(com.alvorio.freehoroscope.astrology.R.id.love_match_layout);
        horoscopeCompatibilityLayout = view.findViewById(com.alvorio.freehoroscope.astrology.R.id.horoscope_compatibility_layout);
        sunSignLayout = view.findViewById(com.alvorio.freehoroscope.astrology.R.id.sunsign_layout);
        moonSignLayout = view.findViewById(com.alvorio.freehoroscope.astrology.R.id.moonsign_layout);
        numerologyLayout = view.findViewById(com.alvorio.freehoroscope.astrology.R.id.numerology_layout);
        mantraLayout = view.findViewById(com.alvorio.freehoroscope.astrology.R.id.mantra_layout);
        muhurthaLayout = view.findViewById(com.alvorio.freehoroscope.astrology.R.id.muhurtha_layout);
        panchangaLayout = view.findViewById(com.alvorio.freehoroscope.astrology.R.id.panchanga_layout);
        horoscopeSummaryLayout = view.findViewById(com.alvorio.freehoroscope.astrology.R.id.horoscopesummary_layout);
        userNameText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.username);
        panchangaRecyclerView = (RecyclerView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.todayspanchangerecyclerview);
        muhurthaRecyclerView = (RecyclerView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.muhurtharecyclerview);
        this.directionImage = (ImageView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.dirimg);
        maleText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.male);
        femaleText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.female);
        genderText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.gendertext);
        muhurthamText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.muhurthamtextview);
        rahukaalText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.rahukaaltextview);
        abhijitMuhurthamText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.abhijitmuhurthamtextview);
        rahukaalSubText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.rahukaaltext1);
        abhijitSubText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.abhijittext1);
        dasaText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.dasatextview);
        muhurthaIcon = (ImageView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.muhurtaicon);
        this.rahukaalIcon = (ImageView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.rahukaalicon);
        abhijitMuhurthaIcon = (ImageView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.abhijitmuhurthaicon);
        dosaIcon = (ImageView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.dosaicon);
        moonSignNextButton = (Button) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.moonsignnextpredbtn);
        muhurthaNextButton = (Button) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.muhurthanextpredbtn);
        numerologyNextButton = (Button) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.numerologynextpredbtn);
        panchangaNextButton = (Button) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.todayspanchanganextpredbtn);
        sookshmapranaNextButton = (Button) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.sookshmaprananextpredbtn);
        sunSignNextButton = (Button) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.sunsignnextpredbtn);
        deityNextButton = (Button) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.dietynextpredbtn);
        TextView loveMatchTitle = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.love_match_title);
        locationText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.locationtv);
        moonSignBlurLayout = (RelativeLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.moonsignblurlayout);
        sunSignBlurLayout = (RelativeLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.sunsignblurlayout);
        sookshmaBlurLayout = (RelativeLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.sookshmablurlayout);
        numerologyBlurLayout = (RelativeLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.numerologyblurlayout);
        mantraBlurLayout = (RelativeLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.mantrablurlayout);
        muhurthaBlurLayout = (RelativeLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.muhurthablurlayout);
        panchangaBlurLayout = (RelativeLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.panchangablurlayout);
        moonSignBlurButton = (Button) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.moonsignblurbtn);
        sunSignBlurButton = (Button) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.sunsignblurbtn);
        sookshmaBlurButton = (Button) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.sookshmablurbtn);
        numerologyBlurButton = (Button) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.numerologyblurbtn);
        mantraBlurButton = (Button) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.mantrablurbtn);
        muhurthaBlurButton = (Button) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.muhurthablurbtn);
        panchangaBlurButton = (Button) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.panchangablurbtn);
        // The other parts of this class name some of these views differently (setupViews,
        // updateCartVisibility, setupPredictionButtons and the card loaders); they get the same views.
        callCenterLayout = yourOrderLayout;
        callText = yourOrderText;
        cartEmptyLayout = compatibleLayout;
        infoText = maleText;
        femaleTab = femaleText;
        profileSwitchIcon = selectProfileImage;
        loveMatchButton = loveCompatibilityButton;
        actionButton = horoscopeCompatibilityButton;
        compatibilityLayout = rahukaalSummaryLayout;
        // The Rahu kalam summary: its state line and its times (the panchanga loader's two texts).
        friendsText = rahukaalText;
        loveText = rahukaalSubText;
        iconImage = rahukaalIcon;
        abhijitMuhurthaText = abhijitMuhurthamText;
        abhijitTimeText = abhijitSubText;
        abhijitIcon = abhijitMuhurthaIcon;
        muhurthaSummaryText = muhurthamText;
        dashaIcon = dosaIcon;
        // The tab texts of each card under the names setupViews wires: the next-period tabs of
        // sookshma, sun sign, moon sign and numerology, then the today and next tabs of deity,
        // muhurtha and panchanga.
        headingText = nextSookshmapranaText;
        lunarText = nextSunSignText;
        detailText = nextMoonSignText;
        headerText2 = numerologyTomorrowText;
        blogText = deityTodayText;
        dietTomorrowText = deityTomorrowText;
        articleText = muhurthaTodayText;
        readMoreText = muhurthaTomorrowText;
        dayText = panchangaTodayText;
        monthText = panchangaTomorrowText;
        // Each card's next and unlock buttons under the names the loaders and
        // setupPredictionButtons use: Daily sookshma, Monthly sun sign, Yearly moon sign, Career
        // numerology, Health the deity next button with the mantra unlock, Weekly muhurtha and
        // Love panchanga.
        btnDaily = sookshmapranaNextButton;
        btnDailyUnlock = sookshmaBlurButton;
        btnMonthly = sunSignNextButton;
        btnMonthlyUnlock = sunSignBlurButton;
        btnYearly = moonSignNextButton;
        btnYearlyUnlock = moonSignBlurButton;
        btnCareer = numerologyNextButton;
        btnCareerUnlock = numerologyBlurButton;
        btnHealth = deityNextButton;
        btnHealthUnlock = mantraBlurButton;
        btnWeekly = muhurthaNextButton;
        btnWeeklyUnlock = muhurthaBlurButton;
        btnLove = panchangaNextButton;
        btnLoveUnlock = panchangaBlurButton;
        // The muhurtha card's content, error icon, locked layout and list under the names
        // loadMuhurthaPrediction uses.
        muhurthaContent = muhurthaContentLayout;
        muhurthaErrorIcon = muhurthaErrorImage;
        muhurthaLockedLayout = muhurthaBlurLayout;
        muhurthaRecycler = muhurthaRecyclerView;
        // Deep-link positions 1, 2, 4 and 5: the sookshma, sun sign, numerology and mantra cards.
        firstSectionView = sookshmapranaLayout;
        secondSectionLayout = sunSignLayout;
        fourthSectionView = numerologyLayout;
        fifthSectionView = mantraLayout;
        // loadPredictionsForType names each card's buttons and error views by its place in
        // periodNames: sookshma, sun sign, moon sign ("second sun sign"), then numerology, mantra,
        // muhurtha and panchanga (first to fourth prediction).
        sookshmaButton = sookshmapranaNextButton; sookshmaAltButton = sookshmaBlurButton; sookshmaMessageText = sookshmapranaErrorText; sookshmaMessageLayout = sppContentLayout; sookshmaMessageImage = sppErrorImage;
        sunSignButton = sunSignNextButton; sunSignAltButton = sunSignBlurButton; sunSignMessageText = sunSignErrorText; sunSignMessageLayout = sunSignContentLayout; sunSignMessageImage = sunSignErrorImage;
        secondSunSignButton = moonSignNextButton; secondSunSignAltButton = moonSignBlurButton; secondSunSignMessageText = moonSignErrorText; secondSunSignMessageLayout = moonSignContentLayout; secondSunSignMessageImage = moonSignErrorImage;
        firstPredictionButton = numerologyNextButton; firstPredictionAltButton = numerologyBlurButton; firstPredictionMessageText = numerologyErrorText; firstPredictionMessageLayout = numerologyContentLayout; firstPredictionMessageImage = numerologyErrorImage;
        secondPredictionButton = deityNextButton; secondPredictionAltButton = mantraBlurButton; secondPredictionMessageText = mantraErrorText; secondPredictionMessageLayout = mantraContentLayout; secondPredictionMessageImage = mantraErrorImage;
        thirdPredictionButton = muhurthaNextButton; thirdPredictionAltButton = muhurthaBlurButton; thirdPredictionMessageText = muhurthaErrorText; thirdPredictionMessageLayout = muhurthaContentLayout; thirdPredictionMessageImage = muhurthaErrorImage;
        fourthPredictionButton = panchangaNextButton; fourthPredictionAltButton = panchangaBlurButton; fourthPredictionMessageText = panchangaErrorText; fourthPredictionMessageLayout = panchangaContentLayout; fourthPredictionMessageImage = panchangaErrorImage;
        // The card loaders' names for each card's content, error and locked views.
        contentLayout = sppContentLayout; sookshmaLockedLayout = sookshmaBlurLayout; sookshmaPredictionText = sookshmapranaPredictionText;
        sookshmaContentLayout = sppContentLayout; luckView = sookshmapranaErrorText; lockIcon = sppErrorImage; dateText = sookshmapranaApplicableTillText;
        descriptionView = sunSignDetailText; zodiacImage = sunSignImage;
        moonContent = moonSignContentLayout; moonPredictionText = moonSignDetailText;
        numerologyContent = numerologyContentLayout; numerologyGuidelineText = numerologyTodayPredictionText;
        bottomLayout = mantraContentLayout; dailyLayout = mantraBlurLayout; profileImage = deityImage;
        detailsLayout = panchangaContentLayout; diaryText = panchangaTodayPredictionText; panchangaList = panchangaRecyclerView;
        sunSignLockedLayout = sunSignBlurLayout;
        layoutMonthly = moonSignContentLayout; moonErrorText = moonSignErrorText; moonErrorIcon = moonSignErrorImage; moonLockedLayout = moonSignBlurLayout;
        layoutLove = numerologyContentLayout; numerologyErrorIcon = numerologyErrorImage; numerologyLockedLayout = numerologyBlurLayout;
        luckyColor1Text = luckyColorText1; luckyColor2Text = luckyColorText2; luckyColor3Text = luckyColorText3;
        layoutCareer = mantraContentLayout; errorImage = mantraErrorImage; mantraSmallText = shortMantraText;
        layoutHealth = panchangaContentLayout; noDataText = panchangaErrorText; noDataImage = panchangaErrorImage; lockedLayout = panchangaBlurLayout;
        noMuhurthaText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.no_muhurtha);
        sunSignLinearLayout = (LinearLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.linsunsign);
        moonSignLinearLayout = (LinearLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.moonsignlin);
        numerologyLinearLayout = (LinearLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.numerologylin);
        panchangaLinearLayout = (LinearLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.panchangalinear);
        mantraLinearLayout = (LinearLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.mantralin);
        sookshmaLinearLayout = (LinearLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.sookshmalin);
        ratingBar = (RatingBar) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.ratingBar1);
        // The horoscope summary card is hidden from the start; setupToolbars still gives its
        // toolbar a title.
        horoscopeSummaryLayout.setVisibility(View.GONE);
        reportStatusLayout = (LinearLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.reportstatus_ll);
        reportStatusText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.report_status_txt);
        // One adapter over the zodiac names serves both the boy and the girl spinner, each with
        // its own selection listener.
        List<String> list = Arrays.asList(getResources()
                .getStringArray(com.alvorio.freehoroscope.astrology.R.array.zodiac_array));
        ArrayAdapter<String> adapter = new ZodiacSpinnerAdapter(fragmentContext, list);
        adapter.setDropDownViewResource(com.alvorio.freehoroscope.astrology.R.layout.spinner_item);
        boySpinner.setAdapter(adapter);
        girlSpinner.setAdapter(adapter);
        boySpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        girlSpinner.setOnItemSelectedListener(new GirlSpinnerSyncListener(this));
        Context context = getContext();
        // The time-zone data must be loaded before any LocalDateTime or DateTimeFormatter use; the
        // card loaders reached from loadPredictionsForType below use both, so this has to come
        // first.
        AndroidThreeTen.init(context);
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        // Read before the greeting and the first load; getPredictionForType needs a non-zero user
        // id from it to return data.
        this.defaultUser = StaticMethods.getDefaultUser(fragmentContext);
        databaseHandler = DatabaseHandler.getInstance(fragmentContext);
        predictionCategories = fragmentContext.getResources().getStringArray(com.alvorio.freehoroscope.astrology.R.array.prediction_category_array);
        StringBuilder builder = new StringBuilder();
        // Greeting depends on the current hour of the day
        String string = getResources().getString(com.alvorio.freehoroscope.astrology.R.string.good_morning);
        // HOUR_OF_DAY runs 0 to 23, so the three ranges below cover every hour: 9 gives good
        // morning, 14 good afternoon and 20 good evening.
        int get = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (get >= 0 && get < 12) {
            string = getResources().getString(com.alvorio.freehoroscope.astrology.R.string.good_morning);
        } else if (get >= 12 && get < 16) {
            string = getResources().getString(com.alvorio.freehoroscope.astrology.R.string.good_afternoon);
        } else if (get >= 16 && get < 24) {
            string = getResources().getString(com.alvorio.freehoroscope.astrology.R.string.good_evening);
        }
        String s = builder.append(string).append(" ").append(this.defaultUser.getUserName()).append(",").toString();
        userNameText.setText(s);
        // Must exist before loadPredictionsForType below, because the dasa, sun sign and moon sign
        // loaders call it.
        presenter = new YourTodayPresenter(this, activity, fragmentContext);
        userGender = StaticMethods.getDefaultUser(fragmentContext).getUserGender();
        Context context1 = fragmentContext;
        Context applicationContext = context1.getApplicationContext();
        // The review manager prefers the application context and falls back to the fragment
        // context when getApplicationContext returns null; the review info is requested now so it
        // is ready when a rating comes in.
        Context context2 = applicationContext != null ? applicationContext : context1;
        (reviewManager = ReviewManagerFactory.create(context2)).requestReviewFlow()
                .addOnCompleteListener(new ReviewInfoListener(this));
        // Starts the UI-loading timer that the UI LOADING event below stops and reports.
        Timer timer = this.timer;
        timer.startTime();
        // Both fields point to this one array. highlightKeywords reads it as linkKeywords, drops
        // entries equal to an earlier one after lowercasing and trimming, then sorts the rest, so
        // the order written here does not decide which keyword claims shared text.
        linkKeywords = highlightKeywords = new String[]{getResources().getString(com.alvorio.freehoroscope.astrology.R.string.horoscope_hgt),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.kundli),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.future),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.life),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.favourable),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.dasa),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.prediction_hgt),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.dosha),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.parihara),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.house),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.construction),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.direction),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.match),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.compatible),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.love),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.loved),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.relation),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.relationship),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.career_hgt),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.business_hgt),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.job),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.salary),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.employment),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.work),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.income),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.professionals),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.professional),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.profession),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.wealth),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.money),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.fortune),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.growth),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.rich),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.profit),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.invest),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.investors),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.enterprise),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.enterprising),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.finance),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.finances),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.financial),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.saturn),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.shani),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.jupiter),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.guru),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.rahu),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.ketu),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.numerology_hgt),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.luck),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.lucky),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.muhurta),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.month_hgt),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.monthly),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.spouse),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.husband),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.wife),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.marriage_hgt),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.raahu),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.muhurtha_hgt),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.numerology_link),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.prediction_link),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.raahu_link),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.rahu_link),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.married),
                getResources().getString(com.alvorio.freehoroscope.astrology.R.string.marry)};
        StaticMethods.setHighlightTags(activity);
        // First full load of every card; it relies on the aliases, presenter, default user and
        // database set above and on apiDataProcess from onViewCreated.
        loadPredictionsForType("");
        // Restore the user's current place from the stored place JSON
        try {
            String userPlaceJson = DatabaseHandler.getInstance(fragmentContext).getUserDetails(this.defaultUser.getUserId())
                    .getUserPlaceJson();
            // Parsing comes before CurrentPlace.clear(), so an unreadable place JSON leaves the
            // previous CurrentPlace values in place; the JSONException is swallowed below.
            JSONObject object = new JSONObject(userPlaceJson);
            CurrentPlace.clear();
            // Only a stored current place is restored. Once current_place exists the other keys
            // are required: a missing one throws JSONException, and the fields already assigned
            // keep their new values.
            if (object.has("current_place")) {
                // An empty place name still clears and refills the other CurrentPlace fields but
                // leaves locationText as it was.
                if (!(CurrentPlace.placeName = object.get("current_place").toString()).equals("")) {
                    locationText.setText(CurrentPlace.placeName);
                }
                CurrentPlace.timeCorrection = object.get("currentTimeCorrection").toString();
                CurrentPlace.timeZone = object.get("current_time_zone").toString();
                if (object.get("current_latitude_deg").toString().equals("")) {
                    CurrentPlace.latitude = "";
                } else {
                    // Degrees and minutes are zero-padded to two digits and followed by the
                    // direction: degrees 9, minutes 5, direction N give 09.05N. A non-numeric
                    // value throws NumberFormatException, which this catch does not take, so it
                    // ends bindViews.
                    int intValue = Integer.valueOf(object.get("current_latitude_deg").toString());
                    int intValue1 = Integer.valueOf(object.get("current_latitude_min").toString());
                    String s1 = object.get("current_lat_dir").toString();
                    CurrentPlace.latitude = padWithZeros(intValue, 2) + "." + padWithZeros(intValue1, 2) + s1;
                }
                if (object.get("current_longitude_deg").toString().equals("")) {
                    CurrentPlace.longitude = "";
                } else {
                    // Longitude pads its degrees to three digits: degrees 77, minutes 5, direction
                    // E give 077.05E. SaveCurrentPlaceTask cuts CurrentLocationData strings at
                    // these same positions when saving.
                    int intValue = Integer.valueOf(object.get("current_longitude_deg").toString());
                    int intValue1 = Integer.valueOf(object.get("current_longitude_min").toString());
                    String s1 = object.get("current_long_dir").toString();
                    CurrentPlace.longitude = padWithZeros(intValue, 3) + "." + padWithZeros(intValue1, 2) + s1;
                }
            }
        } catch (JSONException e) {}
        int intValue;
        try {
            // A missing or unreadable rating value counts as 0, which keeps the rating card
            // visible.
            intValue = AppPreferences.getIntPreference(fragmentContext,
                    CurrentSelectedStaticVariables.tagSharedPreferences, "rating_value");
        } catch (Exception e) {
            e.printStackTrace();
            intValue = 0;
        }
        // The listener is attached whether or not the rating card is shown.
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        if (intValue == 0) {
            ratingLayout.setVisibility(View.VISIBLE);
        } else {
            ratingLayout.setVisibility(View.GONE);
        }
        // Reports the time since the timer started above as this screen's UI LOADING duration.
        MoEngageEventTracker.setTimerViewForApi(fragmentContext, "Your today", "UI LOADING", "SUCCESS", timer.stopTime());
        consultMantraText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.consult_astro_mantra);
        consultNumerologyText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.consult_astro_numerology);
        consultMoonSignText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.consult_astro_moonsign);
        consultSunSignText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.consult_astro_ss);
        consultSppText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.consult_astro_spp);
        consultMuhurthaText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.consult_astro_muhurta);
        boolean consultancyAnchorVisible = false;
        try {
            // Any remote-config failure leaves the flag false, which hides all six consult links.
            consultancyAnchorVisible = FirebaseRemoteConfig.getInstance().getBoolean("is_consultancy_anchor_visible");
        } catch (Exception e) {}
        if (consultancyAnchorVisible) {
            consultMantraText.setVisibility(View.VISIBLE);
            consultNumerologyText.setVisibility(View.VISIBLE);
            consultMoonSignText.setVisibility(View.VISIBLE);
            consultSunSignText.setVisibility(View.VISIBLE);
            consultSppText.setVisibility(View.VISIBLE);
            consultMuhurthaText.setVisibility(View.VISIBLE);
        } else {
            consultMantraText.setVisibility(View.GONE);
            consultNumerologyText.setVisibility(View.GONE);
            consultMoonSignText.setVisibility(View.GONE);
            consultSunSignText.setVisibility(View.GONE);
            consultSppText.setVisibility(View.GONE);
            consultMuhurthaText.setVisibility(View.GONE);
        }
        // Built first: the Sookshmaprana link picks a random label and stores it in consultLabel,
        // and each later link calls consultLabel.equals to pick the other label, which needs it
        // set.
        consultSppText.setText(consultTextBuilder("Sookshmaprana",
                Arrays.asList(fragmentContext.getResources()
                .getStringArray(com.alvorio.freehoroscope.astrology.R.array.Personalisedpredictionsvar_array))));
        // LinkMovementMethod lets the clickable label receive taps, and highlight color 0 is
        // transparent, so a tapped link is not painted over.
        consultSppText.setMovementMethod(LinkMovementMethod.getInstance());
        consultSppText.setHighlightColor(0);
        consultSunSignText.setText(consultTextBuilder("SunSign",
                Arrays.asList(fragmentContext.getResources()
                .getStringArray(com.alvorio.freehoroscope.astrology.R.array.sunsignvar_array))));
        consultSunSignText.setMovementMethod(LinkMovementMethod.getInstance());
        consultSunSignText.setHighlightColor(0);
        consultMoonSignText.setText(consultTextBuilder("MoonSign",
                Arrays.asList(fragmentContext.getResources()
                .getStringArray(com.alvorio.freehoroscope.astrology.R.array.moonvar_array))));
        consultMoonSignText.setMovementMethod(LinkMovementMethod.getInstance());
        consultMoonSignText.setHighlightColor(0);
        consultNumerologyText.setText(consultTextBuilder("Numerology",
                Arrays.asList(fragmentContext.getResources()
                .getStringArray(com.alvorio.freehoroscope.astrology.R.array.numerologyvar_array))));
        consultNumerologyText.setMovementMethod(LinkMovementMethod.getInstance());
        consultNumerologyText.setHighlightColor(0);
        consultMantraText.setText(consultTextBuilder("Mantra",
                Arrays.asList(fragmentContext.getResources()
                .getStringArray(com.alvorio.freehoroscope.astrology.R.array.mantravar_array))));
        consultMantraText.setMovementMethod(LinkMovementMethod.getInstance());
        consultMantraText.setHighlightColor(0);
        consultMuhurthaText.setText(consultTextBuilder("Muhurtha",
                Arrays.asList(fragmentContext.getResources()
                .getStringArray(com.alvorio.freehoroscope.astrology.R.array.Muhurta_var_array))));
        consultMuhurthaText.setMovementMethod(LinkMovementMethod.getInstance());
        consultMuhurthaText.setHighlightColor(0);
    }

    /**
     * Starts buying sku. With purchaseMode 0 the sku is stored and handlePriceResponse gets an
     * empty response, which in that mode only opens the subscription list or the Google link
     * dialog. Otherwise, when online, the sku's stored coupon, or Flat0 when none, goes to the
     * price API, and its callback tracks the purchase start, hands the response to
     * handlePriceResponse and tracks a Subscribe Now action. Offline, StaticMethods.retry gets the
     * launcher's error text view.
     */
    public final void startPurchase(String sku) {
        if (purchaseMode == 0) {
            System.currentTimeMillis();
            StaticMethods.GetServerUserId(context);
            StaticMethods.getLanguageCode(context);
            currentSelection = sku;
            handlePriceResponse("");
        } else if (StaticMethods.isNetworkAvailable(context)) {
            currentSelection = "";
            // The status sent to the price API: "true" when f_3 is null or its Z0() returns false,
            // "false" otherwise; handlePriceResponse branches on the same test.
            String user_SignintStatus = (FirebaseAuth.getInstance().f_3 == null || !FirebaseAuth.getInstance().f_3.Z0()) ? "true" : "false";
            currentSelection = sku;
            // An empty stored coupon becomes Flat0; the price API also receives Flat0 as its
            // second coupon value.
            String str = StaticMethods.getProductCoupon(context, sku).equals("") ? "Flat0" : StaticMethods.getProductCoupon(context, currentSelection);
            final String finalUserSignStatus = user_SignintStatus;
            PriceApiResponseListener priceApiResponse = new PriceApiResponseListener((PriceApiResponseListener.PriceResponseCallback) priceResponse -> {
                BranchEventTracker.setInitiatePurchaseEvent(context, branchEventName, sku);
                handlePriceResponse(priceResponse);
                MoEngageEventTracker.setBuyNowActions(context, sku, "Subscribe Now");
            });
            priceApiResponse.getProductPriceResponse(activity, currentSelection, str, "Flat0", finalUserSignStatus);
        } else {
            StaticMethods.retry(context, LauncherActivity.Companion.getInstance().internetErrorText);
        }
    }
    /**
     * Opens the orders screen with the open and close animations; a tap on the report-status
     * banner calls it.
     */
    public final void openOrders() {
        startActivity(new Intent(context, YourOrdersActivity.class));
        activity.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
    }
    /**
     * In purchaseMode 0 the response is not read: the same f_3/Z0 test as startPurchase either
     * opens the subscription list or sets userSignIn to TodayContent and shows the Google link
     * dialog, so that a later sign-in result in onActivityResult calls refreshPrice. In any other
     * mode the response must be JSON: userSignedInStatus "true" opens the price dialog with its
     * pricing and sku, anything else shows the link dialog. An unparsable response, such as the
     * empty one refreshPrice sends when priceMode is 0 but purchaseMode is not, is only logged.
     */
    public final void handlePriceResponse(String priceResponse) {
        try {
            if (purchaseMode == 0) {
                if (FirebaseAuth.getInstance().f_3 == null || !FirebaseAuth.getInstance().f_3.Z0()) {
                    startActivity(new Intent(activity, SubscriptionList.class));
                } else {
                    AppConstants.userSignIn = "TodayContent";
                    Context context = this.context;
                    DialogUtils.showGoogleLinkDialog(context, false);
                }
            } else {
                JSONObject priceObj = new JSONObject(priceResponse);
                if (priceObj.getString("userSignedInStatus").equals("true")) {
                    showPurchaseDialog(priceObj.getString("pricing"), priceObj.getString("sku"));
                } else {
                    AppConstants.userSignIn = "TodayContent";
                    Context context = this.context;
                    DialogUtils.showGoogleLinkDialog(context, false);
                }
            }
        } catch (JSONException priceException) {
            priceException.printStackTrace();
        }
    }
    /**
     * Scrolls so that the view's top edge, measured within its parent, is at the top of the scroll
     * view, then gives it focus; onViewCreated posts this so layout has positioned the view first.
     */
    public final void scrollToView(View view) {
        scrollView.scrollTo(0,view.getTop());
        view.isFocusableInTouchMode();
        view.isFocusable();
        view.requestFocus();
        view.isFocusableInTouchMode();
        view.isFocusable();
    }
    /**
     * Routes a chosen product. An in-app product id deletes the temp users, adds the default
     * profile as one, clears the consultancy-purchase flag and requests a payment hash with an
     * order id of the current milliseconds, a hyphen and the server user id. A subscription id
     * opens the subscription list on that sku, "LI" opens PCOLActivity and any other id goes to
     * the add-to-cart flow as buy_now. Every branch is then tracked as a Highlighted Text buy
     * action.
     */
    public final void onProductSelected(String linkId, String sku) {
        StaticMethods.pickCountryCode(context);
        Set<String> productKeys = StaticMethods.getInappProducts(activity);
        Set<String> subscriptionKeys = StaticMethods.getSubscriptionProducts(activity);
        if(productKeys.contains(linkId)){
            String str = System.currentTimeMillis()+"-"+StaticMethods.GetServerUserId(context);
            defaultUser =  StaticMethods.getDefaultUser(context);
           databaseHandler. deleteTempUsers();
            databaseHandler. addTempNewUser(defaultUser);
           String langCode=  StaticMethods.getLanguageCode(context);
            SharedPreferenceMethods.removeBoolean(context,"consultancyPurchase");
            StaticMethods.callGetHash(context, linkId, str,langCode,"today",branchEventName,0);
        } else if (subscriptionKeys.contains(linkId)) {
            startActivity(new Intent(activity, SubscriptionList.class).putExtra("sku", linkId));
        } else if (linkId.equals("LI")) {
            startActivity(new Intent(activity, PCOLActivity.class));
            activity.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        } else {
            new AddtoCartListener().AddtoCartListener(activity, context, activity.findViewById(R.id.interneterror), linkId, sku, false, "buy_now");
        }
        MoEngageEventTracker.setBuyNowActions(activity, linkId, "Highlighted Text");
    }
    /**
     * Fills the dasa summary from the Dasa array in data. Periods are checked in order: the first
     * whose To date is later than today names its lord and end month and stops the loop, while
     * each period that ended today or earlier sets the no-dasa text, so that text stays when no
     * later period exists. An unreadable Dasa value leaves jsonArray null and the loop throws,
     * which handleResponse's crj branch catches by hiding the summary.
     */
    public final void showDasaStatus(JSONObject data) {
        JSONArray jsonArray = null;
        int dasaLordId;
        try {
            jsonArray = new JSONArray(data.getString("Dasa"));
        } catch (JSONException dasaJson) {
            dasaJson.printStackTrace();
        }

        for (int counter = 0; counter < jsonArray.length(); ++counter) {
            try {
                String whichDate = "To";
                String toDate = jsonArray.getJSONObject(counter).getString(whichDate);
                SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                SimpleDateFormat outputFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH);

                // Today is formatted and parsed back with the same day-only pattern, so both dates
                // fall at midnight and a period ending today compares as 0 and counts as over.
                String dateStr1 = inputFormat.format(new Date());
                String dateStr2 = toDate;

                Date toDate1 = inputFormat.parse(dateStr2);
                Date today = inputFormat.parse(dateStr1);

                outputFormat.format(toDate1);
                int gt = toDate1.compareTo(today);
                if (gt > 0) {
                    // A numeric LordID is preferred; otherwise the Lord text goes to the
                    // presenter.
                    if(jsonArray.getJSONObject(counter).has("LordID")) {
                     dasaLordId= jsonArray.getJSONObject(counter).getInt("LordID");
                        dasaLord =presenter. getDasa(String.valueOf(dasaLordId));
                    }else {
                        dasaLord = presenter.getDasa(jsonArray.getJSONObject(counter).getString("Lord"));
                    }
                    // Fills the you-are-going-through string with the lord's name and the month
                    // the presenter derives from the To date.
                    String basicDasa = String.format(getResources().getString(R.string.you_are_going_through),dasaLord,presenter.getDasaMonth(toDate));
                    dasaText.setText(basicDasa);
                    highlightKeywords(dasaText);

                    dasaText.setTextColor(getResources().getColor(R.color.textcolorhometabbrowinish));
                    dashaIcon.setImageResource(R.drawable.ic_dasha);
                    MoEngageEventTracker.setUserAttributeDasa(context,dasaLord);
                    break;
                } else {
                    dasaText.setText(getResources().getString(R.string.no_dasa));
                    dasaText.setTextColor(getResources().getColor(R.color.textbrown));
                    dashaIcon.setImageResource(R.drawable.ic_dashaover);
                }
            } catch (Exception loopException) {
                loopException.printStackTrace();
            }
        }
    }
    /**
     * Puts a com.gainwise.linker.c span, built with the keyword and the darkorange color, over
     * each keyword occurrence. Keywords are deduplicated ignoring case and outer spaces, sorted by
     * com.gainwise.linker.b and searched in that order over the lowercased text; a match whose
     * start falls inside a range already claimed is skipped. The text is rebuilt from toString(),
     * so bold or HTML styling already on the TextView is replaced; call it after the text is set.
     * Link handling is switched on even when nothing matches.
     */
    public final void highlightKeywords(TextView textview) {
        String text = textview.getText().toString().toLowerCase().trim();
        ArrayList<com.gainwise.linker.a> keywordList = new ArrayList<>();
        // Keeps the first spelling of each keyword; later entries equal to it after lowercasing
        // and trimming are skipped.
        for (String keyword : linkKeywords) {
            boolean isNew = true;
            for (com.gainwise.linker.a pair : keywordList) {
                if (pair.a.toLowerCase().trim().equals(keyword.toLowerCase().trim())) {
                    isNew = false;
                    break;
                }
            }
            if (isNew) keywordList.add(new com.gainwise.linker.a(keyword.trim()));
        }
        Log.i("LinkerLib", "addList finished");

        for (com.gainwise.linker.a pair : keywordList) {
            pair.d = true;
        }
        int keywordColor = ContextCompat.getColor(context, R.color.darkorange);
        for (com.gainwise.linker.a pair : keywordList) {
            pair.c = keywordColor;
        }

        com.gainwise.linker.d call = new com.gainwise.linker.d() {};
        // Spans are placed on this trimmed original text at the positions found in its lowercased
        // copy.
        SpannableString spannableText = new SpannableString(textview.getText().toString().trim());

        Collections.sort(keywordList, new com.gainwise.linker.b());

        ArrayList<com.gainwise.linker.e> usedIndices = new ArrayList<>();
        for (int counter = 0; counter < keywordList.size(); counter++) {
            ArrayList<com.gainwise.linker.e> indexList = keywordList.get(counter).b;
            String term = keywordList.get(counter).a.toLowerCase();
            Log.i("Linkeroo33", "word " + term);
            // A negative start index makes indexOf search from 0, and each match moves lastIndex
            // past itself. Example: in "love and lovely", term "love" matches at 0 and 9, claiming
            // [0,4) and [9,13); a later term "lovely" found at 9 starts inside [9,13) and is
            // skipped.
            int lastIndex = -2;
            // Start of the previous match, used to stop when the search no longer advances
            int previousIndex = -1;
            do {
                int tempIndex = text.toLowerCase().indexOf(term.toLowerCase(), lastIndex);
                if (tempIndex == -1 || previousIndex == tempIndex) break;
                com.gainwise.linker.e newIndex = new com.gainwise.linker.e(tempIndex, tempIndex + term.length());
                boolean noOverlap = true;
                if (usedIndices.size() != 0) {
                    for (int j = 0, jSize = usedIndices.size(); j < jSize; j++) {
                        int potentialSpanStart = tempIndex;
                        int startBoundary = usedIndices.get(j).a;
                        int endBoundary = usedIndices.get(j).b;
                        // Only the match's start is tested against claimed ranges, with their ends
                        // exclusive: a match that starts before a claimed range and runs into it
                        // is still kept.
                        if (potentialSpanStart >= startBoundary && potentialSpanStart < endBoundary) {
                            noOverlap = false;
                            break;
                        }
                    }
                    if (noOverlap) {
                        indexList.add(newIndex);
                        usedIndices.add(newIndex);
                    }
                    lastIndex = tempIndex + term.length();
                    previousIndex = tempIndex;
                } else {
                    // The first match of the whole pass claims its range without a check, since
                    // nothing is claimed yet.
                    usedIndices.add(newIndex);
                    indexList.add(newIndex);
                    lastIndex = tempIndex + term.length();
                }
            } while (true);
            String word = keywordList.get(counter).a;
            ArrayList<com.gainwise.linker.e> list = keywordList.get(counter).b;
            Log.i("LinkerLib", "indexList size: " + list.size());

            for (int i1 = 0; i1 < list.size(); i1++) {
                spannableText.setSpan(new com.gainwise.linker.c(word, call, keywordList.get(counter).d, keywordList.get(counter).c),
                        list.get(i1).a,
                        list.get(i1).b,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The transparent highlight keeps a tapped span from being painted over, and
        // LinkMovementMethod passes taps to the spans.
        textview.setHighlightColor(Color.TRANSPARENT);
        textview.setMovementMethod(LinkMovementMethod.getInstance());
        textview.setText(spannableText, TextView.BufferType.SPANNABLE);
    }
    /**
     * Fills the mantra card from a two-element response: tab 0 reads index 0, any other tab index
     * 1. Tab 0, or tab 1 when index 1 is purchased, shows the deity, both mantras and the deity
     * image; every other case shows the locked layout with both buttons. Either element carrying
     * error, a missing element or a failing field shows no-data and hides both buttons.
     */
    public final void showPrediction (int currentTab,String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject currentPredictionObj;
            JSONObject otherPredictionObj = jsonArray.getJSONObject(0);
            JSONObject activatePredictionObj = jsonArray.getJSONObject(1);
            boolean forecastPurchaseStatus;
            // Both elements must be free of error; one error blanks the card even when the tab
            // shown would read the other element.
            if (!otherPredictionObj.has("error") && !activatePredictionObj.has("error")) {
                errorImage.setVisibility(View.GONE);
                mantraErrorText.setVisibility(View.GONE);
                layoutCareer.setVisibility(View.VISIBLE);
                if (currentTab == 0) {
                    currentPredictionObj = otherPredictionObj.getJSONObject("Prediction");
                    forecastPurchaseStatus = otherPredictionObj.getBoolean("isPurchased");
                } else {
                    currentPredictionObj = activatePredictionObj.getJSONObject("Prediction");
                    forecastPurchaseStatus = activatePredictionObj.getBoolean("isPurchased");
                }
                // The negation of the show rule below: locked for tab 1 when not purchased and for
                // every tab above 1.
                if (currentTab != 0 && (currentTab != 1 || !forecastPurchaseStatus)) {
                    bottomLayout.setVisibility(View.GONE);
                    btnHealth.setVisibility(View.VISIBLE);
                    btnHealthUnlock.setVisibility(View.VISIBLE);
                    dailyLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    dailyLayout.setVisibility(View.GONE);
                    JSONObject mantraPrediction = currentPredictionObj.getJSONObject("Prediction");
                    deityText.setText(mantraPrediction.getString("Deity"));
                    mantraSmallText.setText(mantraPrediction.getString("DietyMantraSmall"));
                    longMantraText.setText(mantraPrediction.getString("DietyMantraBig"));
                    highlightKeywords(mantraSmallText);
                    highlightKeywords(longMantraText);
                    // DeityID is preferred over the Deity name when picking the image. getGodImage
                    // returns 0 when nothing matches, and getDrawable(0) throws, which lands in
                    // the catch below and turns the whole card into no-data.
                    Drawable imageDrawable = mantraPrediction.has("DeityID") ? getResources().getDrawable(getGodImage(
                            mantraPrediction.getString("DeityID")
                    )) : getResources().getDrawable(getGodImage(
                            mantraPrediction.getString("Deity")
                    ));
                    profileImage.setImageDrawable(imageDrawable);
                    new ProductEntry("Mantra", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", new AppCompatActivity(), null);
                    // A purchased prediction hides both buttons; otherwise the next button is
                    // shown and the unlock button keeps its current visibility.
                    if (forecastPurchaseStatus) {
                        hideButtons(btnHealth, btnHealthUnlock);
                    } else {
                        btnHealth.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                showMessage(getResources().getString(R.string.no_data), mantraErrorText, layoutCareer, errorImage);
                hideButtons(btnHealth, btnHealthUnlock);
            }
        } catch (Exception predictionException) {
            showMessage(getResources().getString(R.string.no_data), mantraErrorText, layoutCareer, errorImage);
            hideButtons(btnHealth, btnHealthUnlock);
        }
    }

    /**
     * Fills the moon sign card from index 0 for flag 0 and index 1 otherwise, in the same pattern
     * as the mantra card: content for flag 0 or a purchased flag 1, the locked layout otherwise,
     * and no-data when either element has error or reading fails. Value gives the zodiac image,
     * the bold sign name when non-empty and the moon-sign user attribute.
     */
    public final void loadMoonSignPrediction(int selectedFlag, String moonData) {
        try {
            JSONArray moonArray = new JSONArray(moonData);
            JSONObject remedySearch = moonArray.getJSONObject(0);
            JSONObject pastMoonData = moonArray.getJSONObject(1);
            // Either element carrying error blanks the card, whichever flag was asked for.
            if (remedySearch.has("error") || pastMoonData.has("error")) {
                showMessage(getResources().getString(R.string.no_data), moonErrorText, layoutMonthly, moonErrorIcon);
                hideButtons(btnYearly, btnYearlyUnlock);
            } else {
                moonErrorText.setVisibility(View.GONE);
                layoutMonthly.setVisibility(View.VISIBLE);
                moonErrorIcon.setVisibility(View.GONE);
                JSONObject remedySearchPrediction;
                boolean isPurchased;
                if (selectedFlag == 0) {
                    remedySearchPrediction = remedySearch.getJSONObject("Prediction");
                    isPurchased = remedySearch.getBoolean("isPurchased");
                    String predictionStr = remedySearchPrediction.getString("Prediction");
                    String newCurrentDateTime = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(LocalDateTime.now());
                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                            .parse(newCurrentDateTime);
                    String tdd = getResources().getString(R.string.string_today);
                    String dd = date.toString().substring(0, 10);
                    tdd = tdd + " " + dd + ", " + getResources().getString(R.string.as_per_moonsign)
                            + Html.fromHtml(predictionStr);
                } else {
                    remedySearchPrediction = pastMoonData.getJSONObject("Prediction");
                    isPurchased = pastMoonData.getBoolean("isPurchased");
                }
                // Content shows for today or for a purchased next period; flag 1 unpurchased, or
                // any other flag, gets the locked layout with both buttons.
                if (selectedFlag == 0 || (selectedFlag == 1 && isPurchased)) {
                    moonContent.setVisibility(View.VISIBLE);
                    moonLockedLayout.setVisibility(View.GONE);
                    try {
                        String predictionStr = remedySearchPrediction.getString("Prediction");
                        // FROM_HTML_MODE_COMPACT separates block elements with one newline instead
                        // of a blank line.
                        moonPredictionText.setText(Html.fromHtml(predictionStr,
                                Html.FROM_HTML_MODE_COMPACT));
                        highlightKeywords(moonPredictionText);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // An empty Value still reaches getZodiacImage; only the sign name below is
                    // skipped then.
                    moonSignImage.setBackgroundResource(presenter.getZodiacImage(remedySearchPrediction.getString("Value")));
                    if (!remedySearchPrediction.getString("Value").equals("")) {
                        String moon_sign = presenter.getMoonSign(remedySearchPrediction.getString("Value"));
                        SpannableStringBuilder str = new SpannableStringBuilder(moon_sign);
                        str.setSpan(new StyleSpan(Typeface.BOLD), 0, str.length(),
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        moonSignText.setText(str);
                        highlightKeywords(moonSignText);
                    }
                    String char_moon_sign = remedySearchPrediction.getString("Value");
                    MoEngageEventTracker.setUserAttributeMoonSign(context, char_moon_sign);

                    ProductEntry entry = new ProductEntry("Moonsign", "N/A", "N/A",
                            "N/A",
                            "N/A", "N/A",
                            "N/A", "N/A",
                            new AppCompatActivity(), null);

                    if (isPurchased) {
                        hideButtons(btnYearly, btnYearlyUnlock);
                    } else {
                        btnYearly.setVisibility(View.VISIBLE);
                    }
                } else {
                    moonContent.setVisibility(View.GONE);
                    btnYearly.setVisibility(View.VISIBLE);
                    btnYearlyUnlock.setVisibility(View.VISIBLE);
                    moonLockedLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        catch (Exception e) {
            showMessage(getResources().getString(R.string.no_data), moonErrorText, layoutMonthly, moonErrorIcon);
            hideButtons(btnYearly, btnYearlyUnlock);
        }

    }

    /**
     * Fills the muhurtha card. Each Prediction entry gives a type with a start and an end; entries
     * are grouped by type in the order types first appear, each group keeping its times in entry
     * order, and the summary names up to two types. For flag 0 or a purchased flag 1 the list is
     * shown and stored in muhurthaList for share; otherwise the locked layout and unlock button
     * appear. Error data hides the whole muhurtha layout, not just its content.
     */
    public final void loadMuhurthaPrediction(int selectedFlag, String muhurthaData) {
        try {
            JSONArray muhurthaArray = new JSONArray(muhurthaData);
            JSONObject remedySearch = muhurthaArray.getJSONObject(0);
            JSONObject pastMuhurthaData = muhurthaArray.getJSONObject(1);
            if (remedySearch.has("error") || pastMuhurthaData.has("error")) {
                muhurthaLayout.setVisibility(View.GONE);
                showMessage(getResources().getString(R.string.no_data), muhurthaErrorText, muhurthaContent, muhurthaErrorIcon);
                hideButtons(btnWeekly, btnWeeklyUnlock);
            } else {
                muhurthaErrorIcon.setVisibility(View.GONE);
                muhurthaErrorText.setVisibility(View.GONE);
                muhurthaContent.setVisibility(View.VISIBLE);
                muhurthaLayout.setVisibility(View.VISIBLE);
                JSONObject preview;
                boolean isPurchased;
                if (selectedFlag == 0) {
                    preview = remedySearch.getJSONObject("Prediction");
                    isPurchased = remedySearch.getBoolean("isPurchased");
                } else {
                    preview = pastMuhurthaData.getJSONObject("Prediction");
                    isPurchased = pastMuhurthaData.getBoolean("isPurchased");
                }
                // The list sits one level deeper, as the Prediction array inside the chosen
                // element's Prediction object.
                JSONArray previewArray = preview.getJSONArray("Prediction");
                ArrayList<PanchangaModel> panchangaList = new ArrayList<>();
                if (selectedFlag == 0 || (selectedFlag == 1 && isPurchased)) {
                    ArrayList<String> typeList;
                    HashSet<String> set;
                    ArrayList<Integer> count;
                    set = new HashSet<>();
                    typeList = new ArrayList<>();
                    count = new ArrayList<>();
                    muhurthaRecycler.setVisibility(View.VISIBLE);
                    muhurthaLockedLayout.setVisibility(View.GONE);
                    String str;
                    // Every entry needs MType, MStart and MEnd; a missing key throws and the card
                    // turns to no-data.
                    for (int i = 0; i < previewArray.length(); i++) {
                        str = previewArray.getJSONObject(i).getString("MType");
                        String start = previewArray.getJSONObject(i).getString("MStart");
                        String end = previewArray.getJSONObject(i).getString("MEnd");
                        typeList.add(str);
                        set.add(str);
                        PanchangaModel panchanga = new PanchangaModel(str, start, end);
                        panchangaList.add(panchanga);
                    }
                    // First-seen order: entries typed A, B, A, C give types A, B, C, and group A
                    // later holds both of its times.
                    ArrayList<String> types = new ArrayList<>();
                    for (String x : typeList) {
                        if (!types.contains(x)) {
                            types.add(x);
                        }
                    }
                    // Groups times by type: later entries of a type append to the list that its
                    // first entry created.
                    HashMap<String, ArrayList<MuhurthaTimeModel>> panchangaMap = new HashMap<>();
                    for (int i = 0; i < panchangaList.size(); i++) {
                        if (panchangaMap.containsKey(panchangaList.get(i).getType())) {
                            ArrayList muhurthaTimeList = panchangaMap.get(panchangaList.get(i).getType());
                            MuhurthaTimeModel muhurthaTime = new MuhurthaTimeModel(panchangaList.get(i).getStart(),
                                    panchangaList.get(i).getEnd());
                            muhurthaTimeList.add(muhurthaTime);
                            panchangaMap.put(panchangaList.get(i).getType(), muhurthaTimeList);
                        } else {
                            ArrayList muhurthaTimeList = new ArrayList<>();
                            MuhurthaTimeModel muhurthaTime = new MuhurthaTimeModel(panchangaList.get(i).getStart(),
                                    panchangaList.get(i).getEnd());
                            muhurthaTimeList.add(muhurthaTime);
                            panchangaMap.put(panchangaList.get(i).getType(), muhurthaTimeList);
                        }
                    }
                    ArrayList<MuhurthaModel> muhurthaList = new ArrayList<>();
                    for (int i = 0; i < types.size(); i++) {
                        MuhurthaModel muhurtha = new MuhurthaModel(types.get(i), panchangaMap.get(types.get(i)));
                        muhurthaList.add(muhurtha);
                    }
                    for (String s : set) {
                        count.add(Collections.frequency(typeList, s));
                    }
                    // Summary by number of distinct types: four types A, B, C, D read as "A, B"
                    // plus the and-text, 2 and the others text; two read as A and B; one uses the
                    // first entry's type; none gives the no-muhurtha text in brown with the over
                    // icon. Spacing and wording come from the string resources.
                    int muhurthaTypes = types.size();
                    try {
                        if (types.size() > 1) {
                            if (types.size() > 2) {
                                muhurthaSummary = getResources().getString(R.string.you_have_muhurthas) + types.get(0)
                                        + ", " + types.get(1)
                                        + getResources().getString(R.string.and)
                                        + (muhurthaTypes - 2)
                                        + getResources().getString(R.string.others_today);
                            } else {
                                muhurthaSummary = getResources().getString(R.string.you_have_muhurthas) + types.get(0)
                                        + getResources().getString(R.string.and) + types.get(1)
                                        + getResources().getString(R.string.muhurtha_today);
                            }
                            muhurthaSummaryText
                                    .setTextColor(getResources()
                                            .getColor(R.color.textcolorhometabbrowinish));
                            muhurthaIcon.setImageResource(R.drawable.ic_muhurta);
                        } else if (types.size() == 1) {
                            muhurthaSummary = getResources().getString(R.string.you_have_muhurthas)
                                    + previewArray.getJSONObject(0).getString("MType")
                                    + getResources().getString(R.string.muhurtha_today);
                            muhurthaSummaryText
                                    .setTextColor(getResources()
                                            .getColor(R.color.textcolorhometabbrowinish));
                            muhurthaIcon.setImageResource(R.drawable.ic_muhurta);
                        } else {
                            muhurthaSummary = getResources()
                                    .getString(R.string.you_have_no_muhurtha);
                            muhurthaSummaryText.setTextColor(getResources().getColor(R.color.textbrown));
                            muhurthaIcon.setImageResource(R.drawable.ic_muhurtaover);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs even when building the summary threw, showing the previous summary
                    // then.
                    muhurthaSummaryText.setText(muhurthaSummary);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    muhurthaRecycler.setLayoutManager(linearLayoutManager);
                    muhurthaRecycler.setHasFixedSize(true);
                    ArrayList<PanchangaModel> list = new ArrayList<>();
                    this.muhurthaList = muhurthaList;
                    // The list is stored before the adapter is set, so share sees the same groups
                    // as the screen.
                    MuhurthaAdapter muhurthaAdapter = new MuhurthaAdapter(hostActivity, muhurthaList);
                    muhurthaRecycler.setAdapter(muhurthaAdapter);
                    muhurthaAdapter.notifyDataSetChanged();
                    ProductEntry entry = new ProductEntry("Muhurtha", "N/A", "N/A",
                            "N/A",
                            "N/A", "N/A",
                            "N/A", "N/A",
                            new AppCompatActivity(), null);

                    if (isPurchased) {
                        hideButtons(btnWeekly, btnWeeklyUnlock);
                    } else {
                        btnWeekly.setVisibility(View.VISIBLE);
                    }
                    // Runs after the purchase check, so an empty list hides the next button even
                    // when unpurchased and shows the no-muhurtha text instead.
                    if (previewArray.length() == 0) {
                        btnWeekly.setVisibility(View.GONE);
                        noMuhurthaText.setVisibility(View.VISIBLE);
                    } else {
                        noMuhurthaText.setVisibility(View.GONE);
                        if (!isPurchased) {
                            btnWeekly.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // The locked state offers the unlock button (btnWeeklyUnlock) instead of btnWeekly.
                    muhurthaRecycler.setVisibility(View.GONE);
                    btnWeeklyUnlock.setVisibility(View.VISIBLE);
                    btnWeekly.setVisibility(View.GONE);
                    muhurthaLockedLayout.setVisibility(View.VISIBLE);
                    noMuhurthaText.setVisibility(View.GONE);

                }
            }
        }

        catch (Exception e) {
            muhurthaLayout.setVisibility(View.GONE);
            showMessage(getResources().getString(R.string.no_data), muhurthaErrorText, muhurthaContent, muhurthaErrorIcon);
            hideButtons(btnWeekly, btnWeeklyUnlock);
        }
    }

    /**
     * Fills the numerology card from the nested Prediction object of index 0 for flag 0, or index
     * 1 otherwise. LuckyNumber picks two or three color chips and the direction arrow's rotation
     * through getLuckyColor; the lucky direction and the day's guideline are shown too. Locked
     * shows the unlock button; either element with error, or any failure, shows no-data and hides
     * both buttons.
     */
    public final void loadNumerologyPrediction(int selectedFlag, String numerologyData) {
        try {
            JSONArray numerologyArray = new JSONArray(numerologyData);
            JSONObject remedySearch = numerologyArray.getJSONObject(0);
            JSONObject pastNumerologyData = numerologyArray.getJSONObject(1);
            if (remedySearch.has("error") || pastNumerologyData.has("error")) {
                showMessage(getResources().getString(R.string.no_data), numerologyErrorText, layoutLove, numerologyErrorIcon);
                hideButtons(btnCareer, btnCareerUnlock);
            } else {
                numerologyErrorIcon.setVisibility(View.GONE);
                numerologyErrorText.setVisibility(View.GONE);
                numerologyContent.setVisibility(View.VISIBLE);
                layoutLove.setVisibility(View.VISIBLE);
                JSONObject guidelineSearch;
                boolean isPurchased;
                if (selectedFlag == 0) {
                    // The numbers sit two levels down, in Prediction.Prediction, for both flags.
                    guidelineSearch = remedySearch.getJSONObject("Prediction").getJSONObject("Prediction");
                    isPurchased = remedySearch.getBoolean("isPurchased");
                    String newCurrentDateTime = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(LocalDateTime.now());

                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                            .parse(newCurrentDateTime);
                    String tdd = getResources().getString(R.string.string_today);
                    String dd = date.toString().substring(0, 10);
                    String predictionStr = guidelineSearch.getString("NumerologyGuidelineForTheDay");
                    tdd = tdd + " " + dd + ", " + getResources().getString(R.string.as_per_numerology)
                            + predictionStr;
                } else {
                    guidelineSearch = pastNumerologyData.getJSONObject("Prediction");
                    guidelineSearch = guidelineSearch.getJSONObject("Prediction");
                    isPurchased = pastNumerologyData.getBoolean("isPurchased");
                }
                if (selectedFlag == 0 || (selectedFlag == 1 && isPurchased)) {
                    numerologyContent.setVisibility(View.VISIBLE);
                    numerologyLockedLayout.setVisibility(View.GONE);
                    String str = guidelineSearch.getString("LuckyNumber");
                    luckyNumberText.setText(str);
                    // A lucky number outside 1 to 9 gets empty names and drawable 0, so the
                    // getDrawable call below throws and the catch turns the card into no-data.
                    LuckyColorModel luckyModel = getLuckyColor(guidelineSearch.getString("LuckyNumber"));
                    luckyColor1Text.setText(luckyModel.getColorText1());
                    luckyColor2Text.setText(luckyModel.getColorText2());
                    // Only numbers with three colors, 2 and 7 in getLuckyColor, show the third
                    // chip.
                    if (luckyModel.getColorText3().equals("")) {
                        luckyColor3Text.setVisibility(View.GONE);
                    } else {
                        luckyColor3Text.setText(luckyModel.getColorText3());
                        luckyColor3Text.setVisibility(View.VISIBLE);
                        luckyColor3Text.setBackground(getResources().getDrawable(luckyModel.getColor3()));
                        // The third chip's text color follows the same rule as the first two
                        // below.
                        if (luckyModel.getColorText3().equals(getResources().getString(R.string.WHITE))
                                || luckyModel.getColorText3().equals(getResources().getString(R.string.YELLOW))
                                || luckyModel.getColorText3().equals(getResources().getString(R.string.CREAM))
                                || luckyModel.getColorText3().equals(getResources().getString(R.string.MILKY))) {
                            luckyColor3Text.setTextColor(getResources().getColor(R.color.divider));
                        } else if (luckyModel.getColorText3().equals(getResources().getString(R.string.GRAY))) {
                            luckyColor3Text.setTextColor(getResources().getColor(R.color.secondary_text));
                        } else {
                            luckyColor3Text.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                    luckyColor1Text.setBackground(ContextCompat.getDrawable(hostActivity, luckyModel.getColor1()));
                    luckyColor2Text.setBackground(ContextCompat.getDrawable(hostActivity, luckyModel.getColor2()));
                    // Rotates the direction arrow by getLuckyColor's angle in degrees, 270 for
                    // number 2.
                    directionImage.setRotation(luckyModel.getDirection());

                    // Chip text color follows the chip: light chips (white, yellow, cream, milky)
                    // get the divider color, gray gets secondary text and all others white. Number
                    // 4 gives milky and gray chips, so divider color, then secondary text.
                    if (luckyModel.getColorText1().equals(getResources().getString(R.string.WHITE))
                            || luckyModel.getColorText1().equals(getResources().getString(R.string.YELLOW))
                            || luckyModel.getColorText1().equals(getResources().getString(R.string.CREAM))
                            || luckyModel.getColorText1().equals(getResources().getString(R.string.MILKY))) {
                        luckyColor1Text.setTextColor(getResources().getColor(R.color.divider));
                    } else if (luckyModel.getColorText1().equals(getResources().getString(R.string.GRAY))) {
                        luckyColor1Text.setTextColor(getResources().getColor(R.color.secondary_text));
                    } else {
                        luckyColor1Text.setTextColor(getResources().getColor(R.color.white));
                    }
                    if (luckyModel.getColorText2().equals(getResources().getString(R.string.WHITE))
                            || luckyModel.getColorText2().equals(getResources().getString(R.string.YELLOW))
                            || luckyModel.getColorText2().equals(getResources().getString(R.string.CREAM))
                            || luckyModel.getColorText2().equals(getResources().getString(R.string.MILKY))) {
                        luckyColor2Text.setTextColor(getResources().getColor(R.color.divider));
                    } else if (luckyModel.getColorText2().equals(getResources().getString(R.string.GRAY))) {
                        luckyColor2Text.setTextColor(getResources().getColor(R.color.secondary_text));
                    } else {
                        luckyColor2Text.setTextColor(getResources().getColor(R.color.white));
                    }
                    String str10 = guidelineSearch.getString("LuckyDirection");
                    luckyDirectionText.setText(str10);
                    String numerology_guidline = guidelineSearch.getString("NumerologyGuidelineForTheDay");
                    numerologyGuidelineText.setText(Html.fromHtml(numerology_guidline));
                    highlightKeywords(numerologyGuidelineText);
                    if (isPurchased) {
                        hideButtons(btnCareer, btnCareerUnlock);
                    } else {
                        btnCareer.setVisibility(View.VISIBLE);
                    }
                } else {
                    numerologyContent.setVisibility(View.GONE);
                    // Locked shows only the unlock button; the next button keeps its current
                    // visibility.
                    btnCareerUnlock.setVisibility(View.VISIBLE);
                    numerologyLockedLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        catch (Exception e) {
            showMessage(getResources().getString(R.string.no_data), numerologyErrorText, layoutLove, numerologyErrorIcon);
            hideButtons(btnCareer, btnCareerUnlock);
        }
    }


  /**
   * Fills the panchanga card. For checker 0, or a purchased checker 1, it lists day, weekday,
   * month, year, star, the star-change time when it is not a single space, tithi and the Rahu
   * kalam and Abhijit starts and ends, shows the day's prediction and, for today only, the Rahu
   * and Abhijit status lines; otherwise it shows the locked layout. Error data or any failure, an
   * unparsable time included, hides both summaries and shows no-data.
   */
  public final void loadPanchangaPrediction(int checker, String result) {
    PanchangaModel panchangaModel;
    ArrayList<PanchangaModel> panchangaModels = new ArrayList<>();
    try {
      JSONArray jsonArray = new JSONArray(result);
      JSONObject miniPanchangaObject = jsonArray.getJSONObject(0);
      JSONObject miniPanchangaPurchase = jsonArray.getJSONObject(1);


      // Either element holding error hides both the Rahu and the Abhijit summary and shows
      // no-data.
      if (!miniPanchangaObject.has("error") && !miniPanchangaPurchase.has("error")) {
        compatibilityLayout.setVisibility(View.VISIBLE);
        abhijitSummaryLayout.setVisibility(View.VISIBLE);
        noDataImage.setVisibility(View.GONE);
        noDataText.setVisibility(View.GONE);
        layoutHealth.setVisibility(View.VISIBLE);

        JSONObject panchangaObject;
        boolean isPurchased = false;

        if (checker == 0) {
          panchangaObject = miniPanchangaObject.getJSONObject("Prediction");
          isPurchased = miniPanchangaObject.getBoolean("isPurchased");
        } else {
          panchangaObject = miniPanchangaPurchase.getJSONObject("Prediction");
          isPurchased = miniPanchangaPurchase.getBoolean("isPurchased");
        }

        // Details are shown for the first entry, or for the second one once purchased
        if (checker == 0 || (checker == 1 && isPurchased)) {
          lockedLayout.setVisibility(View.GONE);
          // With no current location chosen on this screen, the card shows the default profile's
          // place of birth and records it as the current location.
          if (MoEngagePushTracker.currentLocation.equals("")) {
            locationText.setText(StaticMethods.getDefaultUser(hostActivity).getUserPob());
            MoEngageEventTracker.setUserAttributeCurrentLocation(hostActivity,
                StaticMethods.getDefaultUser(hostActivity).getUserPob());
          } else {
            locationText.setText(MoEngagePushTracker.currentLocation);
          }
          detailsLayout.setVisibility(View.VISIBLE);
          // The fields sit one level deeper, in the Prediction object inside the chosen element's
          // Prediction.
          JSONObject finalPredictionObject = panchangaObject.getJSONObject("Prediction");
          panchangaModels.clear();
          panchangaModel = new PanchangaModel(context.getString(R.string.day),
              finalPredictionObject.getString("Day"), "");
          panchangaModels.add(panchangaModel);
          panchangaModel = new PanchangaModel(context.getString(R.string.weekday),
              finalPredictionObject.getString("DOW"), "");
          panchangaModels.add(panchangaModel);
          panchangaModel = new PanchangaModel(context.getString(R.string.month),
              finalPredictionObject.getString("Month"), "");
          panchangaModels.add(panchangaModel);
          panchangaModel = new PanchangaModel(context.getString(R.string.year),
              finalPredictionObject.getString("Year"), "");
          panchangaModels.add(panchangaModel);
          panchangaModel = new PanchangaModel(context.getString(R.string.star),
              finalPredictionObject.getString("Star"), "");
          panchangaModels.add(panchangaModel);
          // A StarChangetime of exactly one space means no star change is listed; any other value,
          // even an empty one, adds the row.
          if (!finalPredictionObject.getString("StarChangetime").equals(" ")) {
            panchangaModel = new PanchangaModel(context.getString(R.string.star_remains),
                finalPredictionObject.getString("StarChangetime"), "");
            panchangaModels.add(panchangaModel);
          }
          panchangaModel = new PanchangaModel(context.getString(R.string.tithi),
              finalPredictionObject.getString("Tithi"), "");
          panchangaModels.add(panchangaModel);
          panchangaModel = new PanchangaModel(context.getString(R.string.panchanga_raahukaal_start),
              finalPredictionObject.getString("RaahuKaalStart"), "");
          panchangaModels.add(panchangaModel);
          panchangaModel = new PanchangaModel(context.getString(R.string.panchanga_raahukaal_end),
              finalPredictionObject.getString("RaahuKaalEnd"), "");
          panchangaModels.add(panchangaModel);
          panchangaModel = new PanchangaModel(
              context.getString(R.string.panchanga_abhijit_start_at),
              finalPredictionObject.getString("AbhijitStart"), "");
          panchangaModels.add(panchangaModel);
          panchangaModel = new PanchangaModel(context.getString(R.string.panchanga_abhijit_end),
              finalPredictionObject.getString("AbhijitEnd"), "");
          panchangaModels.add(panchangaModel);

          diaryText.setText(finalPredictionObject.getString("DiaryFirstPrediction"));
          highlightKeywords(diaryText);
          // Kept in fields as well as in the rows; only today's pass compares them with the clock.
          raahuKaalStart = finalPredictionObject.getString("RaahuKaalStart");
          raahuKaalEnd = finalPredictionObject.getString("RaahuKaalEnd");
          abhijitStart = finalPredictionObject.getString("AbhijitStart");
          abhijitEnd = finalPredictionObject.getString("AbhijitEnd");
          // Status lines only for today's panchanga. Each time and the current time are parsed
          // through the same hh:mm a pattern, so all fall on one base day and compare by the
          // minute.
          if (checker == 0) {
            Calendar calendar = Calendar.getInstance(); // creates calendar
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            String formattedTime = sdf.format(calendar.getTime());
            Date raahuKaalStartDate = sdf.parse(raahuKaalStart);
            Date raahuKaalEndDate = sdf.parse(raahuKaalEnd);
            Date abhijitStartDate = sdf.parse(abhijitStart);
            Date abhijitEndDate = sdf.parse(abhijitEnd);
            Date currentDate = sdf.parse(formattedTime);

            // The three Rahu cases compare strictly, so during the minute that equals the start or
            // the end none matches and the lines keep what they showed before. Example: start
            // 10:30 AM with now 10:30 AM leaves them unchanged; 10:31 AM shows the now-rahu line.
            if (currentDate.before(raahuKaalStartDate)) {
              friendsText.setVisibility(View.GONE);
              loveText.setText(String.format(
                  context.getString(R.string.raahuKaal_will_start), raahuKaalStart, raahuKaalEnd));
              loveText.setTextColor(
                  getResources().getColor(R.color.textcolorhometabbrowinish));
              iconImage.setImageResource(R.drawable.ic_rahu);
              highlightKeywords(loveText);
            }

            if (currentDate.after(raahuKaalStartDate) && currentDate.before(raahuKaalEndDate)) {
              friendsText.setText(context.getString(R.string.now_rahu));
              friendsText.setBackgroundColor(getResources().getColor(R.color.red));
              loveText.setText(String.format(context.getString(R.string.it_started),
                  raahuKaalStart, raahuKaalEnd));
              loveText.setTextColor(
                  getResources().getColor(R.color.textcolorhometabbrowinish));
              friendsText.setTextColor(
                  getResources().getColor(R.color.textcolorhometabbrowinish));
              iconImage.setImageResource(R.drawable.ic_rahu);
              highlightKeywords(loveText);
            }

            if (currentDate.after(raahuKaalEndDate)) {
              friendsText.setText(context.getString(R.string.today_rahukal_over));
              loveText.setText(String.format(context.getString(R.string.it_was_from),
                  raahuKaalStart, raahuKaalEnd));
              loveText.setTextColor(getResources().getColor(R.color.textbrown));

              friendsText.setTextColor(getResources().getColor(R.color.textbrown));
              iconImage.setImageResource(R.drawable.ic_rahuover);
              highlightKeywords(loveText);
            }

            // Abhijit follows the same three strict cases with its own start and end.
            if (currentDate.before(abhijitStartDate)) {
              abhijitTimeText.setVisibility(View.GONE);
              abhijitMuhurthaText.setText(String.format(
                  context.getString(R.string.abhijit_muhurtha_start_at), abhijitStart,
                  abhijitEnd));
              highlightKeywords(abhijitMuhurthaText);
              abhijitMuhurthaText.setTextColor(
                  getResources().getColor(R.color.textcolorhometabbrowinish));
              abhijitIcon.setImageResource(R.drawable.ic_abhijit);
            }

            if (currentDate.after(abhijitStartDate) && currentDate.before(abhijitEndDate)) {
              abhijitTimeText.setText(Html.fromHtml(context.getString(R.string.now_abhijit)));
              abhijitTimeText.setTextColor(getResources().getColor(R.color.green));
              abhijitMuhurthaText.setText(String.format(context.getString(R.string.it_started),
                  abhijitStart, abhijitEnd));
              abhijitMuhurthaText.setTextColor(
                  getResources().getColor(R.color.textcolorhometabbrowinish));
              abhijitIcon.setImageResource(R.drawable.ic_abhijit);
              highlightKeywords(abhijitMuhurthaText);
            }

            if (currentDate.after(abhijitEndDate)) {
              abhijitTimeText.setText(context.getString(R.string.abhijit_over));
              abhijitMuhurthaText.setText(
                  String.format(context.getString(R.string.it_was_from), abhijitStart,
                      abhijitEnd));
              abhijitMuhurthaText.setTextColor(getResources().getColor(R.color.textbrown));
              abhijitTimeText.setTextColor(getResources().getColor(R.color.textbrown));
              abhijitIcon.setImageResource(R.drawable.ic_abhijitover);
              highlightKeywords(abhijitMuhurthaText);
            }
          }
          // The adapter is rebuilt on every load from the rows above.
          LinearLayoutManager layoutManager = new LinearLayoutManager(context);
          panchangaList.setLayoutManager(layoutManager);
          panchangaList.setHasFixedSize(true);
          PanchangaAdapter mAdapter = new PanchangaAdapter(panchangaModels);
          panchangaList.setAdapter(mAdapter);
          mAdapter.notifyDataSetChanged();
          ProductEntry productEntry = new ProductEntry("Panchanga", "N/A", "N/A", "N/A", "N/A",
              "N/A", "N/A", "N/A", new AppCompatActivity(), null);

          if (isPurchased) {
            hideButtons(btnLove, btnLoveUnlock);
          } else {
            btnLove.setVisibility(View.VISIBLE);
          }
        } else {
          // Locked: both buttons show and the details list is hidden; the Rahu and Abhijit
          // summaries stay visible with their last text.
          lockedLayout.setVisibility(View.VISIBLE);
          btnLove.setVisibility(View.VISIBLE);
          btnLoveUnlock.setVisibility(View.VISIBLE);
          detailsLayout.setVisibility(View.GONE);
        }
      } else {
        abhijitSummaryLayout.setVisibility(View.GONE);
        compatibilityLayout.setVisibility(View.GONE);
        showMessage(getResources().getString(R.string.no_data), noDataText, layoutHealth,
            noDataImage);
        hideButtons(btnLove, btnLoveUnlock);
      }
    } catch (Exception e) {
      compatibilityLayout.setVisibility(View.GONE);
      abhijitSummaryLayout.setVisibility(View.GONE);
      showMessage(getResources().getString(R.string.no_data), noDataText, layoutHealth, noDataImage);
      hideButtons(btnLove, btnLoveUnlock);
    }
  }

  /**
   * Routes a response by its index in periodNames to that card's loader, always as period 0,
   * today. Index 7 is the dasa summary: the first element's Prediction text must parse as an
   * object holding Dasa, or the summary is hidden. Codes above 7 do nothing.
   */
  public final void handleResponse(int code, String result) throws JSONException {

    if (code == 0) {
      bindSookshmaPrediction(0, result);
    } else if (code == 1) {
      bindSunsignPrediction(0, result);
    } else if (code == 2) {
      loadMoonSignPrediction(0, result);
    } else if (code == 3) {
      loadNumerologyPrediction(0, result);
    } else if (code == 4) {
      showPrediction(0, result);
    } else if (code == 5) {
      loadMuhurthaPrediction(0, result);
    } else if (code == 6) {
      loadPanchangaPrediction(0, result);
    } else if (code == 7) {
      try {
        // Only index 0 is read, since the crj data is a single element.
        JSONArray jsonArray = new JSONArray(result);
        JSONObject jsonObject = jsonArray.getJSONObject(0);
        if (jsonObject.has("Prediction")) {
          String forecastObject = new JSONArray(result).getJSONObject(0)
              .getString("Prediction");
          crjSummaryLayout.setVisibility(View.VISIBLE);
          showDasaStatus(new JSONObject(forecastObject));
        } else {
          crjSummaryLayout.setVisibility(View.GONE);
        }
      } catch (Exception e) {
        crjSummaryLayout.setVisibility(View.GONE);
        e.printStackTrace();
      }
    }
  }

  /**
   * Titles each card's toolbar and attaches its menu and menu listener. onResume calls this every
   * time, so each menu is cleared before inflating to avoid duplicate items. The panchanga card
   * uses its own menu resource, and the horoscope summary toolbar only gets its title.
   */
  public final void setupToolbars(View view) {
    String toolbarTitle = "";
    Toolbar horoscopeToolbar = view.findViewById(R.id.sookshmapranatoolbar);
    horoscopeToolbar.getMenu().clear();
    toolbarTitle = getResources().getString(R.string.spp_title);
    horoscopeToolbar.setTitle(toolbarTitle);
    horoscopeToolbar.inflateMenu(R.menu.cardtoolbarmenu);
    horoscopeToolbar.setOnMenuItemClickListener(
        new SookshmaPranaMenuListener(YourTodayFragment.this, horoscopeToolbar));

    Toolbar sunsignToolbar = view.findViewById(R.id.sunsigntoolbar);
    sunsignToolbar.getMenu().clear();
    toolbarTitle = getResources().getString(R.string.sunsign);
    sunsignToolbar.setTitle(toolbarTitle);
    sunsignToolbar.inflateMenu(R.menu.cardtoolbarmenu);
    sunsignToolbar.setOnMenuItemClickListener(
        new SunsignMenuListener(YourTodayFragment.this, sunsignToolbar));

    Toolbar moonsignToolbar = view.findViewById(R.id.moonsigntoolbar);
    moonsignToolbar.getMenu().clear();
    toolbarTitle = getResources().getString(R.string.moonsign);
    moonsignToolbar.setTitle(toolbarTitle);
    moonsignToolbar.inflateMenu(R.menu.cardtoolbarmenu);
    moonsignToolbar.setOnMenuItemClickListener(
        new ObjectPairCallback(YourTodayFragment.this, moonsignToolbar));

    Toolbar numerologyToolbar = view.findViewById(R.id.numerologytoolbar);
    numerologyToolbar.getMenu().clear();
    toolbarTitle = getResources().getString(R.string.numerologyswitch);
    numerologyToolbar.setTitle(toolbarTitle);
    numerologyToolbar.inflateMenu(R.menu.cardtoolbarmenu);
    numerologyToolbar.setOnMenuItemClickListener(
        new PairedTaskCallback(YourTodayFragment.this, numerologyToolbar));

    Toolbar mantraToolbar = view.findViewById(R.id.mantratoolbar);
    mantraToolbar.getMenu().clear();
    toolbarTitle = getResources().getString(R.string.manthrahomefrag);
    mantraToolbar.setTitle(toolbarTitle);
    mantraToolbar.inflateMenu(R.menu.cardtoolbarmenu);
    mantraToolbar.setOnMenuItemClickListener(
        new PredictionMenuListener(YourTodayFragment.this, mantraToolbar));

    Toolbar muhurthaToolbar = view.findViewById(R.id.muhurthatoolbar);
    muhurthaToolbar.getMenu().clear();
    toolbarTitle = getResources().getString(R.string.muhurthahomefrag);
    muhurthaToolbar.setTitle(toolbarTitle);
    muhurthaToolbar.inflateMenu(R.menu.cardtoolbarmenu);
    muhurthaToolbar.setOnMenuItemClickListener(
        new MuhurthasMenuListener(YourTodayFragment.this, muhurthaToolbar));

    Toolbar panchangaToolbar = view.findViewById(R.id.todayspanchangatoolbar);
    panchangaToolbar.getMenu().clear();
    toolbarTitle = getResources().getString(R.string.panchangahomefrag);
    panchangaToolbar.setTitle(toolbarTitle);
    panchangaToolbar.inflateMenu(R.menu.newcardtoolbarmenu);
    panchangaToolbar.setOnMenuItemClickListener(
        new PanchangaMenuListener(YourTodayFragment.this, panchangaToolbar));

    Toolbar birthChartToolbar = view.findViewById(R.id.horoscopesummarytoolbar);
    toolbarTitle = getResources().getString(R.string.horoscope_calculations);
    birthChartToolbar.setTitle(toolbarTitle);
  }


    /**
     * Builds share text for one prediction type and passes it to shareLink. link must be a JSON
     * array. Any JSONException outside the Horoscope Summary branch is logged, the wait dialog is
     * closed and a no-data message is shown, so nothing is tracked or shared.
     */
    public final void share(String periodType, String link, String buttonId, boolean isPurchased) {
        String gotHoroscope = yogaNames;
        String gotDosha = doshaName;
        // The wait dialog opened here is closed by shareText once the Branch link is made, or by
        // the JSON catch below.
        YourTodayFragment.this.showWaitDialog(hostActivity);
        String footer;
        String msg = "";
        footer = getResources().getString(R.string.share_footer);

        // Muhurthas, Panchanga and Horoscope Summary have their own heading strings; every other
        // type uses the prediction heading. buttonId fills the heading's placeholder.
        String heading = (periodType.equals("Muhurthas")) ? String.format(getResources().getString(R.string.share_muhurtha), buttonId) : (periodType.equals("Panchanga")) ? String.format(getResources().getString(R.string.share_panchanga), buttonId) : (periodType.equals("Horoscope Summary")) ? String.format(getResources().getString(R.string.share_crj), buttonId) : String.format(getResources().getString(R.string.share_prediction), buttonId);
        try {
            String strGeneral;
            JSONArray predictionList = new JSONArray(link);
            JSONArray career, marriage, business, houseCons;
            JSONObject predictionObject = null;
            // The summary uses index 0. Other types use index 1 only when the caller passes
            // isPurchased and index 1 also says purchased; a caller's true with a stored false
            // still shares index 0.
            if (periodType.equals("Horoscope Summary")) {
                predictionObject = predictionList.getJSONObject(0);
            } else {
                boolean isPurcahsed = predictionList.getJSONObject(1).getBoolean("isPurchased");
                if (isPurchased && isPurcahsed)
                    predictionObject = predictionList.getJSONObject(1);
                else
                    predictionObject = predictionList.getJSONObject(0);

            }


            // These three share one shape: a Prediction object whose own Prediction is HTML,
            // converted here to plain text.
            if (periodType.equals("Sookshma-Prana prediction") || periodType.equals("Sunsign prediction") || periodType.equals("Moonsign prediction")) {
                msg = Html.fromHtml(new JSONObject(predictionObject.get("Prediction").toString()).get("Prediction").toString()).toString();
            } else if (periodType.equals("Numerology prediction")) {

                JSONObject numerologyPredictionObject = new JSONObject(predictionObject.get("Prediction").toString());
                JSONObject object = new JSONObject(numerologyPredictionObject.get("Prediction").toString());
                // Four parts: lucky color, lucky number and lucky direction lines, then a blank
                // line and the day's guideline.
                msg = context.getString(R.string.lucky_colour) + (object.get("LuckyColor")) + "\n" + context.getString(R.string.lucky_number) + (object.get("LuckyNumber")) + "\n" + context.getString(R.string.lucky_direction) + (object.get("LuckyDirection")) + "\n\n" + context.getString(R.string.prediction_txt) + (object.get("NumerologyGuidelineForTheDay"));


            } else if (periodType.equals("Manthra")) {
                JSONObject MantraPredictionObject = new JSONObject(predictionObject.get("Prediction").toString());
                JSONObject object = new JSONObject(MantraPredictionObject.get("Prediction").toString());
                msg = context.getString(R.string.mantra_short) + (object.get("DietyMantraSmall")) + "\n\n" + context.getString(R.string.mantra_long) + (object.get("DietyMantraBig")) + "\n";


            } else if (periodType.equals("Muhurthas")) {
                // Muhurthas are shared from muhurthaList, not from the JSON. An unset list adds no
                // lines, and the JSON must still parse for this point to be reached.
                for (int i = 0; muhurthaList != null && i < muhurthaList.size(); i++) {
                    // Each type on its own line, then one line per time range with its start and
                    // end separated by two spaces.
                    msg += muhurthaList.get(i).getType() + "\n";

                    for (int j = 0; j < muhurthaList.get(i).getData().size(); j++) {
                        MuhurthaTimeModel timeModel = muhurthaList.get(i).getData().get(j);
                        msg += timeModel.getStartTime() + "  " + timeModel.getEndTime() + "\n";

                    }
                }
            } else if (periodType.equals("Panchanga")) {

                JSONObject panchangaObject = new JSONObject(predictionObject.get("Prediction").toString());
                JSONObject object = new JSONObject(panchangaObject.get("Prediction").toString());
                // One labeled line per field, with the star-change line appended last when it is
                // not a single space.
                msg = context.getString(R.string.day) + (object.get("Day")) + "\n" + context.getString(R.string.weekday) + (object.get("DOW")) + "\n" + context.getString(R.string.month) + (object.get("Month")) + "\n" + context.getString(R.string.year) + (object.get("Year")) + "\n" + context.getString(R.string.star) + (object.get("Star")) + "\n" + context.getString(R.string.tithi) + (object.get("Tithi")) + "\n" + context.getString(R.string.panchanga_raahukaal_start) + (object.get("RaahuKaalStart")) + "\n" + context.getString(R.string.panchanga_raahukaal_end) + (object.get("RaahuKaalEnd")) + "\n" + context.getString(R.string.panchanga_abhijit_start_at) + (object.get("AbhijitStart")) + "\n" + context.getString(R.string.panchanga_abhijit_end) + (object.get("AbhijitEnd")) + "\n" + context.getString(R.string.today_prediction) + (object.get("DiaryFirstPrediction")) + "\n";
                if (!object.get("StarChangetime").equals(" ")) {
                    msg += context.getString(R.string.star_remains) + (object.get("StarChangetime")) + "\n";
                }
            } else if (periodType.equals("Horoscope Summary")) {
                // Counts the favourable periods for career, marriage, house construction and
                // business. A JSONException here is only logged: msg stays empty, and the heading
                // and footer are still shared.
                try {

                    JSONObject my = new JSONObject(predictionObject.get("Prediction").toString());
                    JSONObject showobj = new JSONObject(my.getString("Favourable"));
                    houseCons = new JSONArray(showobj.getString("House"));
                    marriage = new JSONArray(showobj.getString("Marriage"));
                    career = new JSONArray(showobj.getString("Career"));
                    business = new JSONArray(showobj.getString("Business"));
                    strGeneral = context.getString(R.string.ihave);
                    if (!gotHoroscope.equals(""))
                        strGeneral += gotHoroscope + context.getString(R.string.yogas_and);
                    if (!gotHoroscope.equals("") && !gotDosha.equals(""))
                        strGeneral += context.getString(R.string.and) + gotDosha + context.getString(R.string.dosha_horoscope);
                    else if (gotHoroscope.equals("") && !gotDosha.equals(""))
                        strGeneral += gotDosha + context.getString(R.string.dosha_horoscope);

                    // With no yoga or dosha names the counts follow the I-have text directly;
                    // otherwise the my-horoscope and also-excellent-time texts come between.
                    if (gotHoroscope.equals("") && gotDosha.equals("")) {
                        msg = strGeneral + context.getString(R.string.career) + career.length() + context.getString(R.string.excellent_time_periods) + context.getString(R.string.marriage) + marriage.length() + context.getString(R.string.excellent_time_periods) + context.getString(R.string.house_construction) + houseCons.length() + context.getString(R.string.excellent_time_periods) + context.getString(R.string.business) + business.length() + context.getString(R.string.excellent_time_periods);
                    } else {
                        msg = strGeneral + context.getString(R.string.my_horoscope) + context.getString(R.string.also_excellent_time) + context.getString(R.string.career) + career.length() + context.getString(R.string.excellent_time_periods) + context.getString(R.string.marriage) + marriage.length() + context.getString(R.string.excellent_time_periods) + context.getString(R.string.house_construction) + houseCons.length() + context.getString(R.string.excellent_time_periods) + context.getString(R.string.business) + business.length() + context.getString(R.string.excellent_time_periods);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            MoEngageEventTracker.setShareActions(context, "Your today", periodType);
            com.google.firebase.appindexing.e.b(context).c(YourTodayFragment.this.buildShareAction());
            // Heading, blank line, message, blank line, footer.
            shareWithBranchLink(heading + "\n\n" + (msg) + "\n\n" + footer);


        } catch (JSONException e) {
            e.printStackTrace();
            // Closes the wait dialog opened above and shows a no-data toast.
            dismissProgress();
            Toast.makeText(context, getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();

        }


    }



    /**
     * Fills the sookshma prana card from index 0 for period 0 or index 1 otherwise, in the same
     * pattern as the other cards, and shows until when the prediction applies. The view is tracked
     * as Unmasked when purchased and Masked when not.
     */
    public final void bindSookshmaPrediction(int period, String prediction) {
        try {
            JSONArray jsonArray = new JSONArray(prediction);
            JSONObject details = jsonArray.getJSONObject(0);
            JSONObject details1 = jsonArray.getJSONObject(1);
            if (details.has("error") || details1.has("error")) {

                showMessage(this.getResources().getString(
                        R.string.no_data), luckView, contentLayout, lockIcon);
                YourTodayFragment.hideButtons(btnDaily, btnDailyUnlock);

            } else {
                lockIcon.setVisibility(View.GONE);
                luckView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                JSONObject jsonObject;
                boolean isPurchased;
                // Period 0 reads today's element and any other period the next one; the purchase
                // flag comes from the same element.
                if (period == 0) {
                    jsonObject = details.getJSONObject("Prediction");
                    isPurchased = details.getBoolean("isPurchased");
                    String utc = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(LocalDateTime.now());
                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(utc);


                    String currentDate = getResources().getString(R.string.string_today) + date.toString().substring(0, 10);
                    String prediction1 = getResources().getString(R.string.as_per_sookshma) + jsonObject.getString("Prediction");


                } else {
                    jsonObject = details1.getJSONObject("Prediction");
                    isPurchased = details1.getBoolean("isPurchased");
                }


                if (period == 0 || (period == 1 && isPurchased)) {

                    sookshmaContentLayout.setVisibility(View.VISIBLE);
                    sookshmaLockedLayout.setVisibility(View.GONE);
                    // End is reformatted for display: a time part of 18:45:00 shows as 06:45 PM
                    // after the month name and day.
                    String dateString = jsonObject.getString("End");
                    try {
                        // The End time is read with a 24-hour hour field. If parsing fails, the
                        // raw End text is shown unchanged.
                        DateFormat readFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        DateFormat writeFormat = new SimpleDateFormat("MMMM dd, hh:mm a", Locale.ENGLISH);
                        Date date = null;

                        date = readFormat.parse(dateString);
                        dateString = writeFormat.format(date);


                    } catch (Exception ignored) {
                    }
                    // The applicable text, a space, then the formatted End or, when it did not
                    // parse, the raw value.
                    dateText.setText(getResources().getString(R.string.applicable) + " " + dateString);
                    sookshmaPredictionText.setText(Html.fromHtml(jsonObject.getString("Prediction")));
                    YourTodayFragment.this.highlightKeywords(sookshmaPredictionText);

                    ProductEntry entry = new ProductEntry("Home Screen Your Today", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", new AppCompatActivity(), null);

                    // Purchased hides both buttons; otherwise only the next button is shown.
                    if (isPurchased) {
                        MoEngageEventTracker.setProductViewActions(context, entry, "Unmasked");
                        hideButtons(btnDaily, btnDailyUnlock);
                    } else {
                        MoEngageEventTracker.setProductViewActions(context, entry, "Masked");
                        btnDaily.setVisibility(View.VISIBLE);

                    }


                } else {
                    btnDaily.setVisibility(View.VISIBLE);
                    btnDailyUnlock.setVisibility(View.VISIBLE);

                    sookshmaContentLayout.setVisibility(View.GONE);
                    sookshmaLockedLayout.setVisibility(View.VISIBLE);

                }


            }
        } catch (Exception e) {


            showMessage(this.getResources().getString(
                    R.string.no_data), luckView, contentLayout, lockIcon);
            hideButtons(btnDaily, btnDailyUnlock);

        }

    }

    /**
     * Fills the sun sign card like the moon sign one: index 0 for period 0, index 1 otherwise,
     * content for today or a purchased next period and the locked layout otherwise. On error data
     * the message replaces sunSignLayout, the card layout found as sunsign_layout, while
     * loadPredictionsForType hides only the content layout.
     */
    public final void bindSunsignPrediction(int period, String prediction) {
        try {
            JSONArray jsonArray = new JSONArray(prediction);
            JSONObject details = jsonArray.getJSONObject(0);
            JSONObject details1 = jsonArray.getJSONObject(1);
            if (details.has("error") || details1.has("error")) {

                showMessage(this.getResources().getString(
                        R.string.no_data), sunSignErrorText, sunSignLayout, sunSignErrorImage);
                YourTodayFragment.hideButtons(btnMonthly, btnMonthlyUnlock);

            } else {

                sunSignErrorText.setVisibility(View.GONE);
                sunSignErrorImage.setVisibility(View.GONE);
                sunSignLayout.setVisibility(View.VISIBLE);
                JSONObject jsonObject;
                boolean isPurchased;
                if (period == 0) {
                    jsonObject = details.getJSONObject("Prediction");
                    isPurchased = details.getBoolean("isPurchased");
                    String utc = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(LocalDateTime.now());
                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(utc);

                    String currentDate = getResources().getString(R.string.string_today) + date.toString().substring(0, 10);
                    String prediction1 = getResources().getString(R.string.as_per_sunsign) + Html.fromHtml(jsonObject.getString("Prediction"));


                } else {
                    jsonObject = details1.getJSONObject("Prediction");
                    isPurchased = details1.getBoolean("isPurchased");

                }


                if (period == 0 || (period == 1 && isPurchased)) {

                    sunSignContentLayout.setVisibility(View.VISIBLE);
                    sunSignLockedLayout.setVisibility(View.GONE);
                    try {
                        // These flags put each block element (paragraph, div, heading, list, list
                        // item, blockquote) after a single line break instead of a blank line.
                        YourTodayFragment.this.descriptionView.setText(Html.fromHtml(jsonObject.getString("Prediction"), Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING));
                        YourTodayFragment.this.highlightKeywords(descriptionView);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Value sets the zodiac image, the bold sign name when non-empty, and the
                    // zodiac user attribute.
                    zodiacImage.setBackgroundResource(presenter.getZodiacImage(jsonObject.getString("Value")));
                    if (!jsonObject.getString("Value").equals("")) {

                        SpannableStringBuilder WordtoSpan = new SpannableStringBuilder(presenter.getZodiacSign(jsonObject.getString("Value")));
                        WordtoSpan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, WordtoSpan.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        YourTodayFragment.this.sunSignText.setText(WordtoSpan);
                        YourTodayFragment.this.highlightKeywords(sunSignText);

                    }
                    MoEngageEventTracker.setUserAttributeZodiacSign(context, jsonObject.getString("Value"));

                    ProductEntry entry = new ProductEntry("Sunsign", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", new AppCompatActivity(), null);

                    if (isPurchased)
                        YourTodayFragment.hideButtons(btnMonthly, btnMonthlyUnlock);
                    else {

                        btnMonthly.setVisibility(View.VISIBLE);

                    }


                } else {
                    sunSignContentLayout.setVisibility(View.GONE);
                    btnMonthly.setVisibility(View.VISIBLE);
                    btnMonthlyUnlock.setVisibility(View.VISIBLE);
                    sunSignLockedLayout.setVisibility(View.VISIBLE);

                }


            }
        } catch (Exception e) {


            showMessage(this.getResources().getString(
                    R.string.no_data), sunSignErrorText, sunSignLayout, sunSignErrorImage);
            YourTodayFragment.hideButtons(btnMonthly, btnMonthlyUnlock);

        }

    }


    /**
     * Shows the orders entry and hides the compatibility block when the launcher reports an end
     * position above 0 or the purchase history holds any purchase; with neither, the reverse.
     */
    public final void updateCartVisibility() {
        if (LauncherActivity.Companion.getInstance().getEndPosition() > 0) {
            callCenterLayout.setVisibility(View.VISIBLE);
            cartEmptyLayout.setVisibility(View.GONE);
        } else {
            PurchaseHistoryDbHelper dbHelper = PurchaseHistoryDbHelper.getInstance(context);
            int count = dbHelper.getPurchaseCount(context);
            if (count > 0) {
                callCenterLayout.setVisibility(View.VISIBLE);
                cartEmptyLayout.setVisibility(View.GONE);
            } else {
                callCenterLayout.setVisibility(View.GONE);
                cartEmptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    // Creates a Branch short link and shares it together with the given text
    public final void shareWithBranchLink(String shareMessage) {
        // The share is tracked before the link exists, so it is counted even when link creation
        // fails.
        BranchEventTracker.setShareEvent(context, branchEventName, shareMessage);
        String userId = StaticMethods.GetServerUserId(context);
        BranchUniversalObject universalObject = new BranchUniversalObject();
        // The link carries the user id as metadata and the position, category and share time in
        // milliseconds as control parameters; the canonical id 0 is the same for every share.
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
        String sharingTime = Long.toString(Calendar.getInstance().getTimeInMillis());
        linkProperties.addControlParameter("sharing_time", sharingTime);
        universalObject.generateShortUrl(context, linkProperties, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                // Only a created link opens the share sheet; on an error shareText is not called,
                // so neither the sheet nor its dialog dismissal happens.
                if (error == null) {
                    shareText(shareMessage + " - " + url);
                }
            }
        });
    }

    //Get Prediction Data if Date Changed
    public final void getPredictions() {

        // Refetches only when online and the stored fetch date differs from the start date. It
        // sets isLoadingPredictions, so fetchPredictionData ignores its calls until this fetch
        // completes.
        if (StaticMethods.isNetworkAvailable(context)) {
            if (!CurrentSelectedStaticVariables.apiCallDate.equals(ApiDataProcess.getStartDate())) {
                isLoadingPredictions = true;
                if (isScreenActive)
                    showWaitDialog(hostActivity);
                new ApiDataProcess(new ApiDataProcess.ApiResponseListener() {
                    @Override
                    public void onApiCompleted() {
                        isLoadingPredictions = false;
                        if (isScreenActive) {
                            dismissProgress();
                            // Set to null so the next showWaitDialog builds a fresh dialog.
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
        // createChooser shows the system chooser every time, even when a default app is set.
        startActivity(Intent.createChooser(sendIntent, null));

        dismissProgress();
    }

    /**
     * Shows the shared wait dialog, creating it once when missing; back can cancel it, an outside
     * tap cannot. Nothing happens unless isScreenActive, and errors from creating or showing it
     * are swallowed. A dialog created for an earlier activity is reused as long as progressDialog
     * holds it.
     */
    public final void showWaitDialog(AppCompatActivity activity) {
        try {
            if (isScreenActive) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(true);
                    progressDialog.setMessage(activity.getString(R.string.please_wait));
                }
            }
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
     * Copies the five notification switches into the map under the keys onViewCreated defaults:
     * switchCompat panchanga, rahukalamSwitchCompat rahukaal, switchCompat1 morningAbhijith,
     * abhijithSwitchCompat abhijith, switchCompat2 morningRahukaal. The parameter order differs
     * from the key order, so callers must pass the switches in this order.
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

    /**
     * Offers the rating sheet when not yet rated: Boolean.valueOf makes a missing preference, or
     * any value other than "true", count as false.
     */
    public final void askForRating() throws Exception {                  //Ask For Rating
        if (Objects.equals(Boolean.valueOf(AppPreferences.getStringPreference(appContext,
                CurrentSelectedStaticVariables.tagSharedPreferences, "rating")), Boolean.FALSE)) {
            int askRatingCount = SharedPreferenceMethods.getIntFromSharedPreference(context, "app_open_count");
            int askForRateOpenIntervel = Integer.parseInt(StaticMethods.getAppRemoteConfig().getString("ask_rating_interval"));
            int askForRateIntervel = Integer.parseInt(StaticMethods.getAppRemoteConfig().getString("ask_rating_progressive_interval"));
            // Shown when the open count equals the first interval, and after it on every multiple
            // of the progressive interval: with 5 and 10, counts 5, 10 and 20 show it, 15 does
            // not. Non-numeric config throws NumberFormatException, and a zero progressive
            // interval throws ArithmeticException once the count passes the first interval.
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
                // Back and outside taps don't close the sheet; only its two buttons act on it.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // The count goes up by one only when the sheet is shown, and is stored back.
                ++askRatingCount;
                SharedPreferenceMethods.setIntToSharedPreference(context, "app_open_count", askRatingCount);
            }
        }

    }

    // Opens the category only when data for the next period is already stored
    public final void openIfDataAvailable(String category) throws Exception {
        // Sookshma checks the period after the one holding the current date; in-app product
        // categories check the date getDate(1, …) gives from the start date; other categories open
        // without a check.
        if (category.equals("sookshma_predictions")) {
            DatabaseHandler handler = databaseHandler;
            if (handler.isNextSookshmaPranaAvailable(handler.getSookshmaPranaStartDate(apiDataProcess.getCurrentDate()))) {
                openPrediction(category);
            } else {
                StaticMethods.noDataError(context, LauncherActivity.Companion.getInstance().internetErrorText);
            }
        } else if (StaticMethods.getInappProducts(hostActivity).contains(category)) {
            if (databaseHandler.isNextDailyHoroscopeAvailable(apiDataProcess.getDate(1, dateFormat.parse(ApiDataProcess.getStartDate())), category)) {
                openPrediction(category);
            } else {
                StaticMethods.noDataError(context, LauncherActivity.Companion.getInstance().internetErrorText);
            }
        } else {
            openPrediction(category);
        }
    }

    /**
     * Every button field must be assigned before this runs, or setOnClickListener throws
     * NullPointerException. Each card's buttons buy that card's product, as the card loaders
     * name them (btnLove/btnLoveUnlock panchanga, btnHealth/btnHealthUnlock mantra, btnDaily
     * sookshma, btnCareer numerology, btnYearly moon sign).
     */
    public final void setupPredictionButtons() {
        btnHealthUnlock.setOnClickListener(new SupportActionClickListener(this, 3));
        btnMonthlyUnlock.setOnClickListener(new com.alvorio.dailyhoroscope.phaseII.views.activity.ActionDispatchClickListener(this, 2));
        btnWeeklyUnlock.setOnClickListener(new PrivacyClickListener(this, 2));
        btnCareerUnlock.setOnClickListener(new com.alvorio.dailyhoroscope.view.prediction.activity.ButtonClickListener(this, 1));
        btnYearlyUnlock.setOnClickListener(new com.alvorio.dailyhoroscope.phaseII.views.activity.DismissListener(this, 3));
        btnDailyUnlock.setOnClickListener(new com.alvorio.dailyhoroscope.phaseII.views.activity.ActionContextMenuClickListener(this, 2));
        btnLoveUnlock.setOnClickListener(new com.alvorio.dailyhoroscope.phaseII.views.activity.ActionClickListener(this, 2));
        btnYearly.setOnClickListener(new FragmentClickListener(this, 0));
        btnDaily.setOnClickListener(new com.alvorio.dailyhoroscope.phaseII.views.activity.MultiActionClickListener(this, 4));
        btnMonthly.setOnClickListener(new com.alvorio.dailyhoroscope.phaseII.views.activity.user.MultiActionClickListener(this, 2));
        btnCareer.setOnClickListener(new MultiActionClickHandler(this, 3));
        btnLove.setOnClickListener(new PanchangaPurchaseClickListener(this, 2));
        btnWeekly.setOnClickListener(new com.alvorio.dailyhoroscope.phaseII.views.activity.MuhurthaPurchaseClickListener(this, 2));
        btnHealth.setOnClickListener(new com.alvorio.dailyhoroscope.phaseII.views.activity.user.UserAddClickListener(this, 1));
    }

    @Override
    public final void getProductDetails(String productId) {
        showProgressWindow(context);
        this.presenter.getProductFeatures(productId);
    }

    /**
     * Wires the top-of-screen controls and the card tab texts. onResume runs it on every resume;
     * setOnClickListener replaces earlier listeners, so repeats don't stack.
     */
    public final void setupViews(View view) {                      //Views In Top Of Fragment
        // Reloads every card when online; the spinner stops at once either way, since the load
        // runs synchronously on this thread.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (StaticMethods.isNetworkAvailable(context))
                try {
                    loadPredictionsForType("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            swipeRefreshLayout.setRefreshing(false);
        });
        String Gender = StaticMethods.getDefaultUser(context).getUserGender();
        // A Male default profile starts on the male tab with the her-sun-sign label; any other
        // value starts on the female tab.
        if (Gender.equals("Male")) {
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

                selectedGender = "Male";
                infoText.setBackgroundResource(R.drawable.bg_pink_left_curved);
                femaleTab.setBackgroundResource(R.drawable.linrightcurvedpurple);
                genderText.setText(R.string.her_sunsign_is);
                try {
                    boySpinner.setSelection(0);
                    girlSpinner.setSelection(0);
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
                    girlSpinner.setSelection(0);
                } catch (Exception e) {

                }
            }
        });
        muhurthaLayout.setOnClickListener(new OpenMuhurthaIfAvailableClickListener(this));
        muhurthaSummaryText.setOnClickListener(new com.alvorio.dailyhoroscope.phaseII.views.activity.CartBackClickListener(this, 1));
        compatibilityLayout.setOnClickListener(new PanchangaScrollClickListener(this, 1));
        friendsText.setOnClickListener(new ContextMenuActionClickListener(this, 2));
        loveText.setOnClickListener(new ShippingActionClickListener(this, 1));
        abhijitSummaryLayout.setOnClickListener(new com.alvorio.dailyhoroscope.blog.MultiActionClickListener(this, 1));
        abhijitMuhurthaText.setOnClickListener(new com.alvorio.dailyhoroscope.view.compatibility.DispatchClickListener(this, 1));
        abhijitTimeText.setOnClickListener(new com.alvorio.dailyhoroscope.blog.MultiActionClickListener(this, 1));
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
        articleText.setOnClickListener(new com.alvorio.dailyhoroscope.blog.MultiActionClickListener(this, 1));
        readMoreText.setOnClickListener(new MultiActionClickListener(this, 0));
        dayText.setOnClickListener(new ReportButtonClickListener(this, 1));
        monthText.setOnClickListener(new PredictionTabClickListener(this, 1));
        // The place field disables itself while the picker is open; onActivityResult for
        // placeRequestCode enables it again, so a second tap cannot open another picker. Offline
        // it stays enabled.
        locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StaticMethods.isNetworkAvailable(context)) {
                    locationText.setEnabled(false);
                    final Intent intent = new Intent(context, SolarPlacesActivity.class);
                    intent.putExtra("navFrom", "CurrentCity");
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
        if (resultCode == 5) {
            Toast.makeText(context, getResources().getString(R.string.place_result_error), Toast.LENGTH_SHORT).show();
        } else if (resultCode == 6) {
            Toast.makeText(context, getResources().getString(R.string.place_api_error), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, getResources().getString(R.string.place_cancelled), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the price breakdown for productKey from the pricing JSON, with a pay button. The
     * payable amount is the base price minus the default, app and coupon discounts: 499 - (100 +
     * 50 + 0) = 349. Amounts must be integer strings; a non-integer throws NumberFormatException,
     * which the JSONException catch does not take.
     */
    public final void showPurchaseDialog(String priceDetails, String productKey) {
        try {
            Dialog dialog = new Dialog(context);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setContentView(R.layout.dialog_purchase);
            TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
            TextView reportPriceView = (TextView) dialog.findViewById(R.id.txtreportprice);
            TextView promotionalView = (TextView) dialog.findViewById(R.id.txtpromotional);
            TextView discountView = (TextView) dialog.findViewById(R.id.txtdiscount);
            TextView payableView = (TextView) dialog.findViewById(R.id.txtpayable);
            TextView couponDiscountView = (TextView) dialog.findViewById(R.id.coupondiscount);
            View couponLayout = (LinearLayout) dialog.findViewById(R.id.couponlayout);
            // priceDetails is the pricing string from the price API response, parsed here as an
            // object.
            JSONObject priceObject = new JSONObject(priceDetails);
            Set<String> inappProducts = StaticMethods.getInappProducts(context);
            String skuProducts = StaticMethods.getSkuProducts(context, productKey);
            String buyTitle = context.getString(R.string.buy) + skuProducts;
            String buyTomorrowTitle = context.getString(R.string.buy_tomorrow) + skuProducts;
            // In-app mantra, panchanga and numerology use the buy-tomorrow title; every other
            // product, in-app or not, the plain buy title.
            if (inappProducts.contains(productKey)) {
                if (!productKey.equals("mantra") && !productKey.equals("panchanga") && !productKey.equals("numerology")) {
                    titleView.setText(buyTitle);
                } else {
                    titleView.setText(buyTomorrowTitle);
                }
            } else {
                titleView.setText(buyTitle);
            }
            String defaultDiscount = "-" + priceObject.getString("defaultDiscount");
            String appDiscount = "-" + priceObject.getString("appDiscount");
            reportPriceView.setText(priceObject.getString("basePrice"));
            promotionalView.setText(defaultDiscount);
            discountView.setText(appDiscount);
            // The coupon row hides only for a couponDiscount of "0". When the key is absent the
            // row is shown and reading it throws JSONException, so the dialog is never shown.
            if (priceObject.has("couponDiscount") && priceObject.getString("couponDiscount").equals("0")) {
                couponLayout.setVisibility(View.GONE);
            } else {
                couponLayout.setVisibility(View.VISIBLE);
                couponDiscountView.setText("-" + priceObject.getString("couponDiscount"));
            }
            int payable = Integer.parseInt(priceObject.getString("basePrice"))
                    - (Integer.parseInt(priceObject.getString("defaultDiscount"))
                    + Integer.parseInt(priceObject.getString("appDiscount"))
                    + Integer.parseInt(priceObject.getString("couponDiscount")));
            payableView.setText(String.valueOf(payable));
            ((Button) dialog.findViewById(R.id.btnpayment)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Online, the payable amount goes to onProductSelected as the price; offline
                    // shows the retry message. The dialog closes either way.
                    if (StaticMethods.isNetworkAvailable(context)) {
                        System.currentTimeMillis();
                        StaticMethods.GetServerUserId(context);
                        StaticMethods.getLanguageCode(context);
                        currentSelection = productKey;
                        onProductSelected(productKey, String.valueOf(payable));
                    } else {
                        StaticMethods.retry(context, LauncherActivity.Companion.getInstance().retryView);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty type loads every entry of periodNames in order. The first response other than crj's
     * with an "error" key stops the loop, hides every section's buttons and shows no-data
     * everywhere. Sections
     * handled before that point keep their rendered content. Each response must be a JSON array
     * with an object at index 0, or a JSONException propagates.
     */
    public final void loadPredictionsForType(String type) throws Exception {
        if (type.equals("")) {
            for (int index = 0; index < periodNames.length; index++) {
                String response = getPredictionForType(periodNames[index]);
                // Stops at the first card other than crj whose index 0 carries error; an error
                // only at index 1 passes this test, and that card's loader shows no-data itself. A
                // crj error goes on to handleResponse, which hides the dasa summary.
                if (index != 7 && new JSONArray(response).getJSONObject(0).has("error")) {
                    hideButtons(sookshmaButton, sookshmaAltButton);
                    hideButtons(sunSignButton, sunSignAltButton);
                    hideButtons(secondSunSignButton, secondSunSignAltButton);
                    hideButtons(firstPredictionButton, firstPredictionAltButton);
                    hideButtons(secondPredictionButton, secondPredictionAltButton);
                    hideButtons(thirdPredictionButton, thirdPredictionAltButton);
                    hideButtons(fourthPredictionButton, fourthPredictionAltButton);
                    showMessage(getResources().getString(R.string.no_data), sookshmaMessageText, sookshmaMessageLayout,
                            sookshmaMessageImage);
                    showMessage(getResources().getString(R.string.no_data), firstPredictionMessageText,
                            firstPredictionMessageLayout, firstPredictionMessageImage);
                    showMessage(getResources().getString(R.string.no_data), sunSignMessageText, sunSignMessageLayout,
                            sunSignMessageImage);
                    showMessage(getResources().getString(R.string.no_data), secondSunSignMessageText,
                            secondSunSignMessageLayout, secondSunSignMessageImage);
                    showMessage(getResources().getString(R.string.no_data), secondPredictionMessageText,
                            secondPredictionMessageLayout, secondPredictionMessageImage);
                    showMessage(getResources().getString(R.string.no_data), fourthPredictionMessageText,
                            fourthPredictionMessageLayout, fourthPredictionMessageImage);
                    showMessage(getResources().getString(R.string.no_data), thirdPredictionMessageText,
                            thirdPredictionMessageLayout, thirdPredictionMessageImage);
                    return;
                }
                handleResponse(index, response);
            }
            return;
        }
        switch (type) {
            case "sookshma_predictions": {
                String response = getPredictionForType(periodNames[0]);
                if (!new JSONArray(response).getJSONObject(0).has("error")) {
                    handleResponse(0, response);
                } else {
                    hideButtons(sookshmaButton, sookshmaAltButton);
                    showMessage(getResources().getString(R.string.no_data), sookshmaMessageText, sookshmaMessageLayout,
                            sookshmaMessageImage);
                }
                break;
            }
            // Here a crj error leaves the summary as it was, unlike the full load above.
            case "crj": {
                String response = getPredictionForType(periodNames[7]);
                if (!new JSONArray(response).getJSONObject(0).has("error")) {
                    handleResponse(7, response);
                }
                break;
            }
            case "predictions": {
                // Indices 1, 2 and 7 belong to the sun sign and crj sections
                for (int index = 1; index < periodNames.length; index++) {
                    if (index != 1 && index != 2 && index != 7) {
                        String response = getPredictionForType(periodNames[index]);
                        // An error at index 3, 4, 5 or 6 stops the loop, so the cards after it are
                        // not loaded and all four show no-data, those already filled included.
                        if (new JSONArray(response).getJSONObject(0).has("error")) {
                            hideButtons(firstPredictionButton, firstPredictionAltButton);
                            hideButtons(secondPredictionButton, secondPredictionAltButton);
                            hideButtons(thirdPredictionButton, thirdPredictionAltButton);
                            hideButtons(fourthPredictionButton, fourthPredictionAltButton);
                            showMessage(getResources().getString(R.string.no_data), firstPredictionMessageText,
                                    firstPredictionMessageLayout, firstPredictionMessageImage);
                            showMessage(getResources().getString(R.string.no_data), secondPredictionMessageText,
                                    secondPredictionMessageLayout, secondPredictionMessageImage);
                            showMessage(getResources().getString(R.string.no_data), thirdPredictionMessageText,
                                    thirdPredictionMessageLayout, thirdPredictionMessageImage);
                            showMessage(getResources().getString(R.string.no_data), fourthPredictionMessageText,
                                    fourthPredictionMessageLayout, fourthPredictionMessageImage);
                            return;
                        }
                        handleResponse(index, response);
                    }
                }
                break;
            }
            // The moon sign card loads only when the sun sign data is usable, and its own error is
            // left to loadMoonSignPrediction.
            case "sun_sign_prediction": {
                String response = getPredictionForType(periodNames[1]);
                if (!new JSONArray(response).getJSONObject(0).has("error")) {
                    handleResponse(1, response);
                    handleResponse(2, getPredictionForType(periodNames[2]));
                } else {
                    hideButtons(sunSignButton, sunSignAltButton);
                    hideButtons(secondSunSignButton, secondSunSignAltButton);
                    showMessage(getResources().getString(R.string.no_data), sunSignMessageText, sunSignMessageLayout,
                            sunSignMessageImage);
                    showMessage(getResources().getString(R.string.no_data), secondSunSignMessageText,
                            secondSunSignMessageLayout, secondSunSignMessageImage);
                }
                break;
            }
            // Any other type does nothing; openPrediction sends categories without a card here.
            default:
                break;
        }
    }

    /**
     * Sookshma data is keyed by the current date alone; other categories by the start date and the
     * date getDate(1, …) gives from it, read in yyyyMMdd form.
     */
    public final String[] getDateRange(String type) throws ParseException {
        if (type.equals("sookshma_predictions")) {
            return new String[]{apiDataProcess.getCurrentDate()};
        }
        return new String[]{ApiDataProcess.getStartDate(),
                apiDataProcess.getDate(1, dateFormat.parse(ApiDataProcess.getStartDate()))};
    }

    // Later matches take precedence over earlier ones
    public final int getGodImage(String god) {
        // A god matches when its resource name contains the given text or the text equals its
        // numeric id; no match gives 0. Example: "5" gives Vishnu, "6" Mahalakshmi, and "8" with
        // no name match gives 0.
        int imageRes = !getResources().getString(R.string.lord_surya).contains(god)
                && !god.equals("1") ? 0 : R.drawable.godsurya;
        imageRes = getResources().getString(R.string.lord_shiva).contains(god)
                || god.equals("2") ? R.drawable.godshiva : imageRes;
        imageRes = getResources().getString(R.string.lord_hanuman).contains(god)
                || god.equals("3") ? R.drawable.godhanuman : imageRes;
        imageRes = getResources().getString(R.string.lord_krishna).contains(god)
                || god.equals("4") ? R.drawable.godkrishna : imageRes;
        imageRes = getResources().getString(R.string.lord_ayyappa).contains(god)
                || god.equals("7") ? R.drawable.godayyappa : imageRes;
        imageRes = getResources().getString(R.string.lord_vishnu).contains(god)
                || god.equals("5") ? R.drawable.godvishnu : imageRes;
        return getResources().getString(R.string.goddess_mahalakshmi).contains(god)
                || god.equals("6") ? R.drawable.godlaxmi : imageRes;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(hostActivity);
        if (requestCode == 9001) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            if (result.isSuccess()) {
                final GoogleSignInAccount acct = result.getSignInAccount();
                if (acct != null) {

                    // The shared link dialog is created on first use, and again on this screen
                    // when it is not showing. The one shown is passed to linkWithCredentials below.
                    if (StaticMethods.progressDialogGoogleLink == null) {
                        StaticMethods.showProgressDialogGoogleLink(hostActivity);
                    }

                    if (!StaticMethods.progressDialogGoogleLink.isShowing()) {
                        StaticMethods.showProgressDialogGoogleLink(hostActivity);
                    }

                    // Once linked, the stored sign-in reason resumes what needed it: TodayContent
                    // prices again, TodayContentHighlight resumes the highlighted product. The
                    // reason is then cleared.
                    new GoogleSync(new GoogleSync.LoginCallback() {
                        @Override
                        public final void onLoginResult(String result) {
                            if (AppConstants.userSignIn.equals("TodayContent")) {
                                refreshPrice();
                            } else if (AppConstants.userSignIn.equals("TodayContentHighlight")) {
                                onProductSelected(currentSelection, "");
                            }
                            AppConstants.userSignIn = "";
                        }
                    }, hostActivity).linkWithCredentials(acct, StaticMethods.progressDialogGoogleLink);
                }
            } else {
                if (StaticMethods.progressDialogGoogleLink != null && StaticMethods.progressDialogGoogleLink.isShowing())
                    StaticMethods.progressDialogGoogleLink.dismiss();
                // A failed sign-in closes the link dialog and logs an analytics event; nothing is
                // retried.
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "link with google failed");
                mFirebaseAnalytics.logEvent("anonymous_login_linking_failed", bundle);
            }
        } else if (requestCode == placeRequestCode) {
            // The picker's result codes: 0 cancelled, 5 place not found, 7 internet error
            // (relaunch autocomplete), RESULT_OK from that autocomplete, 6 failed API and 4
            // success; each error is tracked with its own label.
            if (resultCode == 0) {
                /*Error occurred or canceled*/
                showPlaceError(0);
                MoEngageEventTracker.setFieldViewActionsForReg(context, "Your Today", "Current location", "User cancelled error");
            } else if (resultCode == 5) {
                /*When place is not found*/
                showPlaceError(5);
                MoEngageEventTracker.setFieldViewActionsForReg(context, "Your Today", "Current location", "Place not found error");
            } else if (resultCode == 7) {
                /*Internet error*/
                MoEngageEventTracker.setFieldViewActionsForReg(context, "Your Today", "Current Location", "Internet error");
                // Reopens Google Places autocomplete under the same request code, so its result
                // comes back here as RESULT_OK.
                final List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
                Intent intentTwo = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields).build(context);
                startActivityForResult(intentTwo, 11);
            } else if (resultCode == android.app.Activity.RESULT_OK) {
                /*Place picked in the relaunched overlay*/
                Place place = Autocomplete.getPlaceFromIntent(data);
                // Rewrites the picked place into the picker's success form, ADDRESS plus LAT_LNG
                // as "latitude,longitude" (12.97 and 77.59 give "12.97,77.59"), and reruns this
                // method with result code 4.
                Intent placeIntent = new Intent().putExtra("ADDRESS", place.getAddress())
                        .putExtra("LAT_LNG", place.getLatLng().latitude + "," + place.getLatLng().longitude);
                onActivityResult(requestCode, 4, placeIntent);
            } else if (resultCode == 6) {
                /*Failed API*/
                MoEngageEventTracker.setFieldViewActionsForReg(context, "Your Today", "Current location", "Failed API error");
                showPlaceError(6);
            } else if (resultCode == 4) {
                MoEngageEventTracker.setFieldViewActionsForReg(context, "Your Today", "Current location", "Success");
                if (data != null) {
                    showWaitDialog(hostActivity);
                    String place_address = data.getStringExtra("ADDRESS");
                    if (!place_address.equals("")) {
                        String latLngString = data.getStringExtra("LAT_LNG");
                        MoEngagePushTracker.selectedAddress = place_address;
                        if (StaticMethods.isNetworkAvailable(context)) {
                            if (latLngString != null && !latLngString.isEmpty() && !place_address.isEmpty()) {
                                // LAT_LNG must be two numbers joined by one comma; the parsed
                                // position also becomes the selected coordinates shared with other
                                // screens.
                                String[] latLngspit = latLngString.split(",");
                                double latitude = Double.parseDouble(latLngspit[0]);
                                double longitude = Double.parseDouble(latLngspit[1]);
                                currentLatLng = new LatLng(latitude, longitude);
                                CurrentSelectedStaticVariables.selectedLatLong = currentLatLng;
                                // Addresses ending in India use a fixed time-zone answer and
                                // resolve in ResolvePlaceTask without a lookup; other places ask
                                // the time-zone service.
                                if (place_address.endsWith("India")) {
                                    LatLng placeLatLng = currentLatLng;
                                    try {
                                        final String timezoneEmpty = "{ \"dstOffset\" : 0, \"rawOffset\" : 19800, \"status\" : \"OK\", \"timeZoneId\" : \"Asia/Calcutta\", \"timeZoneName\" : \"India Standard Time\", \"timezone\":\"05.30E\"}";
                                        new ResolvePlaceTask(timezoneEmpty, placeLatLng).execute(new String[0]);
                                    } catch (Exception e) {
                                        MoEngagePushTracker.resetCachedValues();
                                        dismissProgress();
                                        e.printStackTrace();
                                    }
                                } else {
                                    LatLng placeLatLng = currentLatLng;
                                    /*Get the time zone offset from the timezone API*/
                                    UserVarients userVarients = StaticMethods.getDefaultUser(hostActivity);

                                    // The lookup's timestamp is the default profile's birth date
                                    // and time in seconds; if they don't parse as dd-MM-yyyy hh:mm
                                    // a, the current time is used.
                                    String birthday = userVarients.getUserDob();
                                    String birthtime = userVarients.getUserTob();
                                    Date date = new Date();
                                    DateFormat formatterTwo;
                                    formatterTwo = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
                                    try {
                                        date = formatterTwo.parse(birthday + " " + birthtime);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    long time = date.getTime();
                                    String url = "https://apps.horoscope-service.example/placesapi/timezoneapi.php?location=" + placeLatLng.latitude + "," + placeLatLng.longitude + "&timestamp=" + time / 1000L + "&key=&platform=android";
                                    // TimeZoneResponseListener receives the answer together with
                                    // the picked coordinates.
                                    VolleyClientHelper volleyClientHelper = new VolleyClientHelper(new TimeZoneResponseListener(this, placeLatLng));
                                    volleyClientHelper.getData(context, url, new HashMap<>());
                                }
                            }
                        } else {
                            // Offline: cached location values are reset, the wait dialog closed
                            // and a retry message shown on the place field.
                            MoEngagePushTracker.resetCachedValues();
                            dismissProgress();
                            StaticMethods.retry(context, locationText);
                        }
                        // The attribute is sent with the new address on the offline path too.
                        MoEngageEventTracker.setUserAttributeCurrentLocation(hostActivity, MoEngagePushTracker.selectedAddress);
                    } else {
                        showPlaceError(5);
                        MoEngageEventTracker.setFieldViewActionsForReg(context, "Your Today", "Current location", "Place not ");
                    }
                }
            }
            // Re-enables the place field for every result of the place request, errors included.
            locationText.setEnabled(true);
        }
    }

    /**
     * Records a deep-link action and its data for onViewCreated to act on, and returns the
     * attached instance, which is null until a fragment has attached.
     */
    public static synchronized YourTodayFragment getInstance(String actionType, String data) {
        pendingActionType = actionType;
        dateKey = data;
        return instance;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = this.fragmentContext = context;
        appContext = context;
        if (context instanceof AppCompatActivity) {
            hostActivity = (AppCompatActivity) context;
            // The purchase and product code reads the host under its other name.
            activity = hostActivity;
        }
        instance = this;
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates homefrag without attaching it; onViewCreated then binds its views.
        return inflater.inflate(R.layout.homefrag, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // onResume sets it back to true.
        this.showProgress = false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Reports how long the screen was shown since onResume started timer2.
        MoEngageEventTracker.setScreenViewActions(this.context, "Your Today", timer2.stopTime(), "Home Screen");
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            String reportStatus = SharedPreferenceMethods.getFromSharedPreference(hostActivity, "purchase_report_status");
            int statusCount = SharedPreferenceMethods.getIntFromSharedPreference(hostActivity, "purchase_report_status_count");


            // The banner hides only when there is neither a status nor a positive count.
            if (reportStatus.equals("") && statusCount <= 0) {
                reportStatusLayout.setVisibility(View.GONE);
            } else {
                updateReportStatus(statusCount, reportStatus);
            }

            // The profile-switch flag is only cleared here.
            if (SharedPreferenceMethods.getBoolean(hostActivity, "profileSwitchyourToday")) {
                SharedPreferenceMethods.removeBoolean(hostActivity, "profileSwitchyourToday");
            }
            // A new language or default profile forgets the day's fetch (removeDatesSaved): fetch again.
            if (!CurrentSelectedStaticVariables.apiCallDate.equals(ApiDataProcess.getStartDate())) {
                fetchPredictionData();
            }

            updateCartVisibility();
            askForRating();
            // Toolbars, tab listeners and button listeners are rebuilt on every resume from the
            // view kept in onViewCreated.
            setupToolbars(rootView);
            setupViews(rootView);
            setupPredictionButtons();

            // Reopens the wait dialog only when a wait is pending, the fragment is shown and both
            // dialogs exist but are hidden.
            if (waitDialogPending && showProgress && progressDialog != null && !progressDialog.isShowing() && progressDialog2 != null && !progressDialog2.isShowing()) {
                showWaitDialog(hostActivity);
            }

            // A one-time reload request: the flag is removed before loading, so it runs once.
            if (SharedPreferenceMethods.getBoolean(context, "isApiCallNeeded")) {
                showProgress = true;
                SharedPreferenceMethods.removeBoolean(context, "isApiCallNeeded");
                loadPredictionsForType("");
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
            packageUri = "android-app://" + pInfo.packageName + "/https/www.horoscope-app.example/";
        } catch (PackageManager.NameNotFoundException neverHappen) {
            neverHappen.printStackTrace();
        }
        // appendPath encodes packageUri as one path segment, slashes included; buildShareAction
        // builds the same URL.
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
        com.google.firebase.appindexing.e.b(this.context).a(buildShareAction());
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        // The pager is looked up on the host activity, not in this fragment's view.
        this.viewPager = getActivity().findViewById(R.id.viewPager);
        // Only its date helpers are used here, so no price listener is needed.
        this.apiDataProcess = new ApiDataProcess((ApiDataProcess.PriceResponseListener) null);

        // Stores the current purchase date as the reward update date on every view creation.
        SharedPreferenceMethods.setToSharedPreference(hostActivity, "reward_updated_date", StaticMethods.getCurrentPurchaseDate());

        try {
            // A failure in bindViews is only logged; the deep-link handling below still runs on
            // whatever was bound.
            bindViews(view);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        Bundle categoryBundle = new Bundle();
        String categoryId = categoryBundle.containsKey("category_id") ? categoryBundle.getString("category_id") : "";

        // The chain dispatches on the recorded action type, each needing non-empty data: 0 shares,
        // 1 opens a product's next period, 2 starts a product purchase, 4 scrolls to a card; other
        // types are ignored.
        if (!pendingActionType.equals("0") || dateKey.equals("")) {
            if (!pendingActionType.equals("1") || dateKey.equals("")) {
                if (!pendingActionType.equals("2") || dateKey.equals("")) {
                    if (!Objects.equals(categoryId, "31")) {
                        if (pendingActionType.equals("4") && !dateKey.equals("")) {
                            try {
                                View targetView = this.firstSectionView;
                                JSONObject json = new JSONObject(dateKey);
                                if (json.has("position")) {
                                    // Positions 2 to 7 pick the sun sign, moon sign, numerology,
                                    // mantra, muhurtha and panchanga cards; 1 or any other number
                                    // keeps the sookshma card. A non-numeric position throws and
                                    // is only logged.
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
                                    // Posted so the scroll runs after layout, when the card's top
                                    // is known.
                                    this.scrollView.post(new ScrollToViewRunnable(this, targetView));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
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
                        // Both sku and price are required; the price is stored for the sku before
                        // the product is routed.
                        if (json2.has("sku") && json2.has("price")) {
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
                        // Marks the launch as coming from a deep link before opening the product's
                        // next period.
                        skuLaunchFlag = 1;
                        openIfDataAvailable(json3.getString("sku"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            String shareContent = "";
            String shareContent2 = "";
            try {
                // The sharable text is read from the action's JSON data.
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
            // Only non-empty sharable content opens the share sheet.
            if (!shareContent2.equals("")) {
                shareText(shareContent);
            }
        }

        // Cleared so a later view creation doesn't repeat the action.
        pendingActionType = "";
        dateKey = "";
        BranchEventTracker.setViewItemEvent(context, branchEventName, branchEventCategory);
        try {
            HashMap<String, Boolean> settings = new HashMap<>();
            settings = AppPreferences.getPanchangaNotificationSettings(context);
            // With no saved settings, all five notifications start on and are saved, and the
            // tracker gets them too when online. Any failure in this block shows the network error
            // toast.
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
            e.printStackTrace();
            showError();
        }
    }

    /**
     * The placeholder getPredictionForType returns while fetchPredictionData fetches: the same
     * form as getProfileNotSetError, so the cards show their no-data state meanwhile.
     */
    public final String errorJson() throws JSONException {
        JSONObject errorObj = new JSONObject();
        errorObj.put("error", "true");
        errorObj.put("message", "Predictions not fetched yet");
        JSONArray errorArray = new JSONArray();
        errorArray.put(errorObj);
        return errorArray.toString();
    }

    /**
     * Fetches today's and tomorrow's predictions again when the stored ones are missing or hold
     * errors. One fetch at a time: getPredictionForType calls this for every card it reads.
     */
    public final void fetchPredictionData() {
        // Returns at once while a fetch runs or when offline; the cards keep the not-fetched error
        // until a later call fetches.
        if (isLoadingPredictions || !StaticMethods.isNetworkAvailable(context)) {
            return;
        }
        isLoadingPredictions = true;
        final String fetchedOn = CurrentSelectedStaticVariables.apiCallDate;
        new ApiDataProcess(new ApiDataProcess.ApiResponseListener() {
            @Override
            public void onApiCompleted() {
                isLoadingPredictions = false;
                // The cards showed the placeholder meanwhile: once the day's first fetch is stored
                // they show what it brought, the dasa summary too. Only then, so
                // that stored data the cards can't use doesn't start fetch after fetch.
                if (!fetchedOn.equals(CurrentSelectedStaticVariables.apiCallDate) && isAdded()) {
                    try {
                        loadPredictionsForType("sookshma_predictions");
                        loadPredictionsForType("sun_sign_prediction");
                        loadPredictionsForType("predictions");
                        loadPredictionsForType("crj");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, hostActivity, null).checkPredictionData(hostActivity, null);
    }

    /**
     * Opens the next period of a category whose data is stored (openIfDataAvailable checks that),
     * as the card's own next-period tab does; a category with no card loads it again.
     */
    public final void openPrediction(String category) throws Exception {
        String response = getPredictionForType(category);
        // Card categories map by their index in periodNames to their loader with period 1, the
        // next period; crj (index 7) and unknown categories fall to the default, which reloads crj
        // and ignores the rest.
        switch (Arrays.asList(periodNames).indexOf(category)) {
            case 0:
                bindSookshmaPrediction(1, response);
                break;
            case 1:
                bindSunsignPrediction(1, response);
                break;
            case 2:
                loadMoonSignPrediction(1, response);
                break;
            case 3:
                loadNumerologyPrediction(1, response);
                break;
            case 4:
                showPrediction(1, response);
                break;
            case 5:
                loadMuhurthaPrediction(1, response);
                break;
            case 6:
                loadPanchangaPrediction(1, response);
                break;
            default:
                loadPredictionsForType(category);
        }
    }

    /** The help text of a card, in a popup under its toolbar; a tap outside closes it. */
    public static void showBalloonTip(Context context, Toolbar toolbar, String text) {
        TextView tipText = new TextView(context);
        // The tip text is HTML, drawn white on green.
        tipText.setText(Html.fromHtml(text));
        tipText.setTextColor(context.getResources().getColor(R.color.white));
        tipText.setBackgroundResource(R.color.applegreen);
        // 12 dp of padding in pixels: at density 2.0 that is 24.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        tipText.setPadding(padding, padding, padding, padding);
        // The popup is as wide as the toolbar and focusable, which with outside touch on lets a
        // tap outside dismiss it; it drops below the toolbar aligned to its end.
        PopupWindow popupWindow = new PopupWindow(tipText, toolbar.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(toolbar, 0, 0, Gravity.END);
    }

    /** The panchanga card's help text, shown as the other cards' tips are. */
    public static void showHelpPopup(Context context, Toolbar toolbar, String text) {
        showBalloonTip(context, toolbar, text);
    }

    /** A section's buy and unlock buttons are hidden once its content is open or has no data. */
    public static void hideButtons(Button button, Button unlockButton) {
        button.setVisibility(View.GONE);
        unlockButton.setVisibility(View.GONE);
    }

    /** Shows message with its image in place of the section's content. */
    public final void showMessage(String message, TextView messageText, LinearLayout contentLayout, ImageView messageImage) {
        messageText.setText(message);
        messageText.setVisibility(View.VISIBLE);
        messageImage.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    /** Closes the wait dialog that showWaitDialog or showProgressWindow opened. */
    public static void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** value as a decimal of at least width digits: padWithZeros(7, 3) is "007". */
    public static String padWithZeros(int value, int width) {
        return String.format(Locale.ENGLISH, "%0" + width + "d", value);
    }

    /**
     * The purchased-report banner: how many reports arrived since the orders were last opened
     * (count), or, with none yet, that the ones in status (pending statuses by delivery date)
     * are being prepared. NotificationUtility calls it from the messaging service, so the views
     * are changed on their own thread, and only while this screen has them.
     */
    public static void updateReportStatus(final int count, final String status) {
        final LinearLayout layout = reportStatusLayout;
        final TextView text = reportStatusText;
        // Read once into final locals, so the posted update uses the views current at call time.
        if (layout == null || text == null) {
            return;
        }
        layout.post(new Runnable() {
            @Override
            public void run() {
                // No count and an empty, null or "{}" status hide the banner; otherwise it shows
                // the ready text with a positive count, else the pending text.
                if (count <= 0 && (status == null || status.equals("") || status.equals("{}"))) {
                    layout.setVisibility(View.GONE);
                    return;
                }
                Context viewContext = text.getContext();
                // report_status_ready takes the count as its format argument.
                text.setText(count > 0 ? viewContext.getString(R.string.report_status_ready, count)
                        : viewContext.getString(R.string.report_status_pending));
                layout.setVisibility(View.VISIBLE);
            }
        });
    }

    /** The App Indexing view action of this screen, as onStart starts it. */
    public final com.google.firebase.appindexing.a buildShareAction() {
        String packageUri = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageUri = "android-app://" + pInfo.packageName + "/https/www.horoscope-app.example/";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String viewUrl = Uri.parse("https://www.horoscope-app.example/").buildUpon().appendPath(packageUri).build().toString();
        // Titled Your Today with the same encoded URL onStart uses.
        return new com.google.firebase.appindexing.a.a_2("ViewAction").b("Your Today", viewUrl).a();
    }

    /**
     * Reads the time-zone answer for the place picked on this screen (its address is in
     * MoEngagePushTracker.selectedAddress) into the current location that SaveCurrentPlaceTask
     * saves and the panchanga card shows.
     */
    public static void storeLocationDetails(String timezoneResponse, LatLng latLng, Context context) throws JSONException {
        // The Selected values copied below are read only after timezoneCalculation has processed
        // this answer.
        StaticMethods.timezoneCalculation(timezoneResponse, latLng, context);
        CurrentLocationData.placeName = MoEngagePushTracker.selectedAddress;
        CurrentLocationData.timeZone = CurrentSelectedStaticVariables.SelectedTimeZone;
        CurrentLocationData.timeCorrection = CurrentSelectedStaticVariables.SelectedTimeCorrection;
        CurrentLocationData.latitude = CurrentSelectedStaticVariables.SelectedLatitude;
        CurrentLocationData.longitude = CurrentSelectedStaticVariables.SelectedLongitude;
        // From now on the panchanga card shows this as its location text.
        MoEngagePushTracker.currentLocation = MoEngagePushTracker.selectedAddress;
    }

    /**
     * A one-element array with error set; loadPredictionsForType tests index 0 and shows no-data
     * without calling the loaders.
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
     * Maps a lucky number 1 to 9 to two or three color names, their chip drawables and an arrow
     * angle in degrees; only 2 and 7 have a third color. Any other value, such as "0" or "10",
     * keeps empty names, drawables 0 and angle 0.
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

    /**
     * Returns the JSON for one category. crj wraps the stored crjData as one element. Sookshma and
     * daily categories need a default user with a non-zero id; an empty table, or for sookshma an
     * unset free-report flag, starts fetchPredictionData and returns the not-fetched error. Stored
     * data holding error is returned as it is while a refetch starts. today_offer returns the
     * offers array from remote config.
     */
    public final String getPredictionForType(String type) throws Exception {
        String predictionData = "";
        switch (type) {
            case "crj":
                // No stored crjData returns the profile error; the full load then hides the dasa
                // summary and the crj-only load leaves it.
                if (SharedPreferenceMethods.getFromSharedPreference(context, "crjData").equals("")) {
                    predictionData = getProfileNotSetError();
                    break;
                } else {
                    JSONArray crjArray = new JSONArray();
                    JSONObject crjObj = new JSONObject();
                    // Stamped with the current date, with the stored data as its Prediction.
                    crjObj.put("date", apiDataProcess.getCurrentDate());
                    crjObj.put("Prediction", new JSONObject(SharedPreferenceMethods.getFromSharedPreference(context, "crjData")));
                    crjArray.put(crjObj);
                    predictionData = crjArray.toString();
                    break;
                }
            case "sookshma_predictions":
                if (defaultUser != null && defaultUser.getUserId() != 0L) {
                    if (databaseHandler.isSookshmaPranaTableEmpty()) {
                        fetchPredictionData();
                        predictionData = errorJson();
                    } else if (!SharedPreferenceMethods.getBoolean(context, "isFreeReportUpdated")) {
                        fetchPredictionData();
                        predictionData = errorJson();
                    } else {
                        // Sookshma data is read for the current date only.
                        predictionData = databaseHandler.getSookshmaPranaPrediction(getDateRange("sookshma_predictions")[0]);
                        // An error in either element starts a refetch, but the stored data is
                        // still returned and its error shows as no-data.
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
                // Calls setclearProductCoupon, then stores the first offer's coupon code for its
                // sku.
                JSONArray offerArray = StaticMethods.getAppRemoteConfig().getJSONArray("today_offers");
                JSONObject offerObj = offerArray.getJSONObject(0);
                StaticMethods.setclearProductCoupon(context);
                StaticMethods.setProductCoupon(context, offerObj.getString("sku"), offerObj.getString("couponcode"));
                predictionData = offerArray.toString();
                break;
            default:
                if (defaultUser == null || defaultUser.getUserId() == 0L) {
                    predictionData = getProfileNotSetError();
                } else if (databaseHandler.isDailyHoroscopeTableEmpty()) {
                    fetchPredictionData();
                    predictionData = errorJson();
                } else {
                    predictionData = getDailyPrediction(type, getDateRange(type));
                }
        }
        return predictionData;
    }

    @Override
    public final void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // showProgress follows whether the menu is visible; onResume also sets it.
        this.showProgress = menuVisible;
    }

    @Override
    public final void showError() {
        // Shows the network error message as a custom toast on the launcher's error text view.
        StaticMethods.showCustomToast(hostActivity,
                LauncherActivity.Companion.getInstance().internetErrorText,
                context.getString(R.string.network_error));
    }

    @Override
    public final void showInDepthPurchaseDialog(String productId, String productJson, String title) {
        this.productId = productId;
        Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.dialog_in_depth_horoscope_purchase);
        Button knowMoreButton = (Button) dialog.findViewById(R.id.btnknowmore);
        Button cancelButton = (Button) dialog.findViewById(R.id.btncancel);
        Button buyNowButton = (Button) dialog.findViewById(R.id.btnbuynow);
        TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView productDetails = (TextView) dialog.findViewById(R.id.productdetails);
        TextView productFeatures = (TextView) dialog.findViewById(R.id.productfeatures);
        ImageView productImage = (ImageView) dialog.findViewById(R.id.productimage);
        dialogTitle.setText(title);
        try {
            JSONObject jSONObject = new JSONObject(productJson);
            productDetails.setText(jSONObject.getString("productDetails"));
            productFeatures.setText(jSONObject.getString("features"));
            productPrice = jSONObject.getString("price");
            Context ctx = context;
            // Load the product image only while the hosting activity is alive
            if (ctx != null && (!(ctx instanceof AppCompatActivity)
                    || !((AppCompatActivity) ctx).isDestroyed())) {
                // Coil loads the image from the JSON's image value into the dialog's image view
                // asynchronously.
                ImageLoader imageLoader = Coil.imageLoader(context);
                ImageRequest.Builder requestBuilder = new ImageRequest.Builder(context);
                requestBuilder.data(jSONObject.getString("image"));
                requestBuilder.target(productImage);
                imageLoader.enqueue(requestBuilder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        knowMoreButton.setOnClickListener(new ProductDetailsClickListener(this, productId, dialog));
        cancelButton.setOnClickListener(new DialogDismissClickListener(dialog));
        buyNowButton.setOnClickListener(new com.alvorio.dailyhoroscope.phaseII.views.activity.FeedbackOrSignInClickListener(this, productId, dialog, 1));
        dialog.show();
    }

    @Override
    public final void showProgressWindow(Context context) {
        if (progressEnabled) {
            progressDialog = new ProgressDialog(context);
            (progressDialog = ProgressDialog.show(context, null,
                    context.getResources().getString(R.string.please_wait),
                    false, true)).setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Reads one category's data for the date range. When either element holds error a background
     * refetch starts, but the stored data is still returned, so the card shows no-data until
     * fetchPredictionData's completion reloads it.
     */
    public final String getDailyPrediction(String str, String[] strArr) throws JSONException, ParseException {
        String dailyPredictionData = databaseHandler.getDailyPredictionData(strArr, str);
        JSONArray jSONArray = new JSONArray(dailyPredictionData);
        if (jSONArray.getJSONObject(0).has("error") || jSONArray.getJSONObject(1).has("error")) {
            fetchPredictionData();
        }
        return dailyPredictionData;
    }

    /**
     * Builds a consult link: a random prompt from list followed directly by a clickable label. The
     * Sookshmaprana label comes at random from Consult_var_array; every other label is the
     * opposite of consultLabel, so successive cards alternate. An empty list throws
     * IllegalArgumentException from nextInt(0).
     */
    public final CharSequence consultTextBuilder(final String str, final List<String> list) {
        String str2;
        List asList = Arrays.asList(context.getResources().getStringArray(R.array.Consult_var_array));

        // The prompt is chosen at random on each call, so each rebuild can show a different one.
        final String str3 = list.get(new Random().nextInt(list.size()));
        context.getString(R.string.talk_now);
        if (str.equals("Sookshmaprana")) {
            str2 = (String) asList.get(new Random().nextInt(asList.size()));
        } else {
            // After talk-now comes consult-now; after anything else, talk-now.
            str2 = consultLabel.equals(context.getString(R.string.talk_now)) ? context.getString(R.string.consult_now) : context.getString(R.string.talk_now);
        }
        consultLabel = str2;
        final String str4 = str2;
        final SpannableString spannableString = new SpannableString(str2);
        spannableString.setSpan(new ClickableSpan() {
            // A tap switches the host pager to the consultancy page and records the click with the
            // card, prompt and label.
            public void onClick(View view) {
                viewPager.setCurrentItem(AppConstants.consultancyPos);
                MoEngageEventTracker.setConsultClickActions(context, "Your today", str, str3, str4);
                firebaseTracker.track(context, FirebaseTracker.MCA_CLICK, new String[]{"Home screen", "Your today", str, str3, str4, ""});
            }

            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(true);
                // Underlined in the green consult color, overriding the default link color.
                textPaint.setColor(Color.parseColor("#00C180"));
            }
        }, 0, spannableString.length(), 33);
        // Prompt and label are joined with no separator; any spacing must come from the strings.
        return TextUtils.concat(str3, spannableString);
    }


    /**
     * Prices productId again, as after a Google sign-in. priceMode 0 skips the price API; online
     * it sends the product's stored coupon, or Flat0, with the sign-in status; offline it shows a
     * snackbar whose Retry calls this again.
     */
    public final void refreshPrice() {
        if (priceMode == 0) {
            handlePriceResponse("");
        } else if (StaticMethods.isNetworkAvailable(context)) {
            String str;
            // The same sign-in status flag startPurchase computes.
            String str2 = (FirebaseAuth.getInstance().f_3 != null && FirebaseAuth.getInstance().f_3.Z0()) ? "false" : "true";
            if (!StaticMethods.getProductCoupon(context, productId).equals("")) {
                str = StaticMethods.getProductCoupon(context, productId);
            } else {
                str = "Flat0";
            }
            new PriceApiResponseListener(new PriceApiResponseListener.PriceResponseCallback() {
                @Override
                public void onSuccess(String str) {
                    handlePriceResponse(str);
                }
            }).getProductPriceResponse(hostActivity, productId, str, "Flat0", str2);
        } else {
            // -2 is Snackbar.LENGTH_INDEFINITE: the snackbar stays until Retry or a dismissal.
            Snackbar snackbar = Snackbar.make(viewPager, getResources().getString(R.string.snackbar_text), -2);
            snackbar.setAction("Retry", new View.OnClickListener() {
                public void onClick(View view) {
                    refreshPrice();
                }
            });
            snackbar.show();
        }
    }

    public final void onPurchaseClick(String str, String str2, String str3) {
        try {
            // Only "subs" purchases are logged and start the subscription, but every type goes on
            // to open the prediction. Exceptions are swallowed.
            if (str3.equals("subs")) {
                MoEngageEventTracker.setButtonClickActions(context, str2, "Your today", "Subscription screen", str);
                startPurchase(str);
            }
            openIfDataAvailable(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves CurrentLocationData as the default profile's current place in the background. Latitude
     * is cut as two degree digits, two minute digits and the rest as direction, longitude with
     * three degree digits, the reverse of bindViews: 09.05N gives 09, 05, N and 077.35E gives 077,
     * 35, E. A result of 0 shows a toast; otherwise a non-empty place name goes to the place
     * field.
     */
    public final class SaveCurrentPlaceTask extends AsyncTask {
        @Override
        public final Object doInBackground(Object[] objArr) {
            String str = "";
            long updateUserDetails = 0L;
            try {
                // The default profile is reread before its place JSON is changed.
                defaultUser = StaticMethods.getDefaultUser(context);
                JSONObject jSONObject = new JSONObject(defaultUser.getUserPlaceJson());
                jSONObject.put("current_place", CurrentLocationData.placeName);
                jSONObject.put("currentTimeCorrection", CurrentLocationData.timeCorrection);
                jSONObject.put("current_time_zone", CurrentLocationData.timeZone);
                // Latitude in the padded form bindViews writes: characters 0 to 1 are degrees, 3
                // to 4 minutes, from 5 the direction.
                jSONObject.put("current_latitude_deg", CurrentLocationData.latitude.equals("") ? "" : CurrentLocationData.latitude.substring(0, 2));
                jSONObject.put("current_latitude_min", CurrentLocationData.latitude.equals("") ? "" : CurrentLocationData.latitude.substring(3, 5));
                jSONObject.put("current_lat_dir", CurrentLocationData.latitude.equals("") ? "" : CurrentLocationData.latitude.substring(5).trim());
                jSONObject.put("current_longitude_deg", CurrentLocationData.longitude.equals("") ? "" : CurrentLocationData.longitude.substring(0, 3));
                jSONObject.put("current_longitude_min", CurrentLocationData.longitude.equals("") ? "" : CurrentLocationData.longitude.substring(4, 6));
                if (!CurrentLocationData.longitude.equals("")) {
                    str = CurrentLocationData.longitude.substring(6).trim();
                }
                jSONObject.put("current_long_dir", str);
                defaultUser.setUserPlaceJson(jSONObject.toString());
                // 0 from the update, or any exception before it, reaches onPostExecute as a
                // failure toast.
                updateUserDetails = databaseHandler.updateUserDetails(defaultUser, defaultUser.getUserId());
                StaticMethods.setAsDefaultProfile(context, defaultUser);
                // Only a signed-in user's profile is synced.
                if (StaticMethods.isSignedUser()) {
                    GoogleSync.sendDefaultProfile(context);
                }
            } catch (Exception unused) {
            }
            return updateUserDetails;
        }

        @Override
        public final void onPostExecute(Object obj) {
            long longValue = ((Long) obj).longValue();
            if (longValue == 0) {
                Toast.makeText(context, "Unable to save current location, Please try again", Toast.LENGTH_LONG).show();
            } else if (!CurrentLocationData.placeName.equals("")) {
                locationText.setText(CurrentLocationData.placeName);
                MoEngageEventTracker.setUserAttributeCurrentLocation(hostActivity, CurrentLocationData.placeName);
            }
        }
    }

    /**
     * Stores the given time-zone answer for the picked coordinates in the background, then,
     * online, asks for the panchanga and muhurtha of the new place; offline it resets the location
     * and closes the wait dialog. The first constructor argument is the time-zone JSON, not a
     * place name.
     */
    public final class ResolvePlaceTask extends AsyncTask {
        public final String placeName;
        public final LatLng placeLatLng;

        public ResolvePlaceTask(String str, LatLng latLng) {
            placeName = str;
            placeLatLng = latLng;
        }

        @Override
        public final Object doInBackground(Object[] objArr) {
            String str = placeName;
            // An empty answer or a null currentLatLng skips storing but still reports success.
            if (!(str == null || str.equals("")) && currentLatLng != null && !currentLatLng.equals("")) {
                try {
                    YourTodayFragment.storeLocationDetails(str, placeLatLng, context);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed store resets the current location and returns error, after which
                    // onPostExecute does nothing.
                    CurrentLocationData.resetCurrentLocation();
                    YourTodayFragment.dismissProgress();
                    return "error";
                }
            }
            return "success";
        }

        @Override
        public final void onPostExecute(Object obj) {
            super.onPostExecute((String) obj);
            if (((String) obj).equals("success")) {
                // The request input is built from the default profile held in defaultUser.
                String composeInputJson = StaticMethods.composeInputJson(defaultUser);
                try {
                    if (StaticMethods.isNetworkAvailable(context)) {
                        panchangaRequested = true;
                        // PredictionProcessCompletionListener gets the outcome; panchangaRequested
                        // marks that this request came from a place change.
                        new ApiDataProcess(new PredictionProcessCompletionListener(YourTodayFragment.this), hostActivity, null).callPanchangaMuhurthaApi(hostActivity, null, composeInputJson);
                        return;
                    }
                    CurrentLocationData.resetCurrentLocation();
                    YourTodayFragment.dismissProgress();
                } catch (Exception unused) {
                }
            }
        }
    }
}
