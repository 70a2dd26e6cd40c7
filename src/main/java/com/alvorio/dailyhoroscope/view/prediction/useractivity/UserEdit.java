/*
 * Lets the user edit a stored birth profile, covering name, gender, date, time and place of birth,
 * and chart style. It saves the profile to a remote endpoint and then to the local database. On
 * start, the profile named by the "userId" extra is loaded from DatabaseHelper into the static
 * profile field, and its values fill the inputs; text watchers and spinner listeners then copy
 * each edit back into that same object. Picking a place runs SolarPlacesActivity, or the Places
 * autocomplete overlay when that activity asks for it, and setPlaceWithCoordinates stores a time
 * zone for the coordinates: a fixed Indian one, or one fetched for the birth timestamp. Tapping
 * save validates the fields, builds the profile JSON in saveProfile and posts it, and
 * SaveProfileTask writes the result locally before leaving the screen. Most state lives in static
 * fields, so profile, lastPlace and the progress dialog are shared with static helpers and outlive
 * a single instance.
 */
package com.alvorio.dailyhoroscope.view.prediction.useractivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.alvorio.dailyhoroscope.MyApplication;
import com.alvorio.dailyhoroscope.data.customDatePicker.DatePicker;
import com.alvorio.dailyhoroscope.data.customDatePicker.DatePickerCallbacks;
import com.alvorio.dailyhoroscope.data.customDatePicker.TimePickerDialog;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.source.local.DatabaseHelper;
import com.alvorio.dailyhoroscope.source.remote.ApiRequest2;
import com.alvorio.dailyhoroscope.model.ProfileDetails;
import com.alvorio.dailyhoroscope.model.UserProfile;
import com.alvorio.dailyhoroscope.utils.AppConstants;
import com.alvorio.dailyhoroscope.utils.AppUtils;
import com.alvorio.dailyhoroscope.utils.Initializer;
import com.alvorio.dailyhoroscope.utils.Setup;
import com.alvorio.dailyhoroscope.view.LauncherActivity;
import com.alvorio.dailyhoroscope.view.helper.AnalyticsHelper;
import com.alvorio.dailyhoroscope.view.helper.FirebaseEventLogger;
import com.alvorio.dailyhoroscope.view.helper.HandleAnonymousLogin;
import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity;
import com.alvorio.dailyhoroscope.view.prediction.activity.SolarPlacesActivity;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the save button and the date, time and place fields. It is also
 * the Initializer whose initialize and setupListeners are defined below, and it receives onDateSet
 * from the custom date picker.
 */
public class UserEdit extends BaseActivity implements View.OnClickListener, Initializer, DatePickerCallbacks.DatePickerListener {

    //<editor-fold desc="Global Variables">
    AppCompatSpinner genderSpinner, chartStyleSpinner;
    /**
     * Their text is read again on save and is mirrored into profile by the watchers in
     * setupListeners.
     */
    TextInputEditText nameInput, dobInput, placeInput, timeInput;
    Button saveButton;
    /**
     * Last address passed to setPlaceWithCoordinates; the India check there runs on this value.
     */
    String placeName = "";
    /**
     * Request code for SolarPlacesActivity; onActivityResult matches it before decoding that
     * activity's own result codes.
     */
    int placeRequestCode = 101;
    /**
     * Profile being edited, loaded in initialize. It is static, so the listeners, saveProfile and
     * SaveProfileTask all read and write the same object.
     */
    static UserProfile profile;
    /**
     * Static snapshots of the inputs. lastPlace holds the stored place when the screen opened, and
     * saveProfile reuses the stored JSON only while placeOfBirth still equals it.
     */
    static String userName, dateOfBirth, placeOfBirth, timeOfBirth, gender, lastPlace;
    static LatLng userLatLng;
    /**
     * Position passed in the "userIndex" extra (0 if absent), sent to the server as the "index"
     * parameter.
     */
    static int userIndex;
    int userId;
    /**
     * progressDialog is replaced by showProgress and dismissed by dismissProgress and the network
     * callbacks. signInProgressDialog is used only in the Google sign-in branch of
     * onActivityResult.
     */
    static ProgressDialog progressDialog, signInProgressDialog;
    /**
     * profileJson holds the last JSON built by saveProfile, which SaveProfileTask writes into the
     * profile; chartStyle is the selected style code, "0" to "3".
     */
    static String profileJson = "", chartStyle = "0";
    private FirebaseAnalytics analytics;
    /**
     * Set once a failed save has been retried, so each tap on save allows at most one automatic
     * retry; onClick clears it before calling saveProfile.
     */
    private boolean saveRetried;
    //</editor-fold>

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_add_new);
        // Setup is given this activity twice, as the context and as the Initializer whose
        // callbacks are defined below.
        new Setup(this, this).start();
    }

    @Override
    public void initialize() {
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(getString(R.string.birth_details));
        myToolbar.setNavigationIcon(R.drawable.backarrow);
        // The toolbar back arrow does what onBackPressed does: it opens the full user list,
        // finishes this screen and plays the same transition.
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent _intent = new Intent(UserEdit.this, UserListAll.class);
                startActivity(_intent);
                finish();
                overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
            }
        });
        // Extras must carry "userIndex" and a numeric "userId" string. An empty "userId" skips
        // loading, so the fields start empty.
        Bundle getData = getIntent().getExtras();
        analytics = FirebaseAnalytics.getInstance(this);
        saveButton = findViewById(R.id.save);
        nameInput = findViewById(R.id.user_name);
        dobInput = findViewById(R.id.user_dob);
        timeInput = findViewById(R.id.user_time);
        placeInput = findViewById(R.id.user_place);
        genderSpinner = findViewById(R.id.sp_user_gender);
        chartStyleSpinner = findViewById(R.id.user_horo_style);
        new DatabaseHelper(getApplicationContext());
        // The shared layout is relabelled for editing: the button reads Update and the title shows
        // profile details.
        saveButton.setText(R.string.str_update);
        ((AppCompatTextView) findViewById(R.id.profile_add_title)).setText(R.string.your_profile_details);
        // Initial dialogs, so the fields are non-null before the first save or sign-in;
        // showProgress later replaces progressDialog.
        progressDialog = new ProgressDialog(getApplicationContext());
        signInProgressDialog = new ProgressDialog(getApplicationContext());
        userIndex = getData.getInt("userIndex", 0);
        if (!getData.getString("userId", "").equals("")) {
            // The id arrives as a string and is parsed to an int; non-numeric text throws
            // NumberFormatException here, outside any catch.
            userId = Integer.parseInt(getData.getString("userId", ""));
            profile = new DatabaseHelper(this).getUserProfile(userId);
            nameInput.setText(profile.getName());
            dobInput.setText(profile.getDob());
            // The stored time of birth is converted with AppUtils.toDisplayTime for the field. The
            // time watcher converts it back with toStorageTime, so the two formats stay paired.
            String time = AppUtils.toDisplayTime(profile.getTob());
            timeInput.setText(time);
            placeInput.setText(profile.getPlace());
            // Remembered so saveProfile can tell whether the place changed. resetPlaceIfForeign
            // clears it when the date or time changes for a place outside India.
            lastPlace = profile.getPlace();
        }
        placeInput.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        dobInput.setOnClickListener(this);
        timeInput.setOnClickListener(this);
        // Entries come from R.array.chartstyles; positions 0 to 3 map to the codes "0" to "3" in
        // setupListeners and in setChartStyleFromPlace.
        ArrayAdapter<CharSequence> chartStyleAdapter = ArrayAdapter.createFromResource(this, R.array.chartstyles, R.layout.horoscope_style_spinner_text_view);
        chartStyleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        chartStyleSpinner.setAdapter(chartStyleAdapter);
        ArrayList<String> genderList = AppUtils.getGenderList(UserEdit.this);
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<>(UserEdit.this, R.layout.horoscope_style_spinner_text_view, genderList);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(genderAdapter);
        // Both selections share one try, so a chart style that is not a number skips the gender
        // selection too. The gender is found by its text in the list from AppUtils.getGenderList.
        try {
            chartStyleSpinner.setSelection(Integer.parseInt(profile.getChartStyle()));
            int spinnerPosition = genderList.indexOf(profile.getGender());
            genderSpinner.setSelection(spinnerPosition);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
    }

    /**
     * Shows a toast for a failed place pick. Code 5 means a result error and 6 an API error; any
     * other code, including the 0 sent on cancel, is shown as a cancellation.
     */
    private void showPlaceError(int code) {
        if (code == 5) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.place_result_error), Toast.LENGTH_SHORT).show();
        } else if (code == 6) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.place_api_error), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.place_cancelled), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // SolarPlacesActivity reports through its own result codes. 0 is the standard
        // RESULT_CANCELED, 5 and 6 are errors, 7 asks for the Places autocomplete overlay, and 4
        // carries the chosen place in the "ADDRESS" and "LAT_LNG" extras.
        if (requestCode == placeRequestCode) {
            if (resultCode == 0) {
                showPlaceError(0);
            } else if (resultCode == 5) {
                showPlaceError(5);
            } else if (resultCode == 6) {
                showPlaceError(6);
            } else if (resultCode == 7) {
                // The overlay returns id, name, address and coordinates, and its result comes back
                // under request code 11 below.
                List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
                Intent autocompleteIntent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields).build(UserEdit.this);
                startActivityForResult(autocompleteIntent, 11);
            } else if (resultCode == 4 && intent != null) {
                String ADDRESS = intent.getStringExtra("ADDRESS");
                if (ADDRESS == null || ADDRESS.equals("")) {
                    showPlaceError(5);
                } else {
                    // LAT_LNG must be a "latitude,longitude" string, since setPlaceWithCoordinates
                    // splits it on the comma.
                    String LATLNG = intent.getStringExtra("LAT_LNG");
                    placeInput.setText(ADDRESS);
                    // The chart style is chosen from the region in the address before the time
                    // zone is looked up.
                    setChartStyleFromPlace(placeInput.getText().toString());
                    setPlaceWithCoordinates(ADDRESS, LATLNG);
                }
            }
        } else if (requestCode == 11) {
            // Any non-OK result from the overlay, including a cancel, shows the result error
            // toast.
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    Place place = Autocomplete.getPlaceFromIntent(intent);
                    String ADDRESS = place.getAddress();
                    if (ADDRESS != null && !ADDRESS.equals("")) {
                        LatLng lat = place.getLatLng();
                        // Built in the same "latitude,longitude" form as the SolarPlacesActivity
                        // extra, e.g. 9.93 and 76.26 give "9.93,76.26". A result without an
                        // address is ignored with no message.
                        String LATLNG = lat.latitude + "," + lat.longitude;
                        placeInput.setText(ADDRESS);
                        setChartStyleFromPlace(ADDRESS);
                        setPlaceWithCoordinates(ADDRESS, LATLNG);
                    }
                }
            } else {
               showPlaceError(5);
            }
        }

        // Result of the Google sign-in flow, checked separately from the place branches above.
        if (requestCode == 9001) {
            GoogleSignInResult googleSignInresult =  Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
            if(googleSignInresult != null && googleSignInresult.isSuccess()) {
                // UserAddNew.showGoogleSyncProgress is called when no sign-in dialog exists. The
                // dialog is then shown only while the app reports a visible activity.
                if(signInProgressDialog == null && MyApplication.isActivityVisible()) {
                    UserAddNew.showGoogleSyncProgress(this);
                }
                if(MyApplication.isActivityVisible() && !signInProgressDialog.isShowing()) {
                    signInProgressDialog.show();
                }
                GoogleSignInAccount googleSignInAccount = googleSignInresult.getSignInAccount();
                Bundle googleBundle = new Bundle();
                googleBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Anonymous converted to Google Account");
                final String event = "anonymous_to_google_converted";
                analytics.logEvent(event, googleBundle);
                HandleAnonymousLogin anonymousLoginInstance = new HandleAnonymousLogin();
                // HandleAnonymousLogin links the anonymous account to the Google credentials and
                // receives the sign-in dialog.
                anonymousLoginInstance.linkWithCredentials(googleSignInAccount, this, null, null, null, signInProgressDialog);

            } else {
                // On failure the dialog is dismissed and dropped, so the next successful result
                // goes through the showGoogleSyncProgress path again.
                if(MyApplication.isActivityVisible() && signInProgressDialog != null && signInProgressDialog.isShowing()) {
                    signInProgressDialog.dismiss();
                    signInProgressDialog = null;
                }
                Bundle googleBundle = new Bundle();
                googleBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "link with google failed");
                final String event = "anonymous_login_linking_failed";
                analytics.logEvent(event, googleBundle);

            }
        }
        // Re-enables the place field after every result, whatever its request code.
        placeInput.setEnabled(true);
    }

    /**
     * Builds the app-indexing action that is started in onStart and ended in onStop; both calls
     * build it afresh with the same title and link.
     */
    private Action buildAppIndexAction() {
        String title = "User Edit";
        Uri website = Uri.parse("https://www.vendor.example/");
        String appUri;
        try {
            // The app URI joins the package name with the site path; if the package lookup fails,
            // it falls back to an empty string.
            appUri = "android-app://" + getPackageManager().getPackageInfo(getPackageName(), 0).packageName
                    + "/https/www.vendor.example/";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appUri = "";
        }
        // appendPath adds the whole app URI as one encoded path segment of the website link.
        Uri link = website.buildUpon().appendPath(appUri).build();
        Action.Builder actionBuilder = new Action.Builder("AddAction");
        actionBuilder.setObject(title, link.toString());
        return actionBuilder.build();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the full user list is opened and this screen is
        // finished, matching the toolbar arrow.
        super.onBackPressed();
        Intent in = new Intent(this, UserListAll.class);
        startActivity(in);
        finish();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    /**
     * Opens the time picker at the current time, or at the time already in the field when there is
     * one.
     */
    public void showTimePicker() {
        Calendar calendar = Calendar.getInstance();
        // Seconds are always written as 0, whatever the picker returns.
        TimePickerDialog tpd = new TimePickerDialog(this, (view, hourOfDay, minute, second) ->
                timeInput.setText(AppUtils.formatTime(hourOfDay, minute, 0)), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND), false);
        if (!timeInput.getText().toString().equals("")) {
            String timeStamp = timeInput.getText().toString().trim();
            // The displayed time is turned into 24-hour form and split on colons, and the first
            // two parts become hour and minute. For instance, if the result is "19:30", the picker
            // opens at 19 and 30.
            timeStamp = AppUtils.to24HourFormat(timeStamp);
            String time[] = timeStamp.split(":");
            tpd.updateTime(Integer.parseInt(time[0]), Integer.parseInt(time[1]), 0);
        }
        tpd.show();
    }
    @Override
    public void setupListeners() {
        chartStyleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Spinner positions map to style codes by index, so position 2 gives "2". The four
                // entries match the four styles chosen in setChartStyleFromPlace.
                String[] alvoRioStyles = {"0", "1", "2", "3"};
                chartStyle = alvoRioStyles[i];
                // Writes into profile at once, so a selection made by initialize or by
                // setChartStyleFromPlace also reaches the saved JSON.
                profile.setChartStyle(chartStyle);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty name shows name_error. A non-empty name is stored only when
                // AppUtils.isValidName accepts it; otherwise profile keeps its previous name.
                if (nameInput != null && nameInput.getText() != null && !nameInput.getText().toString().equals("")) {
                    if (!AppUtils.isValidName(nameInput.getText().toString())) {
                        AppUtils.showFieldError(UserEdit.this, nameInput, getResources().getString(R.string.name_validation_message));
                        nameInput.requestFocus();
                        return;
                    } else {
                        profile.setName(nameInput.getText().toString());
                    }
                } else {
                    AppUtils.showFieldError(UserEdit.this, nameInput, getResources().getString(R.string.name_error));
                    nameInput.requestFocus();
                }
            }
        });

        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Stores the selected label text, not its position; onClick compares it with the
                // placeholder string.
                gender = genderSpinner.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // The placeholder stands for no choice, which onClick rejects.
                gender = getResources().getString(R.string.select_gender);
            }

        });

        dobInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Date text equal to the placeholder counts as missing: dateOfBirth is cleared and
                // profile keeps its old date.
                dateOfBirth = dobInput.getText().toString();
                if (dateOfBirth.equals(getResources().getString(R.string.date_of_birth))) {
                    dateOfBirth = "";
                    AppUtils.showFieldError(UserEdit.this, dobInput, getResources().getString(R.string.dob_error));
                    dobInput.requestFocus();
                } else {
                    profile.setDob(dateOfBirth);
                }
                // Changing the date invalidates a place outside India, whose time zone was looked
                // up for the old birth timestamp. Clearing the field empties profile's place
                // through the place watcher, so the user must pick the place again before saving.
                if (resetPlaceIfForeign(UserEdit.this)) {
                    placeInput.setText("");
                }
            }
        });

        timeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-placeholder text reaches profile, converted to the stored format with
                // AppUtils.toStorageTime.
                timeOfBirth = timeInput.getText().toString();
                if (timeOfBirth.equals(getResources().getString(R.string.time_of_birth))) {
                    AppUtils.showFieldError(UserEdit.this, timeInput, getResources().getString(R.string.tob_error));
                    timeInput.requestFocus();
                } else {
                    profile.setTob(AppUtils.toStorageTime(timeOfBirth));
                }
                // Same reset as for the date, since the time is also part of the timestamp sent to
                // the time zone lookup.
                if (resetPlaceIfForeign(UserEdit.this)) {
                    placeInput.setText("");
                }
            }
        });

        placeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text other than the placeholder is copied into profile, including the empty
                // text set by the resets above.
                placeOfBirth = placeInput.getText().toString();
                if (placeOfBirth.equals(getResources().getString(R.string.place_of_birth))) {
                    AppUtils.showFieldError(UserEdit.this, placeInput, getResources().getString(R.string.pob_error));
                    placeInput.requestFocus();
                } else {
                    profile.setPlace(placeOfBirth);
                }
            }
        });
    }

    /**
     * Returns true when the place text does not end with "India", which includes an empty field.
     * It then also clears lastPlace, so saveProfile rebuilds the JSON from the profile instead of
     * reusing the stored place data.
     */
    static boolean resetPlaceIfForeign(UserEdit userEdit) {
        if(!userEdit.placeInput.getText().toString().endsWith("India")) {
            lastPlace = "";
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                // The fields are read again here rather than taken from the watchers, and the name
                // is trimmed before the checks.
                userName = nameInput.getText().toString().trim();
                dateOfBirth = dobInput.getText().toString();
                timeOfBirth = timeInput.getText().toString();
                placeOfBirth = placeInput.getText().toString();
                // Checks run in field order and stop at the first failure, with focus on that
                // field. For example, the name "A" fails the two-character minimum before gender
                // is looked at.
                if (userName.length() < 2) {
                    AppUtils.showFieldError(UserEdit.this, nameInput, getResources().getString(R.string.name_error));
                    nameInput.requestFocus();
                    return;
                } else if (!AppUtils.isValidName(userName)) {
                    AppUtils.showFieldError(UserEdit.this, nameInput, getResources().getString(R.string.name_validation_message));
                    nameInput.requestFocus();
                    return;
                } else if (gender.equals(getResources().getString(R.string.select_gender)) || gender.equals("")) {
                    AppUtils.showFieldError(UserEdit.this, genderSpinner, getResources().getString(R.string.select_gender_text));
                    genderSpinner.requestFocus();
                    return;
                } else if (dateOfBirth.equals(getResources().getString(R.string.date_of_birth)) || dateOfBirth.equals("")) {
                    AppUtils.showFieldError(UserEdit.this, dobInput, getResources().getString(R.string.dob_error));
                    dobInput.requestFocus();
                    return;
                } else if (timeOfBirth.equals(getResources().getString(R.string.time_of_birth)) || timeOfBirth.equals("")) {
                    AppUtils.showFieldError(UserEdit.this, timeInput, getResources().getString(R.string.tob_error));
                    timeInput.requestFocus();
                    return;
                } else if (placeOfBirth.equals(getResources().getString(R.string.place_of_birth)) || placeOfBirth.equals("")) {
                    AppUtils.showFieldError(UserEdit.this, placeInput, getResources().getString(R.string.pob_error));
                    placeInput.requestFocus();
                    return;
                }
                // Name and gender are written to profile only here; date, time and place were
                // written by the watchers. The retry flag is cleared so this attempt may retry
                // once.
                if (AppUtils.isNetworkAvailable(this)) {
                    profile.setName(userName);
                    profile.setGender(gender);
                    saveRetried = false;
                    saveProfile();
                } else {
                    // Without a network nothing is sent, and the UserAddNew dialog is dismissed in
                    // case one is open.
                    UserAddNew.dismissProgressDialog();
                    AppUtils.showNoInternet(this, v);
                }
                // These events are logged once validation passes, whether or not a network was
                // available.
                FirebaseEventLogger.logEvent(this, "mca_click", new String[]{"update", "scr_birth_details"});
                FirebaseEventLogger.logEvent(this, "mca_set", new String[]{"profile", "scr_my_profiles", "none", "edit"});
                AnalyticsHelper.trackUserEvent(this, "User Updated", UserEdit.class.getCanonicalName(), profile);
                break;

            case R.id.user_dob:
                // Any failure opening the picker resets the field to the placeholder, which makes
                // the date watcher show its error.
                try {
                    AppUtils.showDatePicker(profile.getDob(), this);
                } catch (Exception e) {
                    dobInput.setText(getResources().getString(R.string.date_of_birth));
                }
                break;
            case R.id.user_time:
                showTimePicker();
                break;
            case R.id.user_place:
                // The place search needs a network, and its result arrives in onActivityResult
                // under placeRequestCode.
                if (AppUtils.isNetworkAvailable(this)) {
                    placeInput.setEnabled(true);
                    Intent intentSolar = new Intent(UserEdit.this, SolarPlacesActivity.class);
                    startActivityForResult(intentSolar, placeRequestCode);
                } else {
                    AppUtils.showNoInternet(this, v);
                }
                break;
        }
    }

    /**
     * Stores the picked coordinates and a time zone for them. coordinates must be
     * "latitude,longitude"; a missing part or non-numeric text throws here. The coordinates are
     * also published through AppConstants.selectedLatLng before the progress dialog is shown.
     */
    private void setPlaceWithCoordinates(String place, String coordinates) {
        if (AppUtils.isNetworkAvailable(UserEdit.this)) {
            String txtLatLong[] = coordinates.split(",");
            double DLatitude = Double.parseDouble(txtLatLong[0]);
            double DLongitude = Double.parseDouble(txtLatLong[1]);
            userLatLng = new LatLng(DLatitude, DLongitude);
            placeName = place;
            AppConstants.selectedLatLng = userLatLng;
            showProgress(UserEdit.this);
            //case for India
            if (placeName.endsWith("India")) {
                // Places in India get a fixed zone without a network call: rawOffset 19800 seconds
                // is 5 h 30 min, and dstOffset is 0, matching the "05.30E" value.
                String strISTTimeZone = "{ \"dstOffset\" : 0, \"rawOffset\" : 19800, \"status\" : \"OK\", \"timeZoneId\" : \"Asia/Calcutta\", \"timeZoneName\" : \"India Standard Time\", \"timezone\":\"05.30E\"}";
                try {
                    // TimezoneTask saves the zone on a background thread and then dismisses the
                    // progress dialog.
                    new TimezoneTask(strISTTimeZone, userLatLng, this).execute();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // Outside India the zone depends on the birth moment, so date and time must be set
                // first.
                dateOfBirth = dobInput.getText().toString();
                timeOfBirth = timeInput.getText().toString();
                if (dateOfBirth.equals(getResources().getString(R.string.date_of_birth)) || dateOfBirth.equals("")) {
                    dismissProgress();
                    dobInput.setError(getResources().getString(R.string.dob_error));
                    dobInput.requestFocus();
                    // The place text is reset to the placeholder, which runs the place watcher;
                    // setError(null) then clears any error set on the place field.
                    placeInput.setText(getResources().getString(R.string.place_of_birth));
                    placeInput.setError(null);
                    Toast.makeText(this, "Please confirm your date of birth !", Toast.LENGTH_SHORT).show();
                    return;
                } else if (timeOfBirth.equals(getResources().getString(R.string.time_of_birth)) || timeOfBirth.equals("")) {
                    dismissProgress();
                    timeInput.setError(getResources().getString(R.string.tob_error));
                    timeInput.requestFocus();
                    placeInput.setText(getResources().getString(R.string.place_of_birth));
                    placeInput.setError(null);
                    Toast.makeText(this, "Please confirm your time of birth !", Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    LatLng location = userLatLng;
                    // Date and time are joined and parsed as "dd-MM-yyyy hh:mm a", e.g.
                    // "15-08-1990 07:30 PM". If parsing fails, date stays at the current moment.
                    String dobTime = dobInput.getText().toString()+" "+timeInput.getText().toString();
                    Date date = new Date();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a",Locale.ENGLISH);
                    try {
                        date = dateFormat.parse(dobTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The timestamp is sent in seconds: getTime gives milliseconds, so
                    // 650000000000 ms is sent as 650000000.
                    long unixTime = date.getTime();
                    StringBuilder sb = new StringBuilder("https://apps.vendor.example/placesapi/timezoneapi.php?location=");
                    sb.append(location.latitude);
                    sb.append(",");
                    sb.append(location.longitude);
                    sb.append("&timestamp=");
                    sb.append(unixTime / 1000L);
                    sb.append("&key=&platform=android");
                    String strURL = sb.toString();
                    // A non-null response is parsed as JSON and saved with the coordinates by
                    // AppUtils.saveTimezone. The dialog is dismissed whether or not a response
                    // arrived.
                    ApiRequest2 apiRequest = new ApiRequest2(response -> {
                        if (response != null) {
                            try {
                                JSONObject dstResult = new JSONObject(response);
                                AppUtils.saveTimezone((dstResult.toString()), location, UserEdit.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        if (MyApplication.isActivityVisible()) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                try {
                                    progressDialog.dismiss();
                                } catch (Exception iae) {
                                    iae.printStackTrace();
                                }
                            }
                        }
                    });
                    apiRequest.sendRequest(this, strURL, new HashMap<>());
                    return;
                }
            }
        } else {
            AppUtils.showNoInternet(UserEdit.this, placeInput);
        }

    }

    /**
     * Builds the JSON to send, posts it with the profile index and a request tag, and hands any
     * response to SaveProfileTask. A null response dismisses the dialog, shows a toast and retries
     * once while a network is reported.
     */
    public void saveProfile() {
        // When the birth place is unchanged, the stored profile JSON is reused so its place name,
        // time zone, time correction and coordinate fields stay as they were; only chart style,
        // dob, name, gender and tob are overwritten. If any listed key is missing, getString
        // throws, the remaining puts are skipped and the JSON is rebuilt from the profile instead.
        if (!lastPlace.equals("") && lastPlace.equals(placeOfBirth)) {
            try {
                JSONObject jsonObject = new JSONObject(profile.getProfileJson());
                jsonObject.put("place_name", jsonObject.getString("place_name"));
                jsonObject.put("timeCorrectionValue", jsonObject.getString("timeCorrectionValue"));
                jsonObject.put("chartStyle", chartStyle);
                jsonObject.put("dob", profile.getDob());
                jsonObject.put("name", userName);
                jsonObject.put("gender", gender);
                jsonObject.put("timeCorrection", jsonObject.getString("timeCorrection"));
                jsonObject.put("tob", profile.getTob());
                jsonObject.put("time_zone", jsonObject.getString("time_zone"));
                jsonObject.put("version", jsonObject.getString("version"));
                jsonObject.put("latitude_deg", jsonObject.getString("latitude_deg"));
                jsonObject.put("latitude_min", jsonObject.getString("latitude_min"));
                jsonObject.put("lat_dir", jsonObject.getString("lat_dir"));
                jsonObject.put("longitude_deg", jsonObject.getString("longitude_deg"));
                jsonObject.put("longitude_min", jsonObject.getString("longitude_min"));
                jsonObject.put("long_dir", jsonObject.getString("long_dir"));
                profileJson = jsonObject.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
                profileJson = AppUtils.profileToJson(profile);
            }
            profileJson = profileJson;
        } else {
            profileJson = AppUtils.profileToJson(profile);
        }
        // An empty result from the JSON step sends nothing and shows nothing.
        if (profileJson != null && !profileJson.equals("")) {
            if (MyApplication.isActivityVisible()) {
                showProgress(this);
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("userProfile", profileJson);
            params.put("index", String.valueOf(userIndex));
            // rt is a request tag built by AppUtils.getRequestTag for the edit action.
            String rt = AppUtils.getRequestTag("EDIT-USER");
            params.put("rt", rt);
            ApiRequest2 saveProfile = new ApiRequest2(response -> {
                if (response != null) {
                    // The raw response and the profile go to the background task, which checks the
                    // server status before touching the database.
                    new SaveProfileTask().execute(profile, response);
                } else {
                    dismissProgress();
                    Toast.makeText(this, "Unable to save, Please try again", Toast.LENGTH_LONG).show();
                    // saveRetried is shared with SaveProfileTask, so a retry from either place
                    // uses up the single retry allowed per tap.
                    if (!saveRetried && AppUtils.isNetworkAvailable(UserEdit.this)) {
                        saveRetried = true;
                        saveProfile();
                    }
                }
            });
            saveProfile.sendRequest(this, "https://apps.vendor.example/vendor/appcontroller.php", params);
        }
    }

    /**
     * Picks a chart style from the state named in the address, matched as ", State" anywhere in
     * the text. Kerala gives 3, the four southern states 0, the four eastern states 2, and
     * anything else 1; for example "Kochi, Kerala, India" selects 3. The selection fires the chart
     * style listener, which updates chartStyle and profile; any exception is ignored.
     */
    private void setChartStyleFromPlace(String place) {
        try {
            if (place.contains(", Kerala")) {
                chartStyleSpinner.setSelection(3);
            } else if (place.contains(", Tamil Nadu") || place.contains(", Karnataka") || place.contains(", Andhra Pradesh") || place.contains(", Telangana")) {
                chartStyleSpinner.setSelection(0);
            } else if (place.contains(", Sikkim") || place.contains(", Odisha") || place.contains(", West Bengal") || place.contains(", Assam")) {
                chartStyleSpinner.setSelection(2);
            } else {
                chartStyleSpinner.setSelection(1);
            }
        } catch (Exception ae) {
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // month goes straight into GregorianCalendar, which counts months from 0, so year 1990,
        // month 7, day 15 formats as "15-08-1990". Setting the text runs the date watcher.
        Calendar calendar2 = new GregorianCalendar(year, month, day);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        String curDate = dateFormat.format(calendar2.getTime());
        dobInput.setText(curDate);
    }

    /**
     * Creates a new dialog on each call. When an activity is visible and the dialog is not yet
     * showing, it is replaced by the cancelable one that ProgressDialog.show creates and shows.
     * Otherwise the field holds the unshown dialog, so later dismiss calls find nothing showing.
     */
    public static void showProgress(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        if (MyApplication.isActivityVisible()) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.please_wait), false, true);
            }
        }
    }

    /**
     * Runs after the server replied. Its parameters are the UserProfile and the response string,
     * and its result is the local update count, 0 when nothing was stored.
     */
    class SaveProfileTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            UserProfile userProfile = (UserProfile) objects[0];
            String strResponse = (String) objects[1];
            long rc = 0;
            if (strResponse != null) {// update successful so update to local as well
                try {
                    JSONObject jobj = new JSONObject(strResponse);
                    // Only status "0" counts as success. Then the latest profileJson is put on the
                    // profile, the stored row is updated by id and a ProfileDetails row is added;
                    // other statuses or malformed JSON leave rc at 0.
                    if (jobj.getString("status").equals("0")) {
                        userProfile.setProfileJson(profileJson);
                        DatabaseHelper databaseHelper = new DatabaseHelper(UserEdit.this);
                        rc = databaseHelper.updateUserProfile(userProfile, userProfile.getId());
                        saveProfileLocally(userProfile);
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            }
            return rc;
        }

        @Override
        protected void onPostExecute(Object o) {
            Long id = (Long) o;
            // Dismisses the dialog held by UserAddNew, not this class's progressDialog.
            UserAddNew.dismissProgressDialog();
            // The id of the edited profile, used for the check against the default profile.
            long defaultProfileId = profile.getId();
            // 0 means the server or local update failed, and the save is retried once while a
            // network is reported.
            if (id == 0) {
                Toast.makeText(UserEdit.this, "Unable to save, Please try again", Toast.LENGTH_LONG).show();
                if (!saveRetried && AppUtils.isNetworkAvailable(UserEdit.this)) {
                    saveRetried = true;
                    saveProfile();
                }
            } else {
                profile.setId(defaultProfileId);
                // When UserAddNew reports context type 1005, the result is handed back to the
                // caller with CONTEXT 1005 instead of opening another screen.
                if (UserAddNew.getContextType() == 1005) {
                    Intent in = new Intent();
                    in.putExtra("CONTEXT", 1005);
                    setResult(RESULT_OK, in);
                } else {
                    // for edit profile from user list
                    if (getIntent() != null && getIntent().hasExtra("PICK_PROFILE")
                            && getIntent().getIntExtra("PICK_PROFILE", 0) == 1005) {
                        // Editing the default profile sets flags that tell other screens to
                        // refresh their horoscope, career and wealth content.
                        if (defaultProfileId == AppUtils.getDefaultProfile(UserEdit.this).getId()) {
                            SharedPreferenceMethods.setBoolean(UserEdit.this, "isEditedDefaultProfile", true);
                            SharedPreferenceMethods.setBoolean(UserEdit.this, "shouldRefreshHoroscope", true);
                            SharedPreferenceMethods.setBoolean(UserEdit.this, "shouldRefreshCareer", true);
                            SharedPreferenceMethods.setBoolean(UserEdit.this, "shouldRefreshWealth", true);
                        }
                        Intent in = new Intent(UserEdit.this, UserListAll.class);
                        startActivity(in);
                    } else {

                        // Without a PICK_PROFILE extra of 1005, the flow returns to
                        // LauncherActivity.
                        Intent in = new Intent(UserEdit.this, LauncherActivity.class);
                        startActivity(in);
                    }
                }
                // Each successful path finishes this screen with the same transition.
                finish();
                overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
            }
        }
    }

    /**
     * Records the edit as a ProfileDetails row copied from the profile, flagged unsynced and not
     * deleted, with status "0"; the GCM id fills both the GCM and device id fields. It is called
     * from SaveProfileTask's background thread, and any exception is swallowed.
     */
    public void saveProfileLocally(UserProfile userProfile) {
        try {
            String gcmId = AppUtils.getGcmId(UserEdit.this);
            ProfileDetails profileDetails = new ProfileDetails();
            profileDetails.setName(userProfile.getName());
            profileDetails.setDob(userProfile.getDob());
            profileDetails.setPlace(userProfile.getPlace());
            profileDetails.setGender(userProfile.getGender());
            profileDetails.setTob(userProfile.getTob());
            profileDetails.setSyncFlag("N");
            profileDetails.setDeleteFlag("N");
            profileDetails.setStatus("0");
            profileDetails.setGcmId(gcmId);
            profileDetails.setDeviceId(gcmId);
            profileDetails.setRemarks("");
            DatabaseHelper databaseHelper = new DatabaseHelper(UserEdit.this);
            databaseHelper.insertProfileDetails(profileDetails);
        } catch (Exception ee) {
        }
    }

    /**
     * Saves the given time zone JSON off the main thread and then dismisses the progress dialog.
     */
    class TimezoneTask extends AsyncTask {
        String json;
        Context context;
        LatLng location;

        TimezoneTask(String timezoneData, LatLng coordinates, Context context) {
            this.json = timezoneData;
            this.context = context;
            this.location = coordinates;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // Saving uses the static userLatLng, which setPlaceWithCoordinates sets just before
            // starting this task, together with the stored context.
            if (json != null && !json.equals("") && userLatLng != null && !userLatLng.equals("")) {
                try {
                    AppUtils.saveTimezone(json, userLatLng, context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return "success";
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute((String) o);
            // The dialog is dismissed only while an activity is visible; an
            // IllegalArgumentException from dismiss is printed and ignored.
            if (MyApplication.isActivityVisible()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (IllegalArgumentException ie) {
                        ie.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Dismisses progressDialog only while an activity is visible and the dialog is showing; any
     * exception from dismiss is printed and ignored.
     */
    final void dismissProgress() {
        if (MyApplication.isActivityVisible()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception iae) {
                    iae.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // The app-indexing action starts here and ends in onStop with an equal action built again.
        FirebaseUserActions.getInstance().start(buildAppIndexAction());
    }


    @Override
    protected void onStop() {
        FirebaseUserActions.getInstance().end(buildAppIndexAction());
        super.onStop();
    }

}
