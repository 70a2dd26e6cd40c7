package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.content.Context;
import android.os.StrictMode;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.data.preference.AppPreferences;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.presenter.CurrentPlace;
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.dailyhoroscope.view.helper.Timer;
import com.alvorio.dailyhoroscope.view.helper.YourTodayListener;
import com.alvorio.dailyhoroscope.view.helper.YourTodayPresenter;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jakewharton.threetenabp.AndroidThreeTen;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the "Your today" screen. It passes itself to YourTodayPresenter as the
 * YourTodayListener. The static fields are shared by every instance, so the last bound fragment's
 * views win.
 */
public class YourTodayFragment extends Fragment implements YourTodayListener {
    /**
     * Static, so this refers to the view from the latest bindViews call on any instance, not
     * necessarily this one.
     */
    public static TextView reportStatusText;
    public static LinearLayout reportStatusLayout;
    /**
     * Static and shared by every instance. It is handed unchanged to the presenter and to
     * setHighlightTags when bindViews runs.
     */
    public static AppCompatActivity activity;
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
    public View sunSignLayout;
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
    public View muhurthaLayout;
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
    public Context fragmentContext;
    public TextView consultMuhurthaText;
    public TextView dasaText;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView panchangaTodayText;
    public TextView maleText;
    public DatabaseHandler databaseHandler;
    public YourTodayPresenter presenter;
    public TextView panchangaTomorrowText;
    public TextView femaleText;
    public UserVarients defaultUser;
    public AppCompatSpinner boySpinner;
    public TextView genderText;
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
     * Final, so the same Timer object is restarted on every bindViews call rather than replaced.
     */
    public final Timer timer;
    public String[] highlightKeywords;

    /**
     * Looks up every view in the inflated layout and wires the zodiac spinners. It then sets the
     * time-of-day greeting, presenter, review request, highlight keywords, stored place, rating
     * prompt and consult anchors. fragmentContext must be non-null before this runs; it is used
     * from the spinner adapter onward.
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
        noMuhurthaText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.no_muhurtha);
        sunSignLinearLayout = (LinearLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.linsunsign);
        moonSignLinearLayout = (LinearLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.moonsignlin);
        numerologyLinearLayout = (LinearLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.numerologylin);
        panchangaLinearLayout = (LinearLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.panchangalinear);
        mantraLinearLayout = (LinearLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.mantralin);
        sookshmaLinearLayout = (LinearLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.sookshmalin);
        ratingBar = (RatingBar) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.ratingBar1);
        // The horoscope summary section starts hidden on every bind, whatever the layout file
        // sets.
        horoscopeSummaryLayout.setVisibility(View.GONE);
        // These are static fields. Every bind overwrites them with this layout's views, so they
        // always point at the most recently bound fragment.
        reportStatusLayout = (LinearLayout) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.reportstatus_ll);
        reportStatusText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.report_status_txt);
        List<String> list = Arrays.asList(getResources()
                .getStringArray(com.alvorio.freehoroscope.astrology.R.array.zodiac_array));
        // One adapter instance backs both spinners, so the boy and girl lists show the same
        // zodiac_array entries at the same positions. It is built from fragmentContext, which must
        // already be set when bindViews runs.
        ArrayAdapter<String> adapter = new ZodiacSpinnerAdapter(fragmentContext, list);
        adapter.setDropDownViewResource(com.alvorio.freehoroscope.astrology.R.layout.spinner_item);
        boySpinner.setAdapter(adapter);
        girlSpinner.setAdapter(adapter);
        boySpinner.setOnItemSelectedListener(new BoySpinnerListener(this));
        girlSpinner.setOnItemSelectedListener(new GirlSpinnerListener(this));
        Context context = getContext();
        // This must run before any ThreeTenABP date-time type is used, because the library loads
        // its time-zone data here. It takes getContext(), while the rest of the method uses
        // fragmentContext.
        AndroidThreeTen.init(context);
        // This lifts every StrictMode thread-policy check for the thread running bindViews. The
        // database reads further down run on that same thread and are not flagged.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        this.defaultUser = StaticMethods.getDefaultUser(fragmentContext);
        databaseHandler = DatabaseHandler.getInstance(fragmentContext);
        predictionCategories = fragmentContext.getResources().getStringArray(com.alvorio.freehoroscope.astrology.R.array.prediction_category_array);
        StringBuilder builder = new StringBuilder();
        // Greeting depends on the current hour of the day
        String string = getResources().getString(com.alvorio.freehoroscope.astrology.R.string.good_morning);
        // HOUR_OF_DAY is always 0–23, so exactly one branch runs and the good_morning default is
        // always overwritten: 0–11 gives morning, 12–15 afternoon, 16–23 evening. For example,
        // 15:59 gives afternoon and 16:00 gives evening.
        int get = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (get >= 0 && get < 12) {
            string = getResources().getString(com.alvorio.freehoroscope.astrology.R.string.good_morning);
        } else if (get >= 12 && get < 16) {
            string = getResources().getString(com.alvorio.freehoroscope.astrology.R.string.good_afternoon);
        } else if (get >= 16 && get < 24) {
            string = getResources().getString(com.alvorio.freehoroscope.astrology.R.string.good_evening);
        }
        // The result is the greeting, a space, the default user's name and a trailing comma.
        String s = builder.append(string).append(" ").append(this.defaultUser.getUserName()).append(",").toString();
        userNameText.setText(s);
        // The static activity field is read at this point, so whatever it holds now is what the
        // presenter, and setHighlightTags below, receive.
        presenter = new YourTodayPresenter(this, activity, fragmentContext);
        userGender = StaticMethods.getDefaultUser(fragmentContext).getUserGender();
        Context context1 = fragmentContext;
        Context applicationContext = context1.getApplicationContext();
        // The application context is used whenever getApplicationContext returns one.
        // fragmentContext is only the fallback when it returns null.
        Context context2 = applicationContext != null ? applicationContext : context1;
        (reviewManager = ReviewManagerFactory.create(context2)).requestReviewFlow()
                .addOnCompleteListener(new ReviewFlowCompleteListener(this));
        // This is a local alias of the final timer field. The timer starts after the presenter and
        // review setup and stops in the MoEngage call below. The reported UI LOADING time covers
        // the keyword list, setHighlightTags, loadPredictions, the place restore and the rating
        // check. It excludes the view lookups above and the consult anchor setup after it.
        Timer timer = this.timer;
        timer.startTime();
        // The keywords are read from string resources, so they follow the app's current language
        // rather than fixed English words.
        highlightKeywords = new String[]{getResources().getString(com.alvorio.freehoroscope.astrology.R.string.horoscope_hgt),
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
        loadPredictions("");
        // Restore the user's current place from the stored place JSON
        try {
            String userPlaceJson = DatabaseHandler.getInstance(fragmentContext).getUserDetails(this.defaultUser.getUserId())
                    .getUserPlaceJson();
            JSONObject object = new JSONObject(userPlaceJson);
            // This runs only after the JSON parses. A place string that fails to parse throws from
            // the constructor above, so CurrentPlace keeps whatever it held before. Valid JSON
            // without current_place leaves every field cleared.
            CurrentPlace.clear();
            if (object.has("current_place")) {
                // placeName takes the stored value even when it is empty. Only a non-empty name
                // replaces the text in locationText, so an empty name leaves the label as it was.
                if (!(CurrentPlace.placeName = object.get("current_place").toString()).equals("")) {
                    locationText.setText(CurrentPlace.placeName);
                }
                // Once current_place is present, currentTimeCorrection, current_time_zone and the
                // degree keys must be present too. object.get throws JSONException on a missing
                // key, the catch below swallows it, and any CurrentPlace fields already assigned
                // keep their new values while the rest stay cleared.
                CurrentPlace.timeCorrection = object.get("currentTimeCorrection").toString();
                CurrentPlace.timeZone = object.get("current_time_zone").toString();
                // An empty degree string means no latitude. The field is set to empty, and the
                // minute and direction keys are not read.
                if (object.get("current_latitude_deg").toString().equals("")) {
                    CurrentPlace.latitude = "";
                } else {
                    // Degree and minute values go through Integer.valueOf, so they must be plain
                    // integer strings. A NumberFormatException is not a JSONException, so it
                    // passes the catch below and leaves the method through its throws clause.
                    int intValue = Integer.valueOf(object.get("current_latitude_deg").toString());
                    int intValue1 = Integer.valueOf(object.get("current_latitude_min").toString());
                    String s1 = object.get("current_lat_dir").toString();
                    CurrentPlace.latitude = padWithZeros(intValue, 2) + "." + padWithZeros(intValue1, 2) + s1;
                }
                if (object.get("current_longitude_deg").toString().equals("")) {
                    CurrentPlace.longitude = "";
                } else {
                    int intValue = Integer.valueOf(object.get("current_longitude_deg").toString());
                    int intValue1 = Integer.valueOf(object.get("current_longitude_min").toString());
                    String s1 = object.get("current_long_dir").toString();
                    // Degrees get width 3 here and width 2 for latitude, because longitude degrees
                    // run up to 180 and latitude degrees only up to 90.
                    CurrentPlace.longitude = padWithZeros(intValue, 3) + "." + padWithZeros(intValue1, 2) + s1;
                }
            }
        } catch (JSONException e) {}
        int intValue;
        try {
            // A failed preference read counts as 0, the same as no stored rating.
            intValue = AppPreferences.getInt(fragmentContext,
                    CurrentSelectedStaticVariables.tagSharedPreferences, "rating_value");
        } catch (Exception e) {
            e.printStackTrace();
            intValue = 0;
        }
        ratingBar.setOnRatingBarChangeListener(new RatingBarListener(this));
        // The rating prompt shows only while the stored rating is 0; any other value hides it. The
        // change listener above is attached in both cases.
        if (intValue == 0) {
            ratingLayout.setVisibility(View.VISIBLE);
        } else {
            ratingLayout.setVisibility(View.GONE);
        }
        MoEngageEventTracker.setTimerViewForApi(fragmentContext, "Your today", "UI LOADING", "SUCCESS", timer.stopTime());
        // These six consult views are looked up only here, after the timer stops. They stay null
        // until this point in bindViews, and their lookup is not part of the measured load time.
        consultMantraText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.consult_astro_mantra);
        consultNumerologyText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.consult_astro_numerology);
        consultMoonSignText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.consult_astro_moonsign);
        consultSunSignText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.consult_astro_ss);
        consultSppText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.consult_astro_spp);
        consultMuhurthaText = (TextView) view.findViewById(com.alvorio.freehoroscope.astrology.R.id.consult_astro_muhurta);
        boolean consultancyAnchorVisible = false;
        try {
            // Any exception from Remote Config leaves the flag false, which hides all six consult
            // anchors. The value is whatever Remote Config holds at this moment; nothing is
            // fetched here.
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
        // Anchor text and link handling are set on all six views whether or not the flag made them
        // visible.
        consultSppText.setText(buildConsultAnchorText("Sookshmaprana",
                Arrays.asList(fragmentContext.getResources()
                .getStringArray(com.alvorio.freehoroscope.astrology.R.array.Personalisedpredictionsvar_array))));
        // LinkMovementMethod lets clickable spans in the text receive taps. Without it, such spans
        // render but do not respond.
        consultSppText.setMovementMethod(LinkMovementMethod.getInstance());
        // 0 is a fully transparent colour, so a tapped link shows no highlight background.
        consultSppText.setHighlightColor(0);
        consultSunSignText.setText(buildConsultAnchorText("SunSign",
                Arrays.asList(fragmentContext.getResources()
                .getStringArray(com.alvorio.freehoroscope.astrology.R.array.sunsignvar_array))));
        consultSunSignText.setMovementMethod(LinkMovementMethod.getInstance());
        consultSunSignText.setHighlightColor(0);
        consultMoonSignText.setText(buildConsultAnchorText("MoonSign",
                Arrays.asList(fragmentContext.getResources()
                .getStringArray(com.alvorio.freehoroscope.astrology.R.array.moonvar_array))));
        consultMoonSignText.setMovementMethod(LinkMovementMethod.getInstance());
        consultMoonSignText.setHighlightColor(0);
        consultNumerologyText.setText(buildConsultAnchorText("Numerology",
                Arrays.asList(fragmentContext.getResources()
                .getStringArray(com.alvorio.freehoroscope.astrology.R.array.numerologyvar_array))));
        consultNumerologyText.setMovementMethod(LinkMovementMethod.getInstance());
        consultNumerologyText.setHighlightColor(0);
        consultMantraText.setText(buildConsultAnchorText("Mantra",
                Arrays.asList(fragmentContext.getResources()
                .getStringArray(com.alvorio.freehoroscope.astrology.R.array.mantravar_array))));
        consultMantraText.setMovementMethod(LinkMovementMethod.getInstance());
        consultMantraText.setHighlightColor(0);
        consultMuhurthaText.setText(buildConsultAnchorText("Muhurtha",
                Arrays.asList(fragmentContext.getResources()
                .getStringArray(com.alvorio.freehoroscope.astrology.R.array.Muhurta_var_array))));
        consultMuhurthaText.setMovementMethod(LinkMovementMethod.getInstance());
        consultMuhurthaText.setHighlightColor(0);
    }

}
