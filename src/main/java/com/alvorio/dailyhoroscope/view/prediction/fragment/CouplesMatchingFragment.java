/*
 * Shows two birth profiles side by side and turns them into either a couples horoscope request or
 * a compatibility request. Choosing a profile fills the self or partner card. Each card's birth
 * details are flattened into maleBirthData or femaleBirthData, chosen by gender, and
 * buildReportJson merges the two into one request. With no productId, the request opens a report
 * screen directly (couples) or is posted to a web service first (compatibility); with a productId
 * it goes into the cart. Cart and restore state, the attached instance and the stored profile
 * indexes live in static fields, so they outlive the view and are shared with static helpers.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import de.hdodenhof.circleimageview.CircleImageView;
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.data.network.GoogleSync;
import com.alvorio.dailyhoroscope.data.network.WebServiceListener;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants;
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils;
import com.alvorio.dailyhoroscope.phaseII.utils.RemoteConfigUtils;
import com.alvorio.dailyhoroscope.phaseII.views.activity.CartActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductCartActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.UserAddActivity;
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.compatibility.CompatibilityWebView;
import com.alvorio.dailyhoroscope.view.helper.CartEntryListener;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.dailyhoroscope.view.helper.Timer;
import com.alvorio.dailyhoroscope.view.prediction.activity.CouplesReportActivity;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks. It publishes itself through the static instance field while attached, so
 * other code can reach it through setRestoreData.
 */
public class CouplesMatchingFragment extends Fragment implements View.OnClickListener {
    /**
     * Only partnerProfile gets an explicit null. selfProfile is loaded from the default user in
     * onViewCreated, and much of the class reads its gender without a null check.
     */
    public UserVarients selfProfile, partnerProfile = null;
    /**
     * profiles is reset to an empty list on each onViewCreated. onResume reloads users only when
     * cachedProfiles is non-empty.
     */
    public List<UserVarients> profiles, cachedProfiles;
    /**
     * Static list that indexOfProfile searches. A profile's position in it is the index sent with
     * reports and cart entries. It is replaced by an empty list on each onViewCreated.
     */
    public static List<UserVarients> userProfiles;
    public TextView selfName, partnerName, selfDob, partnerDob, selfTob, partnerTob, selfPlace, partnerPlace;
    public CircleImageView selfPic, partnerPic;
    public Spinner chartStyleSpinner, languageSpinner;
    public Button compatibilityButton, coupleReportButton;
    public AppCompatActivity activity;
    public LinearLayout partnerHolder;
    public DatabaseHandler database;
    public FrameLayout tapToSelectHolder;
    public int pendingAction = 0;//0 for report,1 for compatibility
    /**
     * Birth data keyed by gender, not by role. A male profile always lands in maleBirthData with
     * "B" keys, any other gender in femaleBirthData with "G" keys, whichever card it came from.
     */
    public JSONObject maleBirthData, femaleBirthData;
    public ProgressBar loader;
    /**
     * reportType is sent as poruthamType for couples ("CU") requests and defaultReportType (2) for
     * compatibility requests; see buildReportJson.
     */
    public int reportType = 0, defaultReportType = 2;
    /**
     * Chart style codes. selectChartStyle lists them in the order two, three, four, one when a
     * non-"CU" product is being restored.
     */
    public final String styleOne = "1", styleTwo = "2", styleThree = "3", styleFour = "4";
    /**
     * productId and productSku decide whether an action ends in the cart (productId set) and which
     * report the couple button runs ("SM" sends it to compatibility). reportLanguage and
     * poruthamType preselect the spinners when restoring.
     */
    public String reportRequestBy = "", compatibilityInput = "", selfIndexJson = "", partnerIndexJson = "", productId = "", productSku = "", reportLanguage = "", poruthamType = "";
    public Context context;
    /**
     * Set in onAttach and cleared in onDetach only if it still points at this fragment, so a newer
     * attached fragment is never cleared by an older one.
     */
    public static CouplesMatchingFragment instance;
    /**
     * restoreType "3" together with non-empty restoreData makes updateSelfView read cart restore
     * values. The two profile indexes, once set, replace indexOfProfile lookups when intents and
     * cart entries are built.
     */
    public static String restoreType = "", restoreData = "", selfProfileIndex = "", partnerProfileIndex = "";
    /**
     * Converts stored 24-hour birth times into 12-hour display text; see formatTime.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    public final SimpleDateFormat displayTimeFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
    /**
     * Started in onResume and stopped in onPause; the elapsed value is reported with the screen
     * view event.
     */
    public final Timer screenTimer = new Timer(new Handler());
    /**
     * Read through its first three letters upper-cased, so "English" is sent as "ENG". addToCart
     * overwrites it with the language spinner's current item.
     */
    public String language = "English";
    /**
     * Mirrors menu visibility and the resume state. The loader is only made visible while this is
     * true.
     */
    public boolean visible = false;

    /**
     * Copies one profile into the gender's birth data object, replacing that object first, so a
     * failed parse leaves it only partly filled and drops any earlier data. Dates are split on "-"
     * into day, month and year, so "05-11-1990" gives 5, 11 and 1990. Times are split on ":", so
     * "14:30" gives hour 14 and minute 30. Place fields come from the profile's place JSON. Any
     * exception, such as a missing key or a non-numeric part, is swallowed silently.
     */
    public final void fillBirthData(UserVarients userVarients, int personIndex) {
        // personIndex 0 is the own profile, 1 the partner
        if (personIndex == 0) {
            // Keeps only the first letter of the gender, so "Female" gives "F". An empty gender
            // stays "" because charAt(0) would throw.
            reportRequestBy = userVarients.getUserGender().length() == 0 ? "" + userVarients.getUserGender() : "" + userVarients.getUserGender().charAt(0);
        }

        // Exact match only: "male" or null-text genders fall into the female branch.
        if (userVarients.getUserGender().equals("Male")) {
            try {
                maleBirthData = new JSONObject();
                // setting date of birth
                String[] birthDetails = userVarients.getUserDob().split("-");
                // Key names use a "B" prefix here and a "G" prefix in the other branch, so both
                // objects can be merged into one JSON without key collisions.
                maleBirthData.put("BBirthday", Integer.parseInt(birthDetails[0]));
                maleBirthData.put("BBirthMonth", Integer.parseInt(birthDetails[1]));
                maleBirthData.put("BBirthYear", Integer.parseInt(birthDetails[2]));


                // setting time of birth
                String[] timeOfBirthDetails = userVarients.getUserTob().split(":");
                maleBirthData.put("BBirthHour", Integer.parseInt(timeOfBirthDetails[0]));
                maleBirthData.put("BBirthMinute", Integer.parseInt(timeOfBirthDetails[1]));

                // place of birth
                maleBirthData.put("BBirthPlace", userVarients.getUserPob());

                maleBirthData.put("BName", userVarients.getUserName());

                // The place JSON must hold numeric strings for the correction, degree and minute
                // fields, or Integer.parseInt throws and the rest of the object is left unset.
                JSONObject userPlaceDetails = new JSONObject(userVarients.getUserPlaceJson());
                String correctionTime = userPlaceDetails.getString("timeCorrection");
                maleBirthData.put("BCorrection", Integer.parseInt(correctionTime));

                maleBirthData.put("BLatDegree", Integer.parseInt(userPlaceDetails.getString("latitude_deg")));
                maleBirthData.put("BLatMinute", Integer.parseInt(userPlaceDetails.getString("latitude_min")));
                maleBirthData.put("BLatDir", userPlaceDetails.getString("lat_dir"));

                maleBirthData.put("BLongDegree", Integer.parseInt(userPlaceDetails.getString("longitude_deg")));
                maleBirthData.put("BLongMinute", Integer.parseInt(userPlaceDetails.getString("longitude_min")));
                maleBirthData.put("BLongDir", userPlaceDetails.getString("long_dir"));


                // The time zone string is split on a literal dot, for example "5.30E" into "5" and
                // "30E".
                String[] timeZoneDetails = userPlaceDetails.getString("time_zone").split("\\.");
                maleBirthData.put("BTZHour", Integer.parseInt(timeZoneDetails[0]));
                // The first two characters after the dot are the minutes and the rest is the
                // direction, so "30E" gives minute 30 and direction "E". Fewer than two characters
                // make substring throw.
                maleBirthData.put("BTZMinute", Integer.parseInt(timeZoneDetails[1].substring(0, 2)));
                maleBirthData.put("BTZDir", timeZoneDetails[1].substring(2));
            } catch (Exception e) {

            }
        } else {
            try {
                // Same layout as the male branch, with "G" keys.
                femaleBirthData = new JSONObject();
                // setting date of birth
                String[] birthDetails = userVarients.getUserDob().split("-");
                femaleBirthData.put("GBirthday", Integer.parseInt(birthDetails[0]));
                femaleBirthData.put("GBirthMonth", Integer.parseInt(birthDetails[1]));
                femaleBirthData.put("GBirthYear", Integer.parseInt(birthDetails[2]));


                // setting time of birth
                String[] timeOfBirthDetails = userVarients.getUserTob().split(":");
                femaleBirthData.put("GBirthHour", Integer.parseInt(timeOfBirthDetails[0]));
                femaleBirthData.put("GBirthMinute", Integer.parseInt(timeOfBirthDetails[1]));

                // place of birth
                femaleBirthData.put("GBirthPlace", userVarients.getUserPob());

                femaleBirthData.put("GName", userVarients.getUserName());

                JSONObject userPlaceDetails = new JSONObject(userVarients.getUserPlaceJson());
                String correctionTime = userPlaceDetails.getString("timeCorrection");
                femaleBirthData.put("GCorrection", Integer.parseInt(correctionTime));

                femaleBirthData.put("GLatDegree", Integer.parseInt(userPlaceDetails.getString("latitude_deg")));
                femaleBirthData.put("GLatMinute", Integer.parseInt(userPlaceDetails.getString("latitude_min")));
                femaleBirthData.put("GLatDir", userPlaceDetails.getString("lat_dir"));

                femaleBirthData.put("GLongDegree", Integer.parseInt(userPlaceDetails.getString("longitude_deg")));
                femaleBirthData.put("GLongMinute", Integer.parseInt(userPlaceDetails.getString("longitude_min")));
                femaleBirthData.put("GLongDir", userPlaceDetails.getString("long_dir"));


                String[] timeZoneDetails = userPlaceDetails.getString("time_zone").split("\\.");
                femaleBirthData.put("GTZHour", Integer.parseInt(timeZoneDetails[0]));
                femaleBirthData.put("GTZMinute", Integer.parseInt(timeZoneDetails[1].substring(0, 2)));
                femaleBirthData.put("GTZDir", timeZoneDetails[1].substring(2));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Hides the loader only if it is currently visible. The web service and cart callbacks call
     * it, and a null loader is tolerated.
     */
    public final void hideLoader() {
        try {
            if (loader != null && loader.getVisibility() == View.VISIBLE)
                loader.setVisibility(View.GONE);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Converts "HH:mm" into "hh:mm a", so "14:30" becomes "02:30 PM". Null, empty or unparsable
     * input yields "".
     */
    public final String formatTime(String inputTime) {
        String finalTime = "";
        try {
            if (inputTime != null && !inputTime.equals("")) {
                Date date = timeFormat.parse(inputTime);
                finalTime = displayTimeFormat.format(date);
            }
        } catch (ParseException ignored) {
            ignored.printStackTrace();
        }
        return finalTime;
    }

    /**
     * Keeps the context and, when the host is an AppCompatActivity, the activity used for
     * transitions, preferences and callbacks. It also registers this fragment as the static
     * instance.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof AppCompatActivity)
            activity = (AppCompatActivity) context;
        instance = this;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Clears the static reference only when it is still this fragment.
        if (instance == this) instance = null;
    }

    /**
     * Inflates the layout without attaching it; onViewCreated binds the views.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.couples_matching_fragment, container, false);
    }

    /**
     * Binds views and listeners, then fills the self card before the partner card. It then sets up
     * the chart style and language spinners, whose listeners are attached after the initial
     * selection.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before updateSelfView, which reads the profile's gender, name and birth
        // details.
        selfProfile = StaticMethods.getDefaultUser(context);
        AppCompatImageView chooseProfileSelf = view.findViewById(R.id.chooseprofile1);
        AppCompatImageView chooseProfilePartner = view.findViewById(R.id.chooseprofile2);
        selfPic = view.findViewById(R.id.selfpic);
        partnerPic = view.findViewById(R.id.nxtprofilepic);
        selfName = view.findViewById(R.id.selfname);
        selfDob = view.findViewById(R.id.selfdob);
        selfTob = view.findViewById(R.id.selftob);
        selfPlace = view.findViewById(R.id.selfplace);
        partnerName = view.findViewById(R.id.nxtprofilename);
        partnerDob = view.findViewById(R.id.nxtprofiledob);
        partnerTob = view.findViewById(R.id.nxtprofiletob);
        partnerPlace = view.findViewById(R.id.nxtprofileplace);
        compatibilityButton = view.findViewById(R.id.btngetcompatibility);
        coupleReportButton = view.findViewById(R.id.btngetcouplehoro);
        chartStyleSpinner = view.findViewById(R.id.spnChartStyle);
        languageSpinner = view.findViewById(R.id.sprLangStyle);
        tapToSelectHolder = view.findViewById(R.id.taptoselect);
        partnerHolder = view.findViewById(R.id.partnerHolder);
        loader = view.findViewById(R.id.matching_frag_loader);
        LinearLayout tapToPartner = view.findViewById(R.id.tap_to_parner);
        LinearLayout tapToProfile = view.findViewById(R.id.tap_to_profile);


        database = DatabaseHandler.getInstance(context);

        tapToPartner.setOnClickListener(this);
        tapToProfile.setOnClickListener(this);
        chooseProfileSelf.setOnClickListener(this);
        chooseProfilePartner.setOnClickListener(this);
        compatibilityButton.setOnClickListener(this);
        coupleReportButton.setOnClickListener(this);

        // Both lists are reset here, so the static userProfiles stays empty until users are loaded
        // again.
        profiles = new ArrayList<>();
        userProfiles = new ArrayList<>();
        // Runs before the partner card is drawn. It may clear a same-gender partner and applies
        // any pending cart restore data.
        updateSelfView();
        // The false flag is the initial load; onResume passes true when cached profiles already
        // exist.
        new LoadUsersTask(this, false).execute();
        updatePartnerView();

        // adding dynamic adapter for chartstyle spinner
        ArrayAdapter<CharSequence> stylesAdapter = ArrayAdapter.createFromResource(context, R.array.chartstyles, R.layout.horoscope_style_spinner_text_view);
        stylesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        chartStyleSpinner.setAdapter(stylesAdapter);
        // Preselection happens before the listener is attached, so setting the initial style does
        // not go through the listener.
        selectChartStyle();
        chartStyleSpinner.setOnItemSelectedListener(new ProfileSpinnerListener(this));

        // adding dynamic adapter for language spinner
        List<String> languageList = Arrays.asList(getResources().getStringArray(R.array.languagesForMatch));
        ArrayAdapter<CharSequence> languagesAdapter = ArrayAdapter.createFromResource(context, R.array.languagesForMatch, R.layout.horoscope_style_spinner_text_view);
        languagesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        languageSpinner.setAdapter(languagesAdapter);
        // A restored report language wins. Entries are matched by their first three letters
        // upper-cased, so "English" matches "ENG".
        if (!reportLanguage.equals("")) {
            for (String s : languageList) {
                if (s.substring(0, 3).toUpperCase(Locale.ROOT).equals(reportLanguage)) {
                    languageSpinner.setSelection(languageList.indexOf(s));
                    break;
                }
            }
        } else {
            // Without a restored language, the app-wide language code picks the entry.
            String masterLangCode = CurrentSelectedStaticVariables.languageCode;
            for (String s : languageList) {
                if (s.substring(0, 3).toUpperCase(Locale.ROOT).equals(masterLangCode)) {
                    languageSpinner.setSelection(languageList.indexOf(s));
                    break;
                } else {
                    // Every non-matching entry before the match resets the selection to 0. The
                    // final selection is therefore the matching position, or 0 when nothing
                    // matches.
                    languageSpinner.setSelection(0);
                }
            }
        }
        languageSpinner.setOnItemSelectedListener(new CouplesLanguageSpinnerListener(this));
    }

    /**
     * Selects the chart style whose code equals poruthamType. With no restored style or product,
     * poruthamType is first taken from the self profile's horoscope style. Codes "0" to "3" map to
     * positions 0 to 3, so "2" selects position 2. For a product other than "CU" the order is
     * "2","3","4","1", so "1" selects position 3. No match leaves the selection unchanged, and any
     * exception is swallowed.
     */
    public final void selectChartStyle() {
        try {
            List<String> reportLangAsPruthamType;
            // Either field empty means no cart restore is under way.
            if (poruthamType.equals("") || productSku.equals("")) {
                reportLangAsPruthamType = new ArrayList<>(Arrays.asList("0", "1", "2",
                        "3"));
                poruthamType = selfProfile.getHoroscopeStyle();
            } else if (productSku.equals("CU")) {
                reportLangAsPruthamType = new ArrayList<>(Arrays.asList("0", "1", "2", "3"));
            } else {
                reportLangAsPruthamType = new ArrayList<>(Arrays.asList(styleTwo, styleThree, styleFour, styleOne));
            }
            for (String pRTS : reportLangAsPruthamType) {
                if (pRTS.equals(poruthamType)) {
                    chartStyleSpinner.setSelection(reportLangAsPruthamType.indexOf(pRTS));
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Applies cart restore data first, then draws the self card and sets both portraits by gender.
     * A partner of the same gender is dropped and the partner card redrawn. Finally it refills the
     * birth data for request building and preselects the chart style.
     */
    public final void updateSelfView() {
        // Only restore type "3" with non-empty data is handled here.
        if (restoreType.equals("3") && !restoreData.equals("")) {
            try {
                JSONObject data = new JSONObject(restoreData);
                // Because && binds tighter than ||, this branch runs either when every listed key
                // is present or when the launcher reports fromCart.
                if (data.has("profileindex") && data.has("poruthamType") && data.has("productId")
                        && data.has("sku") && data.has("reportLanguage")
                        && data.has("reportLanguage") || LauncherActivity.Companion.getInstance().fromCart) {
                    productId = data.getString("productId");
                    productSku = data.getString("sku");
                    reportLanguage = data.getString("reportLanguage");
                    poruthamType = data.getString("poruthamType");
                    selfIndexJson = data.getString("profileindex");
                    // optString, so a missing partner index becomes "" and indexOfProfile is used
                    // later instead.
                    partnerIndexJson = data.optString("partnerProfileIndex");

                    selfProfileIndex = selfIndexJson;
                    partnerProfileIndex = partnerIndexJson;

                    // In cart-restore mode only the couple button remains, relabelled as continue
                    // to cart; onClick checks this label.
                    compatibilityButton.setVisibility(View.GONE);
                    coupleReportButton.setText(getResources().getString(R.string.continue_to_cart));
                } else {
                    compatibilityButton.setVisibility(View.VISIBLE);
                    coupleReportButton.setText(getResources().getString(R.string.get_couple_horoscope));
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        // Gender is skipped when null or the text "NULL", "" or "null"; the portraits then keep
        // their current images.
        if (selfProfile.getUserGender() != null && !selfProfile.getUserGender().equals("NULL") && !selfProfile.getUserGender().equals("") && !selfProfile.getUserGender().equals("null")) {
            if (selfProfile.getUserGender().equals("Male")) {
                selfPic.setImageResource(R.drawable.boy_ac);
                partnerPic.setImageResource(R.drawable.girl_ac);
                // A partner of the same gender as self is removed, which shows the tap-to-select
                // overlay again.
                if (partnerProfile != null) {
                    if (partnerProfile.getUserGender().equals("Male")) {
                        partnerProfile = null;
                        updatePartnerView();
                    }
                }
            } else {
                selfPic.setImageResource(R.drawable.girl_ac);
                partnerPic.setImageResource(R.drawable.boy_ac);
                if (partnerProfile != null) {
                    if (partnerProfile.getUserGender().equals("Female")) {
                        partnerProfile = null;
                        updatePartnerView();
                    }
                }
            }
        }
        selfName.setText(selfProfile.getUserName());
        selfDob.setText(selfProfile.getUserDob());
        selfTob.setText(formatTime(selfProfile.getUserTob()));
        selfPlace.setText(selfProfile.getUserPob());
        // Self birth data is rebuilt on every call, so changing the self profile also replaces the
        // gendered data used by buildReportJson.
        if (selfProfile != null) {
            fillBirthData(selfProfile, 0);
        }
        selectChartStyle();
    }

    /**
     * Shows the partner card only for a partner whose gender differs from self. A null partner, or
     * one of the same gender, leaves the tap-to-select overlay visible, and the same-gender case
     * also clears partnerProfile.
     */
    public final void updatePartnerView() {
        if (partnerProfile == null) {
            tapToSelectHolder.setVisibility(View.VISIBLE);
        } else if (!selfProfile.getUserGender().equals(partnerProfile.getUserGender())) {
            tapToSelectHolder.setVisibility(View.GONE);
            partnerName.setText(partnerProfile.getUserName());
            partnerDob.setText(partnerProfile.getUserDob());
            partnerTob.setText(formatTime(partnerProfile.getUserTob()));
            partnerPlace.setText(partnerProfile.getUserPob());
            fillBirthData(partnerProfile, 1);
        } else {
            partnerProfile = null;
            tapToSelectHolder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the profile creation screen and asks it for the given gender, which may be "".
     * Returning is marked through a preference flag that onResume clears.
     */
    public final void openAddProfile(String profileGender) {
        MoEngageEventTracker.setButtonClickActions(context, "Add Profile", "Couple's Horoscope", "UserAddNew", "N/A");

        // For a current user whose Z0() is true, the sign-in marker is set so a later sign-in flow
        // knows it started from adding a matching profile.
        if (FirebaseAuth.getInstance().getCurrentUser() != null && FirebaseAuth.getInstance().getCurrentUser().Z0()) {
            AppConstants.userSignIn = "matchingProfileAdd";
        }
        Intent intent = new Intent(context, UserAddActivity.class);
        intent.putExtra("from", "Matching");
        intent.putExtra("required", profileGender);
        // Read and removed in onResume, so it only survives until this fragment resumes.
        SharedPreferenceMethods.setBoolean(context, "profileSwitchCouple", true);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
    }

    /**
     * Linear search of userProfiles by user id, returning the position as text, such as "2". It
     * returns "" when the profile is not in the list, including while the list is empty.
     */
    public static String indexOfProfile(UserVarients profile) {
        String index = "";
        for (int i = 0; i < userProfiles.size(); i++) {
            if (userProfiles.get(i).getUserId() == profile.getUserId()) {
                index = String.valueOf(i);
                break;
            }
        }
        return index;
    }

    /**
     * Returns a new list holding only profiles whose gender equals the given text exactly. An
     * empty input gives an empty list.
     */
    public static ArrayList<UserVarients> filterByGender(CouplesMatchingFragment fragment, List<UserVarients> userProfiles, String gender) {
        ArrayList<UserVarients> filteredProfiles = new ArrayList<>();
        filteredProfiles.clear();
        if (userProfiles.size() > 0) {
            for (int i = 0; i < userProfiles.size(); i++) {
                UserVarients user = userProfiles.get(i);
                if (user.getUserGender().equals(gender))
                    filteredProfiles.add(user);
            }
        }
        return filteredProfiles;
    }

    /**
     * Restore values are kept in statics so they outlive fragment recreation. The returned
     * instance is null while none is attached.
     */
    public static synchronized CouplesMatchingFragment setRestoreData(String sType, String sData) {
        // Values are stored before instance is read, so a fragment attached later still finds them
        // in updateSelfView.
        restoreType = sType;
        restoreData = sData;
        return instance;
    }

    /**
     * Tracks menu visibility so the loader is not shown while the fragment is hidden.
     */
    @Override
    public final void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        visible = menuVisible;
    }

    /**
     * Starts the screen timer and marks the fragment visible, then reloads users when a cached
     * list exists. It applies a pending compatibility purchase by switching productSku to "SM",
     * and outside the cart flow resets both buttons to their normal state.
     */
    @Override
    public final void onResume() {
        super.onResume();
        screenTimer.startTime();
        visible = true;
        // The true flag distinguishes this reload from the initial load in onViewCreated.
        if (cachedProfiles != null && cachedProfiles.size() > 0) {
            new LoadUsersTask(this, true).execute();
        }
        if (SharedPreferenceMethods.getBoolean(activity, "profileSwitchCouple")) {
            SharedPreferenceMethods.removeBoolean(activity, "profileSwitchCouple");
        }
        // The flag is cleared after use, so the "SM" switch happens once per purchase signal.
        if (SharedPreferenceMethods.getBoolean(context, "isCompatibilityPurchase")) {
            productSku = "SM";
            SharedPreferenceMethods.setBoolean(context, "isCompatibilityPurchase", false);
        }
        // Undoes the cart-restore layout that updateSelfView may have applied.
        if (!LauncherActivity.Companion.getInstance().fromCart) {
            compatibilityButton.setVisibility(View.VISIBLE);
            coupleReportButton.setText(getResources().getString(R.string.get_couple_horoscope));
        }
    }

    /**
     * Marks the fragment hidden and reports screen time, which pairs with the startTime call in
     * onResume.
     */
    @Override
    public final void onPause() {
        super.onPause();
        visible = false;
        MoEngageEventTracker.setScreenViewActions(context, "CouplesHoroscopeTab", screenTimer.stopTime(), "Home Screen");
    }

    /**
     * Clears visibility so late callbacks do not show the loader.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        visible = false;
    }

    /**
     * Dispatches the card taps, the two action buttons and the two add-profile icons.
     */
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            // Mode 0 lists profiles for the self card.
            case R.id.tap_to_profile:
                new ProfileListLoadTask(this, 0).execute();
                MoEngageEventTracker.setButtonClickActions(context, "Choose Profile", "Couple's Horoscope", "N/A", "N/A");
                break;
            // The partner list mode is 2 when self is male and 1 otherwise.
            case R.id.tap_to_parner:
                if (selfProfile.getUserGender().equals("Male"))
                    new ProfileListLoadTask(this, 2).execute();
                else
                    new ProfileListLoadTask(this, 1).execute();
                MoEngageEventTracker.setButtonClickActions(context, "Choose Profile", "Couple's Horoscope", "N/A", "N/A");
                break;
            // The stored SKU is kept only in cart-restore mode (button shows continue to cart)
            // with a non-empty SKU. Otherwise the couple button always requests "CU".
            case R.id.btngetcouplehoro:
                if (!coupleReportButton.getText().equals(getResources().getString(R.string.continue_to_cart))
                        || productSku.equals("")) {
                    productSku = "CU";
                }
                onCouplesReportClick();
                break;
            case R.id.btngetcompatibility:
                onCompatibilityClick();
                break;
            // Asks for the gender opposite to self: "Female" when self is male, "Male" otherwise,
            // and "" without a self profile.
            case R.id.chooseprofile2://add new profile for partner
                AppConstants.profileSelection = "Partner";
                openAddProfile(selfProfile != null ? !selfProfile.getUserGender().equals("Male") ? "Male" : "Female" : "");
                break;
            // Same rule as above, but based on the partner's gender.
            case R.id.chooseprofile1://add new profile for self
                AppConstants.profileSelection = "Self";
                openAddProfile(partnerProfile != null ? !partnerProfile.getUserGender().equals("Male") ? "Male" : "Female" : "");
                break;
        }
    }

    /**
     * Routes a picked profile by AppConstants.profileSelection. "Self" replaces the self profile,
     * any other non-empty value replaces the partner, and null or "" changes nothing. The marker
     * is reset afterwards, so each pick is applied once.
     */
    public static void selectProfile(CouplesMatchingFragment fragment, UserVarients userProfile) {
        if (AppConstants.profileSelection != null && AppConstants.profileSelection.equals("Self")) {
            fragment.selfProfile = userProfile;
            fragment.updateSelfView();
            // The index is taken after the view update, from the static userProfiles list; a
            // profile not found there stores "".
            selfProfileIndex = indexOfProfile(fragment.selfProfile);
        } else if (AppConstants.profileSelection != null && !AppConstants.profileSelection.equals("")) {
            fragment.partnerProfile = userProfile;
            fragment.updatePartnerView();
            partnerProfileIndex = indexOfProfile(fragment.partnerProfile);
        }
        AppConstants.profileSelection = "";
    }

    /**
     * Needs a network connection. Users with a true Z0() first go through the account link dialog
     * with pendingAction 0, so onActivityResult can resume here. A missing partner shakes the
     * partner card, and an "SM" SKU is sent to onCompatibilityClick. Otherwise it builds the "CU"
     * request and opens the couples report, or adds it to the cart when a productId is set.
     */
    public final void onCouplesReportClick() {
        if (StaticMethods.isNetworkAvailable(context)) {
            if (FirebaseAuth.getInstance().getCurrentUser() != null && FirebaseAuth.getInstance().getCurrentUser().Z0()) {
                pendingAction = 0;
                AppConstants.userSignIn = "couplesHoroscope";
                DialogUtils dialogUtils = DialogUtils.INSTANCE;
                Context mContext = context;
                dialogUtils.showGoogleLinkDialog(mContext, false);
            } else if (partnerProfile == null) {
                Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
                partnerHolder.startAnimation(shake);
            } else {
                if (productSku != null && !productSku.equals("") && productSku.equals("SM")) {
                    onCompatibilityClick();
                    return;
                }
                MoEngageEventTracker.setButtonClickActions(context, "Check Couples Report", "Couple's Horoscope", "CouplesReportActivity", "CU");
                // Depends on both gendered birth data objects, which are filled only once both
                // cards hold valid profiles.
                String finalData = buildReportJson("CU").toString();

                // Both place JSONs and the request are saved to preferences before the next screen
                // opens.
                SharedPreferenceMethods.setToSharedPreference(context, "couplesProfiles", selfProfile.getUserPlaceJson());
                SharedPreferenceMethods.setToSharedPreference(context, "couplesPartnerProfiles", partnerProfile.getUserPlaceJson());
                SharedPreferenceMethods.setToSharedPreference(context, "COUPLESDATA", finalData);
                // An empty productId means a direct report; a set one goes through the cart.
                if (productId.equals("")) {
                    Intent intent = new Intent(context, CouplesReportActivity.class);
                    intent.putExtra("PROFILEDATA", selfProfile);
                    intent.putExtra("PARTNERDATA", partnerProfile);
                    // A stored restore index takes priority over a fresh lookup, and the same
                    // applies to the partner index.
                    if (selfProfileIndex.equals(""))
                        intent.putExtra("profileIndex", indexOfProfile(selfProfile));
                    else
                        intent.putExtra("profileIndex", selfProfileIndex);

                    if (partnerProfileIndex.equals(""))
                        intent.putExtra("partnerIndex", indexOfProfile(partnerProfile));
                    else
                        intent.putExtra("partnerIndex", partnerProfileIndex);
                    // The language extra is the first three letters upper-cased, so the field must
                    // hold at least three characters or substring throws.
                    intent.putExtra("LANGUAGE", language.substring(0, 3).toUpperCase(Locale.ENGLISH));
                    startActivity(intent);
                } else {
                    addToCart(finalData);
                }
            }
        } else {
            // The indefinite snackbar's Retry action calls this method again, repeating the
            // network check.
            Snackbar snackbar = Snackbar.make(LauncherActivity.Companion.getInstance().getInternetErrorText(), getResources().getString(R.string.snackbar_text), Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("Retry", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCouplesReportClick();
                }
            });
            snackbar.show();
        }
    }

    /**
     * Follows the same gate as onCouplesReportClick but sets pendingAction to 1. For a complete
     * pair it builds the compatibility request and either posts it to the web service, opening the
     * result page on success, or adds it to the cart when a productId is set.
     */
    public final void onCompatibilityClick() {
        if (FirebaseAuth.getInstance().getCurrentUser() != null && FirebaseAuth.getInstance().getCurrentUser().Z0()) {
            pendingAction = 1;
            AppConstants.userSignIn = "couplesHoroscope";
            DialogUtils dialogUtils = DialogUtils.INSTANCE;
            Context mContext = context;
            dialogUtils.showGoogleLinkDialog(mContext, false);

        } else if (partnerProfile == null) {
            Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
            partnerHolder.startAnimation(shake);
        } else {
            // The loader is shown only while visible; every result path calls hideLoader.
            if (visible)
                loader.setVisibility(View.VISIBLE);
            MoEngageEventTracker.setButtonClickActions(context, "Check Horoscope Match", "Couple's Horoscope", "CompatibilityWebView", "SM");
            // Compatibility requests use defaultReportType and the current language, unlike the
            // fixed "ENG" of couples requests.
            compatibilityInput = buildReportJson("compatibility").toString();

            if (productId.equals("")) {
                HashMap<String, String> params = new HashMap<>();
                // The request type is sent as the md5 of "PORUTHAM", produced by
                // StaticMethods.md5.
                params.put("rt", StaticMethods.md5("PORUTHAM"));
                params.put("input", compatibilityInput);
                new WebServiceListener(new WebServiceListener.ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        hideLoader();
                        String htmlString, staticData = compatibilityInput;
                        try {
                            // Temporary users are replaced by the current self profile before the
                            // result screen opens.
                            database.deleteTempUsers();
                            database.addTempNewUser(selfProfile);
                            JSONObject jsonObject = new JSONObject(result);
                            // The response must be JSON with an "html" member; otherwise the
                            // JSONException is logged and no screen opens.
                            htmlString = "" + jsonObject.get("html");
                            Intent intent = new Intent(context, CompatibilityWebView.class);
                            intent.putExtra("input", staticData);
                            if (selfProfileIndex.equals(""))
                                intent.putExtra("profileIndex", indexOfProfile(selfProfile));
                            else
                                intent.putExtra("profileIndex", selfProfileIndex);

                            if (partnerProfileIndex.equals(""))
                                intent.putExtra("partnerIndex", indexOfProfile(partnerProfile));
                            else
                                intent.putExtra("partnerIndex", partnerProfileIndex);
                            intent.putExtra("PROFILEDATA", selfProfile);
                            intent.putExtra("PARTNERDATA", partnerProfile);
                            intent.putExtra("rptLang", language.substring(0, 3).toUpperCase(Locale.ENGLISH));
                            intent.putExtra("data", htmlString);
                            startActivity(intent);
                        } catch (JSONException ignored) {
                            ignored.printStackTrace();
                        }
                    }

                    // Network failure hides the loader and shows a network error toast anchored to
                    // the couple button.
                    @Override
                    public void onFailure(Exception e) {
                        hideLoader();
                        StaticMethods.showCustomToast(activity, coupleReportButton, activity.getString(R.string.network_error));
                    }
                }, activity).setPostRequest(activity, params);
            } else {
                // With a productId the compatibility input becomes the cart payload instead of a
                // web request.
                addToCart(compatibilityInput);
            }
        }
    }

    /**
     * Completes account linking for this fragment's pending action.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 9001) {
            // Results are ignored unless the sign-in marker was set to "couplesHoroscope" by one
            // of the two action handlers.
            if (AppConstants.userSignIn.equals("couplesHoroscope")) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                if (result.isSuccess()) {
                    // if the login succeed
                    GoogleSignInAccount account = result.getSignInAccount();
                    // Ensures the shared link progress dialog exists. If it is not showing, a
                    // cancelable local wait dialog is shown and later dismissed by the callback.
                    if (account != null) {
                        if (StaticMethods.progressDialogGoogleLink == null) {
                            StaticMethods.showProgressDialogGoogleLink(context);
                        }
                        Dialog shownWaitDialog = null;
                        if (!StaticMethods.progressDialogGoogleLink.isShowing()) {
                            Dialog waitDialog = ProgressDialog.show(context, null,
                                    context.getResources().getString(R.string.please_wait), false, true);
                            waitDialog.setCancelable(true);
                            waitDialog.setCanceledOnTouchOutside(false);
                            waitDialog.show();
                            shownWaitDialog = waitDialog;
                        }
                        final Dialog linkWaitDialog = shownWaitDialog;
                        // After linking, the action saved in pendingAction is run again and the
                        // sign-in marker is cleared.
                        new GoogleSync(new GoogleSync.LoginCallback() {
                            @Override
                            public void onLoginResult(String success) {
                                if (linkWaitDialog != null && linkWaitDialog.isShowing()) {
                                    linkWaitDialog.dismiss();
                                }
                                if (pendingAction == 0)
                                    onCouplesReportClick();
                                else
                                    onCompatibilityClick();

                                AppConstants.userSignIn = "";
                            }
                        }, activity).linkWithCredentials(account, StaticMethods.progressDialogGoogleLink);

                    }
                } else {
                    // A failed sign-in only dismisses the shared progress dialog if it is showing.
                    if (StaticMethods.progressDialogGoogleLink != null && StaticMethods.progressDialogGoogleLink.isShowing()) {
                        StaticMethods.progressDialogGoogleLink.dismiss();
                    }
                }
            }
        }
    }

    /**
     * Builds one flat request. A "CU" code adds the requester's gender initial, reportType and
     * language "ENG"; any other code adds defaultReportType and the current language. All male
     * ("B") keys are then copied, then all female ("G") keys. Any exception, such as a birth data
     * object still being null, is swallowed, and the partly filled object is returned.
     */
    public final JSONObject buildReportJson(String reportCode) {
        JSONObject profilesJson = null;
        try {
            profilesJson = new JSONObject();
            if (reportCode.equals("CU")) {
                profilesJson.put("reportrequestby", reportRequestBy);
                profilesJson.put("poruthamType", reportType);
                profilesJson.put("language", "ENG");
            } else {
                profilesJson.put("poruthamType", defaultReportType);
                profilesJson.put("language", language.substring(0, 3).toUpperCase(Locale.ENGLISH));
            }

            // The "B" and "G" prefixes keep the two copies from overwriting each other or the
            // header keys.
            Iterator<String> r1Parameters = maleBirthData.keys();
            Iterator<String> r2Parameters = femaleBirthData.keys();
            while (r1Parameters.hasNext()) {
                String key = r1Parameters.next();
                profilesJson.put(key, maleBirthData.get(key));
            }
            while (r2Parameters.hasNext()) {
                String key = r2Parameters.next();
                profilesJson.put(key, femaleBirthData.get(key));
            }
        } catch (Exception ignored) {
        }
        return profilesJson;
    }

    /**
     * Sends the request and both stored profile indexes to the cart. On a "success" result it
     * opens a cart screen and clears the restore data and product. Other results only hide the
     * loader.
     */
    public final void addToCart(String finalData) {
        // Overwrites the language field with the spinner's current item before it is truncated to
        // three letters below.
        language = languageSpinner.getSelectedItem().toString();
        // Timestamp for the cart entry, taken when it is added, in day/month/year 24-hour form.
        String date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
        String profileIndex = selfProfileIndex;
        String partnerProfileId = partnerProfileIndex;
        // Nothing happens, not even the loader, when productId is empty or the text "null".
        if (!productId.equals("null") && !productId.equals("")) {
            if (visible) loader.setVisibility(View.VISIBLE);
            CartEntryListener cartEntryListener = new CartEntryListener(new CartEntryListener.ResponseListener() {
                @Override
                public void onSuccess(String result) {
                    hideLoader();
                    // The SKU is cleared only on success, so a failed add keeps the cart state for
                    // another attempt.
                    if (result.equals("success")) {
                        productSku = "";
                        Intent intent = new Intent(context, CartActivity.class);
                        // Payment variant 1 from remote config selects ProductCartActivity; any
                        // other value keeps CartActivity.
                        int paymentVariant = RemoteConfigUtils.INSTANCE.getPaymentInfoVariant();
                        if (paymentVariant == 1)
                            intent = new Intent(context, ProductCartActivity.class);
                        startActivity(intent);
                        activity.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);

                        // Clearing restoreData stops updateSelfView from reapplying this cart
                        // entry; clearing productId sends later actions down the direct report
                        // path.
                        restoreData = "";
                        productId = "";
                    }
                }
            });
            // The self profile's place JSON, the payload, the language code, the timestamp and the
            // two stored indexes are passed along. The loader is passed to the listener as well.
            cartEntryListener.updateCartDetails(context, selfProfile.getUserPlaceJson(), finalData, language.substring(0, 3).toUpperCase(Locale.ENGLISH), date, productId, "1", profileIndex, partnerProfileId, productSku, null, loader, "");
        }
    }

}
