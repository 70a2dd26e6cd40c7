/*
 * Collects a new birth profile (name, gender, date, time and place of birth, chart style) and
 * submits it through the shared Setup instance, with validation and analytics along the way. Form
 * values live in public static fields that the text watchers, the spinner listeners and
 * saveProfile keep in step, and buildProfileParams copies them into the request map. Picking a
 * place opens a search screen; its result sets the chart style from the address and, for
 * non-Indian places, asks a web service for the time zone at the moment of birth. Saving needs a
 * server user id, so the screen signs in and registers the device first when none is stored, then
 * retries the save once registration answers.
 */
package com.alvorio.dailyhoroscope.view.prediction.useractivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.alvorio.dailyhoroscope.MyApplication;
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants;
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.common.Initializer;
import com.alvorio.dailyhoroscope.common.Setup;
import com.alvorio.dailyhoroscope.data.components.ConfirmDialog;
import com.alvorio.dailyhoroscope.data.customDatePicker.DatePicker;
import com.alvorio.dailyhoroscope.data.customDatePicker.DatePickerDialog;
import com.alvorio.dailyhoroscope.data.customDatePicker.TimePickerDialog;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener;
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper;
import com.alvorio.dailyhoroscope.view.compatibility.CompatabilityProfileSelection;
import com.alvorio.dailyhoroscope.view.helper.AnalyticsHelper;
import com.alvorio.dailyhoroscope.view.helper.FirebaseEventLogger;
import com.alvorio.dailyhoroscope.view.helper.HandleAnonymousLogin;
import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity;
import com.alvorio.dailyhoroscope.view.prediction.activity.SolarPlacesActivity;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.z;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the Initializer handed to Setup, as the click handler for the form fields and the save
 * button, and as the date picker callback, so these callbacks all land on this one activity.
 */
public class UserAddNew extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener, Initializer, View.OnClickListener, DatePickerDialog.OnDateSetListener {

    // User Data variables
    public static String userName;
    /**
     * These static fields are written by the text watchers and by saveProfile, and
     * buildProfileParams reads them, so they hold whatever was last typed or picked, even after
     * the activity is gone.
     */
    public static String dateOfBirth;
    public static String timeOfBirth;
    public static String placeOfBirth;
    public static String gender;

    /**
     * Read from the CONTEXT intent extra in initialize, defaulting to 0, and exposed to other
     * classes through getContextType.
     */
    private static int contextType;
    /**
     * Sent as the language parameter; replaced in initialize by the app-wide language code when
     * that code is non-empty.
     */
    public static String language = "Eng";
    // Index of the selected chart style
    public static String horoscopeStyle = "0";
    /**
     * Set by handlePlaceResult and also copied into
     * CurrentSelectedStaticVariables.selectedLatLong.
     */
    public static LatLng placeLatLng;
    /**
     * Names the screen that opened this one and drives onBackPressed and the required-gender
     * check. Being static, it keeps its last value across instances, because initialize only
     * overwrites it when the intent carries a from extra.
     */
    public static String fromScreen = "userAdd";
    public static UserVarients selectedProfile;
    /**
     * The address last accepted by handlePlaceResult; its ending decides whether the India lookup
     * or the time-zone request runs.
     */
    public static String selectedPlace = "";
    public static String accountEmail = "";
    /**
     * Static so other classes can show and dismiss the same dialogs; showProgress,
     * showGoogleSyncProgress and signInAnonymously each replace the instance held here.
     */
    public static ProgressDialog progressDialog, googleSyncDialog;
    /**
     * Created in onCreate with this activity as both context and Initializer; it performs the
     * place lookup and the profile submission.
     */
    public static Setup userRepository;
    HandleAnonymousLogin anonymousLogin;
    DatabaseHandler dbHelper;
    Button saveButton;
    TextInputEditText nameInput, placeInput, dobInput, timeInput;
    AppCompatSpinner genderSpinner, styleSpinner;
    /**
     * Counts failed sign-in attempts; in this class it only ever goes up, so at most one automatic
     * retry happens per activity instance.
     */
    int retryCount = 0;
    /**
     * Replaced by the intent extras in initialize and may become null there; saveProfile and the
     * profile submissions read it for the required gender and pass it on.
     */
    private Bundle extras = new Bundle();
    private FirebaseAnalytics analytics;
    private String email = "";
    private FirebaseAuth firebaseAuth;
    /**
     * Set when a save is blocked for lack of a server user id, so the registration response knows
     * to run saveProfile again.
     */
    boolean awaitingAccountSignIn = false;

    /**
     * Dismiss progress dialog
     */
    final void dismissProgress() {

        // Dismissal is skipped while the activity is not visible, and any exception from dismiss
        // is caught, so a call at any time leaves the screen running.
        if (MyApplication.isActivityVisible()) {

            // Close the progress dialog
            if (progressDialog != null && progressDialog.isShowing())
                try {
                    progressDialog.dismiss();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
        }
    }

    /**
     * Returns the value read from the CONTEXT extra during initialize, or 0 when the extra is
     * absent.
     */
    public static int getContextType() {
        return contextType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_add_new);
        // Initialize layout components and user details
        userRepository = new Setup(this, this);
        // Layout binding and listeners live in initialize and setupListeners, the Initializer
        // callbacks this activity gives to Setup.
        userRepository.init();
        firebaseAuth = FirebaseAuth.getInstance();

        Context context = getApplicationContext();
        // The JSON text read for ca_en_config is expected to carry placesKey. Places is
        // initialized at most once per process, and any failure while reading or parsing is
        // swallowed, which leaves Places uninitialized for the Autocomplete fallback.
        try {
            String jsonStr = com.google.firebase.remoteconfig.f_2.e().f("ca_en_config");

            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("placesKey")) {
                String key = jsonObj.getString("placesKey");
                if (!Places.isInitialized()) {
                    Places.initialize(context, key, Locale.ENGLISH);
                    // Create a new Places client.
                    Places.createClient(context);
                }
            }

        } catch (Exception ignored) {

        }

        // An empty server user id means the device has not been registered yet, so sign-in and
        // registration start as soon as the screen opens, or a retry prompt is shown when offline.
        if (StaticMethods.GetServerUserId(this).equals("")) {
            if (StaticMethods.isNetworkAvailable(this)) {
                signInAnonymously();
            } else {
                StaticMethods.retry(this, saveButton);
            }

        }

    }

    @Override
    public void initialize() {

        // Get the toolbar object of the view
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Bind layout items
        nameInput = findViewById(R.id.user_name);
        dobInput = findViewById(R.id.user_dob);
        timeInput = findViewById(R.id.user_time);
        placeInput = findViewById(R.id.user_place);
        saveButton = findViewById(R.id.save);
        // Spinner items
        genderSpinner = findViewById(R.id.sp_user_gender);
        styleSpinner = findViewById(R.id.user_horo_style);
        // Bind progress dialog
        progressDialog = new ProgressDialog(UserAddNew.this);
        // Both dialogs are built here but only shown later; showProgress and
        // showGoogleSyncProgress swap in new instances when they run.
        googleSyncDialog = new ProgressDialog(UserAddNew.this);

        dobInput.setOnClickListener(this);
        timeInput.setOnClickListener(this);
        placeInput.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        analytics = FirebaseAnalytics.getInstance(this);

        // Set the toolbar for the activity
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(getString(R.string.birth_details));

        Intent intent = getIntent();
        // Get the intent data and check data
        extras = intent.getExtras();
        // Without extras, or without a from key, fromScreen keeps whatever value it already held.
        if (extras != null) {
            if (extras.containsKey("from")) {
                fromScreen = extras.getString("from", "userAdd");
            }
        }

        // A back arrow is added for every caller except the start screen; it clears the shared
        // sign-in marker and closes the screen without the routing done in onBackPressed.
        if (!fromScreen.equals("start")) {
            // Show the navigation view on toolbar
            toolbar.setNavigationIcon(R.drawable.backarrow);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppConstants.userSignIn = "";
                    finish();
                    overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
                }
            });
        }

        // Use the app language if one is set
        if (CurrentSelectedStaticVariables.languageCode != null && !CurrentSelectedStaticVariables.languageCode.equals(""))
            language = CurrentSelectedStaticVariables.languageCode;

        // getIntExtra returns 0 when CONTEXT is missing, so that is the default context type.
        contextType = intent.getIntExtra("CONTEXT", 0);
        anonymousLogin = new HandleAnonymousLogin();
        dbHelper = DatabaseHandler.getInstance(this);
        // Caches all stored users in UserListAll.userList; saveProfile counts this list to decide
        // whether account linking is offered.
        UserListAll.userList = dbHelper.ListAllUsers();
        // The style from resources is applied to the spinner just below, provided it parses as an
        // integer; a non-numeric value is logged and the spinner keeps position 0.
        horoscopeStyle = getResources().getString(R.string.default_horoscope_style);
        // Populate the horoscope style spinner
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.chartstyles, R.layout.horoscope_style_spinner_text_view);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        styleSpinner.setAdapter(adapter);

        // Populate the gender spinner
        ArrayList<String> genderList = StaticMethods.getGenderList(this);
        // Create the adapter to set the list to spinner
        ArrayAdapter<String> listAdapter = new ArrayAdapter<>(this, R.layout.horoscope_style_spinner_text_view, genderList);
        // Set the adapter to the spinner
        listAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(listAdapter);

        try {
            if (!horoscopeStyle.equals(""))
                styleSpinner.setSelection(Integer.parseInt(horoscopeStyle));

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // These watchers only report field activity to analytics. The validating watchers are
        // added in setupListeners, and since TextWatchers stack, both kinds fire on every edit.
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                AnalyticsHelper.trackFieldEvent(getApplicationContext(), "User Add screen", "User name", "NA");
            }
        });

        // Setting an item-selected listener replaces any earlier one, so whichever of this
        // listener and the gender listener in setupListeners is set last is the only one active.
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AnalyticsHelper.trackFieldEvent(getApplicationContext(), "User Add screen", "Gender selected", "NA");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // onTextChanged fires once per edit, so an analytics event goes out for each change,
        // including those made by onDateSet.
        dobInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AnalyticsHelper.trackFieldEvent(getApplicationContext(), "User Add screen", "Date of birth", "NA");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        timeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AnalyticsHelper.trackFieldEvent(getApplicationContext(), "User Add screen", "Time of birth", "NA");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });

    }

    @Override
    public void setupListeners() {
        // Attach change listeners

        styleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions 0 to 3 map to the style codes "0" to "3"; for example picking
                // position 2, or selectStyleForPlace setting it, leaves horoscopeStyle as "2".
                horoscopeStyle = new String[]{
                        "0", "1", "2", "3"
                }[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // gender follows the spinner text, so the placeholder entry itself is stored when it is
        // selected, and saveProfile rejects it.
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                gender = genderSpinner.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                gender = getResources().getString(R.string.select_gender);
            }
        });

        nameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // A non-empty name that fails isValidName shows the validation message, while an
                // emptied field shows the name-required message; either way focus returns to the
                // name field.
                if (nameInput != null && nameInput.getText() != null && !nameInput.getText().toString().equals("")) {

                    if (!StaticMethods.isValidName(nameInput.getText().toString())) {
                        StaticMethods.showCustomToast(UserAddNew.this, nameInput, getResources().getString(R.string.name_validation_message));
                        nameInput.requestFocus();
                    }

                } else {
                    StaticMethods.showCustomToast(UserAddNew.this, nameInput, getResources().getString(R.string.name_error));
                    nameInput.requestFocus();
                }


            }
        });

        dobInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the field shows the date placeholder, dateOfBirth is cleared to "", an
                // error is shown and focus goes back to the field.
                dateOfBirth = Objects.requireNonNull(dobInput.getText()).toString();
                if (dateOfBirth.equals(getResources().getString(R.string.date_of_birth))) {
                    dateOfBirth = "";
                    StaticMethods.showCustomToast(UserAddNew.this, dobInput, getResources().getString(R.string.dob_error));
                    dobInput.requestFocus();
                }
            }
        });

        timeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The placeholder text counts as no time, so timeOfBirth is set to "" and the user
                // is asked again.
                timeOfBirth = Objects.requireNonNull(timeInput.getText()).toString();
                if (timeOfBirth.equals(getResources().getString(R.string.time_of_birth))) {
                    timeOfBirth = "";
                    StaticMethods.showCustomToast(UserAddNew.this, timeInput, getResources().getString(R.string.tob_error));
                    timeInput.requestFocus();
                }
            }


        });

        placeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the placeholder check is done here; an empty or placeholder place is
                // rejected later in saveProfile.
                placeOfBirth = Objects.requireNonNull(placeInput.getText()).toString();
                if (placeOfBirth.equals(getResources().getString(R.string.place_of_birth))) {
                    placeOfBirth = "";
                }
            }


        });

    }

    @Override
    public void onClick(View v) {

        // Dispatches by view id to the date picker, the time picker, the place search or the save
        // action; any other id does nothing.
        switch (v.getId()) {
            case R.id.user_dob:
                // A stored date reopens the picker on that day; the placeholder or an empty field
                // opens it on the default date.
                if (!dobInput.getText().toString().equals(getResources().getString(R.string.date_of_birth))
                        && !dobInput.getText().toString().equals("")) {

                    try {
                        // The field holds dd-MM-yyyy, so the parts are day, month and year; for
                        // example "25-12-1990" opens the picker at year 1990, month 11 (months
                        // count from 0) and day 25. Any parse failure resets the field to the
                        // placeholder.
                        String[] dmy = dobInput.getText().toString().split("-");
                        new DatePicker(this, this, Integer.parseInt(dmy[2]), Integer.parseInt(dmy[1]) - 1, Integer.parseInt(dmy[0])).show();
                    } catch (Exception ex) {
                        dobInput.setText(getResources().getString(R.string.date_of_birth));
                    }

                } else {
                    // Default start date of 1 January 1999, with the month counted from 0.
                    new DatePicker(this, this, 1999, 0, 1).show();
                }
                break;
            case R.id.user_time:
                showTimePicker();
                break;
            case R.id.user_place:
                if (StaticMethods.isNetworkAvailable(this)) {
                    // The field is disabled while the search screen is open so it cannot be opened
                    // twice; onActivityResult enables it again for every result.
                    placeInput.setEnabled(false);
                    // Open the place search screen
                    startActivityForResult(new Intent(this, SolarPlacesActivity.class), placeRequestCode);
                } else {
                    // Offline, the place search is not opened and a retry prompt anchored to the
                    // tapped view is shown.
                    StaticMethods.retry(UserAddNew.this, v);
                }

                break;
            case R.id.save:
                saveProfile();
                break;
            default:
                break;
        }
    }

    /**
     * Request code for the place search screen; 11 is used for the Autocomplete fallback and 9001
     * for the sign-in result.
     */
    int placeRequestCode = 101;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The place search answers with its own result codes: 0 for cancelled, 5 for no match, 6
        // for an API failure, 7 for an internet error and 4 for success with ADDRESS and LAT_LNG
        // extras.
        if (requestCode == placeRequestCode) {
            // Handle result of the place search
            if (resultCode == 0) {

                // Code 0 is also Activity.RESULT_CANCELED, so backing out of the search screen
                // lands in this branch.
                showPlaceError(0);

                AnalyticsHelper.trackFieldEvent(getApplicationContext(), "User Add Screen", "Place of birth", "User cancelled error");

            } else if (resultCode == 5) {

                // No matching place: show the no-result message and record it.
                showPlaceError(5);

                AnalyticsHelper.trackFieldEvent(getApplicationContext(), "User Add Screen", "Place of birth", "Place not found error");

            } else if (resultCode == 7) {

                AnalyticsHelper.trackFieldEvent(getApplicationContext(), "User Add Screen", "Place of birth", "Internet error");

                // On code 7 the search is retried through the Places Autocomplete overlay, asking
                // only for id, name, address and coordinates; its result comes back under request
                // code 11.
                List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);

                Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, placeFields).build(this);
                startActivityForResult(intent, 11);

            } else if (resultCode == 6) {

                AnalyticsHelper.trackFieldEvent(getApplicationContext(), "User Add Screen", "Place of birth", "Failed API error");
                showPlaceError(6);

            } else if (resultCode == 4) {

                AnalyticsHelper.trackFieldEvent(getApplicationContext(), "User Add Screen", "Place of birth", "Success");
                // LAT_LNG is expected as "latitude,longitude" because handlePlaceResult splits it
                // on the comma. The style spinner is set from the address before the place is
                // handled.
                if (data != null) {

                    String address = data.getStringExtra("ADDRESS");
                    if (!address.equals("")) {

                        String lat_lng = data.getStringExtra("LAT_LNG");
                        placeInput.setText(address);
                        selectStyleForPlace(address);
                        handlePlaceResult(address, lat_lng);

                    } else {
                        showPlaceError(5);

                        AnalyticsHelper.trackFieldEvent(getApplicationContext(), "User Add Screen", "Place of birth", "Place not ");
                    }

                }
            }
        } else if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                if (data != null) {

                    // Extracting place details from the intent
                    Place place = Autocomplete.getPlaceFromIntent(data);
                    String placeAddress = place.getAddress();

                    if (!placeAddress.equals("")) {
                        LatLng latlng = place.getLatLng();
                        // The coordinates are joined into the same "latitude,longitude" form the
                        // search screen returns, so both paths feed handlePlaceResult alike.
                        String lat_lng = latlng.latitude + "," + latlng.longitude;
                        placeInput.setText(placeAddress);
                        selectStyleForPlace(placeAddress);
                        handlePlaceResult(placeAddress, lat_lng);
                    }

                }
            } else {
                // Any result other than RESULT_OK from Autocomplete, including a cancel, shows the
                // no-result message.
                showPlaceError(5);
            }
        }

        // Checked separately from the place codes above; a successful sign-in shows the sync
        // dialog and links the account with the current form values, while a failure closes the
        // dialog and logs the failed link.
        if (requestCode == 9001) {
            if (data != null) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                if (result != null && result.isSuccess()) {

                    // A new sync dialog is only created when the field is null and the activity is
                    // visible; otherwise the existing one is shown if it is not already.
                    if (googleSyncDialog == null && MyApplication.isActivityVisible()) {
                        showGoogleSyncProgress(this);
                    }
                    if (MyApplication.isActivityVisible() && !googleSyncDialog.isShowing())
                        googleSyncDialog.show();

                    GoogleSignInAccount account = result.getSignInAccount();
                    if (account != null) {

                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Anonymous converted to Google Account");
                        analytics.logEvent("anonymous_to_google_converted", params);

                        // The current static form values are packed into the request map so they
                        // go along with the account link.
                        Hashtable<String, String> params1;
                        params1 = buildProfileParams();
                        anonymousLogin = new HandleAnonymousLogin(null, "", params1);
                        anonymousLogin.linkWithCredentials(account, this, null, null, null, googleSyncDialog);
                    }
                } else {

                    // After a failed sign-in the dialog is dismissed and the field cleared, so the
                    // next successful sign-in builds a fresh one.
                    if (MyApplication.isActivityVisible() && googleSyncDialog != null && googleSyncDialog.isShowing()) {
                        googleSyncDialog.dismiss();
                        googleSyncDialog = null;
                    }

                    Bundle params = new Bundle();
                    params.putString(FirebaseAnalytics.Param.ITEM_NAME, "link with google failed");
                    analytics.logEvent("anonymous_login_linking_failed", params);

                }
            }
        }


        // Runs for every result, which undoes the disabling done before the place search was
        // opened.
        placeInput.setEnabled(true);
    }

    /**
     * Picks the chart style from the state named in the address: Kerala gives position 3; Tamil
     * Nadu, Karnataka, Andhra Pradesh or Telangana give 0; Sikkim, Odisha, West Bengal or Assam
     * give 2; anything else gives 1. For example "Kochi, Kerala, India" selects 3, and the style
     * listener then stores "3".
     */
    private void selectStyleForPlace(String placeAddress) {
        try {
            if (placeAddress.contains(", Kerala")) {
                styleSpinner.setSelection(3);
            } else if (placeAddress.contains(", Tamil Nadu") || placeAddress.contains(", Karnataka") || placeAddress.contains(", Andhra Pradesh") || placeAddress.contains(", Telangana")) {
                styleSpinner.setSelection(0);
            } else if (placeAddress.contains(", Sikkim") || placeAddress.contains(", Odisha") || placeAddress.contains(", West Bengal") || placeAddress.contains(", Assam")) {
                styleSpinner.setSelection(2);
            } else {
                styleSpinner.setSelection(1);
            }
        } catch (Exception ex) {
        }
    }


    /**
     * Handle the place result
     *
     * @param address - Address of the place
     * @param latLng - Latitude and longitude of the selected place
     */
    private void handlePlaceResult(String address, String latLng) {

        // Offline, nothing is stored and a retry prompt is shown on the place field.
        if (StaticMethods.isNetworkAvailable(this)) {
            // Splitting the latitude and longitude from the string
            String[] arrLatLng = latLng.split(",");
            // For example "9.93,76.26" becomes a LatLng of 9.93 and 76.26; a string without a
            // comma throws here, before any state is changed.
            placeLatLng = new LatLng(Double.parseDouble(arrLatLng[0]), Double.parseDouble(arrLatLng[1]));
            selectedPlace = address;
            CurrentSelectedStaticVariables.selectedLatLong = placeLatLng;
            UserAddNew.showProgress(UserAddNew.this);
            // Check if the places contains "India"
            if (selectedPlace.endsWith("India")) {
                // Addresses ending in India go to the repository lookup, which receives the
                // progress dialog opened just above.
                UserAddNew.userRepository.fetchPlaceDetails(placeLatLng, UserAddNew.progressDialog);
            } else {
                // Validate entered details
                dateOfBirth = dobInput.getText().toString();
                timeOfBirth = timeInput.getText().toString();

                // The time-zone request needs a full birth moment, so a missing date or time
                // closes the progress dialog, resets the place field to its placeholder and asks
                // the user to fill the missing field first.
                if (dateOfBirth.equals("")) {
                    dismissProgress();

                    dobInput.setError(getResources().getString(R.string.dob_error));
                    dobInput.requestFocus();
                    placeInput.setText(getResources().getString(R.string.place_of_birth));
                    placeInput.setError(null);
                    Toast.makeText(this, "Please confirm your date of birth !", Toast.LENGTH_SHORT).show();
                } else if (timeOfBirth.equals("")) {
                    dismissProgress();

                    timeInput.setError(getResources().getString(R.string.tob_error));
                    timeInput.requestFocus();
                    placeInput.setText(getResources().getString(R.string.place_of_birth));
                    placeInput.setError(null);
                    Toast.makeText(this, "Please confirm your time of birth !", Toast.LENGTH_SHORT).show();
                } else {
                    // Request the time zone of the place at the time of birth
                    Date date = new Date();
                    // Matches the formats set by the pickers, for example "25-12-1990 07:30 PM",
                    // with hh for a 12-hour clock and a for the AM/PM marker.
                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
                    try {
                        // An unparsable combination closes the progress dialog and stops before
                        // any request is sent.
                        date = format.parse(dateOfBirth + " " + timeOfBirth);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        dismissProgress();
                        StaticMethods.showCustomToast(this, timeInput, getResources().getString(R.string.tob_error));
                        return;
                    }
                    // getTime gives milliseconds, and the request takes seconds, so it is divided
                    // by 1000; for example 662131800000 becomes 662131800.
                    long time = date.getTime();
                    String url = "https://apps.horoscope-app.example/placesapi/timezoneapi.php?location="
                            + placeLatLng.latitude + "," + placeLatLng.longitude
                            + "&timestamp=" + (time / 1000L) + "&key=&platform=android";
                    // The response goes to TimezoneResponseListener along with the coordinates and
                    // the open progress dialog.
                    new VolleyClientHelper(new TimezoneResponseListener(this, placeLatLng, progressDialog)).getData(this, url, new HashMap<>());
                }
            }

        } else {
            StaticMethods.retry(UserAddNew.this, placeInput);
        }

    }

    /**
     * Check the mode of showing error according to the response from the Place API
     *
     * @param result - Error code
     */
    private void showPlaceError(int result) {

        // Chooses the message from the code: 5 means no matching place, 6 means the API failed,
        // and any other value, such as 0 for cancelled, means no place was chosen.
        if (result == 5) {
            // Place did not came up with appropriate matches
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.place_result_error),
                    Toast.LENGTH_SHORT).show();
        } else if (result == 6) {
            // Place API failed due to internet or other internal errors
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.place_api_error),
                    Toast.LENGTH_SHORT).show();
        } else {
            // User didn't choose the place from the list of suggested places
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.place_cancelled),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handle the progress if the operation takes time
     */
    public static void showProgress(Context mContext) {

        // Initialize the progress bar
        progressDialog = new ProgressDialog(mContext);
        // Set cancelable and touch outside to true and false
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        // Show the progress dialog
        if (MyApplication.isActivityVisible()) {
            // The dialog built just above has never been shown, so this check passes whenever the
            // activity is visible, and the field is then replaced by the dialog
            // ProgressDialog.show returns, cancelable through its last argument.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog = ProgressDialog.show(mContext, null, mContext.getResources().getString(R.string.please_wait), false, true);
            }
        }
    }


    static void showGoogleSyncProgress(Context mContext) {

        // Initialize the progress bar
        googleSyncDialog = new ProgressDialog(mContext);
        // ProgressDialog.show already displays the dialog, so the cancel settings below apply to a
        // dialog that is on screen, and the later show call has nothing more to do.
        googleSyncDialog = ProgressDialog.show(mContext, null, mContext.getResources().getString(R.string.please_wait_google_sync), false, true);
        // Set cancelable and touch outside to true and false
        googleSyncDialog.setCancelable(true);
        googleSyncDialog.setCanceledOnTouchOutside(false);
        // Show the progress dialog
        googleSyncDialog.show();
    }

    /**
     * Dismiss progress dialog
     */
    public static void dismissProgressDialog() {
        // Same visibility guard as dismissProgress, but this static form catches only
        // IllegalArgumentException from dismiss.
        if (MyApplication.isActivityVisible()) {
            // Close the progress dialog
            if (progressDialog != null && progressDialog.isShowing())
                try {
                    progressDialog.dismiss();
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                }
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Reset the shared screen state
        AppConstants.userSignIn = "";
        Intent intent;
        // Go back to the screen that opened this one
        switch (fromScreen) {
            // Opened from the start screen, back leaves to the home screen and ends the app
            // process.
            case "start":
                Intent intent1 = new Intent(Intent.ACTION_MAIN);
                intent1.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent1);
                // Ends this process right after the home screen is launched, so the finish and
                // transition calls that follow may never take effect.
                android.os.Process.killProcess(android.os.Process.myPid());
                finish();
                overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
                break;
            case "Matching":
                finish();
                overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
                break;
            case "Muhurtha":
                finish();
                overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
                break;
            // Returns to the compatibility profile picker; Matching and Muhurtha callers are
            // simply finished so their own screens show again.
            case "compatibility":
                intent = new Intent(this, CompatabilityProfileSelection.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
                break;
            // Any other caller, including the default userAdd, goes to the profile list with from
            // set to ADD.
            default:
                intent = new Intent(this, UserListAll.class);
                intent.putExtra("from", "ADD");
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
                break;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with nothing inflated shows an empty options menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // No items are handled here, so the toolbar navigation icon set in initialize does its own
        // closing.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Set date for date of birth
     *
     * @param dialog      - Date picker
     * @param year        - Year
     * @param monthOfYear - Month of the year
     * @param dayOfMonth  - Day of the month
     */
    @Override
    public void onDateSet(DatePicker dialog, int year, int monthOfYear, int dayOfMonth) {
        // Build the selected date
        Calendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
        // Set date of birth
        dobInput.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(calendar.getTime()));
    }

    /**
     * Create new user profile
     */
    private void saveProfile() {

        int profile_count;
        // The cached list from initialize is used when present; otherwise the stored users are
        // counted afresh.
        if (UserListAll.userList != null) {
            profile_count = UserListAll.userList.size();
        } else {
            profile_count = dbHelper.ListAllUsers().size();
        }

        // Stays empty unless a Matching, Muhurtha or compatibility caller passed a required extra,
        // in which case the chosen gender must equal it.
        String requiredGender = "";
        userName = nameInput.getText().toString().trim();
        dateOfBirth = dobInput.getText().toString();
        timeOfBirth = timeInput.getText().toString();
        placeOfBirth = placeInput.getText().toString();
        gender = genderSpinner.getSelectedItem().toString();

        if (extras != null) {
            if ((fromScreen.equals("compatibility") && extras.containsKey("required")) || (fromScreen.equals("Matching") && extras.containsKey("required"))
                    || (fromScreen.equals("Muhurtha") && extras.containsKey("required"))) {
                requiredGender = extras.getString("required", "");
            }
        }

        // Checks run in the order name, gender, date, time, place, and only the first failing
        // field gets a message and focus, so the user fixes one field at a time. A name under two
        // characters after trimming fails straight away.
        if (userName.length() < 2) {

            StaticMethods.showCustomToast(this, nameInput, getResources().getString(R.string.name_error));
            nameInput.requestFocus();
        } else if (!StaticMethods.isValidName(userName)) {
            StaticMethods.showCustomToast(this, nameInput, getResources().getString(R.string.name_validation_message));
            nameInput.requestFocus();
        } else if (gender.equals(getResources().getString(R.string.select_gender)) || gender.equals("")) {
            StaticMethods.showCustomToast(this, genderSpinner, getResources().getString(R.string.select_gender_text));
            genderSpinner.requestFocus();
        } else if (!requiredGender.equals("") && !gender.equals(requiredGender)) {
            // The required gender is put into the message, and the spinner goes back to position 0
            // so the user must choose again.
            StaticMethods.showCustomToast(this, genderSpinner, String.format(getResources().getString(R.string.select_correct_gender_text), requiredGender));
            genderSpinner.requestFocus();
            genderSpinner.setSelection(0);
        } else if (dateOfBirth.equals(getResources().getString(R.string.date_of_birth)) || dateOfBirth.equals("")) {

            StaticMethods.showCustomToast(this, dobInput, getResources().getString(R.string.dob_error));
            dobInput.requestFocus();
        } else if (timeOfBirth.equals(getResources().getString(R.string.time_of_birth)) || timeOfBirth.equals("")) {
            StaticMethods.showCustomToast(this, timeInput, getResources().getString(R.string.tob_error));
            timeInput.requestFocus();
        } else if (placeOfBirth.equals(getResources().getString(R.string.place_of_birth)) || placeOfBirth.equals("")) {
            StaticMethods.showCustomToast(this, placeInput, getResources().getString(R.string.pob_error));
            placeInput.requestFocus();
        } else {

            // When profiles already exist and the current Firebase user is anonymous, a
            // confirmation dialog offers account linking first, and AccountLinkListener is handed
            // the form values for when the user confirms.
            if (profile_count > 0 && FirebaseAuth.getInstance().c() != null && FirebaseAuth.getInstance().c().isAnonymous()) {
                Hashtable<String, String> params;
                params = buildProfileParams();
                final ConfirmDialog confirmDialog = new ConfirmDialog(this, getString(R.string.account_link_user_add), null);
                confirmDialog.show();
                confirmDialog.setButtonText(getString(R.string.btn_text_continue));
                confirmDialog.setHeading(getString(R.string.link_account_title));
                confirmDialog.setCanceledOnTouchOutside(true);
                confirmDialog.setConfirmListener(new AccountLinkListener(this, null, "", params, confirmDialog));
            } else {
                AnalyticsHelper.trackClick(this, "Save and continue", "Add first profile", "Home page(Your today)", "N/A");

                DatabaseHandler db = dbHelper;
                String usrName = userName;
                SQLiteDatabase SQL = db.getWritableDatabase();
                // Looks for a stored profile with exactly this name in User_table; only the row
                // count is used.
                Cursor cursor = SQL.query("User_table", new String[]{"userName", "userDob",
                                "userTob", "userGender", "userLang",
                                "userPlace", "userPlaceJson", "userDailyHoro",
                                "userHoroscope", "userHoroscopeStyle"},
                        "userName=?", new String[]{String.valueOf(usrName)}, null, null, null, null);
                // This local boolean hides the static userName field for the rest of the method,
                // which is why the dialog below reads UserAddNew.userName.
                boolean userName = cursor.getCount() != 0;
                cursor.close();
                SQL.close();

                if (userName) {
                    // A name that already exists gets a choice: change name only closes the
                    // dialog, while no thanks submits the profile anyway with the same name.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this) {
                    };
                    // Message
                    builder.setMessage(getResources().getString(R.string.profile_name_exists, UserAddNew.userName));
                    // Positive button listener
                    builder.setPositiveButton(getResources().getString(R.string.change_name), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // Negative button listener
                    builder.setNegativeButton(getResources().getString(R.string.no_thanks), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (StaticMethods.isNetworkAvailable(UserAddNew.this)) {
                                if (MyApplication.isActivityVisible()) {
                                    UserAddNew.showProgress(UserAddNew.this);
                                }
                                // The map is rebuilt at tap time, so it carries the static values
                                // as they are then.
                                userRepository.addProfile(null, "", buildProfileParams(), fromScreen, extras);

                            } else {
                                StaticMethods.retry(UserAddNew.this, saveButton);
                            }

                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    // Saving needs a server user id; with one, the profile is submitted with a
                    // progress dialog open, and offline the dialog is closed and a retry prompt
                    // shown.
                    if (!StaticMethods.GetServerUserId(this).equals("")) {
                        if (StaticMethods.isNetworkAvailable(this)) {
                            UserAddNew.showProgress(UserAddNew.this);
                            userRepository.addProfile(null, "", buildProfileParams(), fromScreen, extras);
                            AnalyticsHelper.trackScreenEvent(getApplicationContext(), "Add New User", getLocalClassName(), null);
                        } else {
                            dismissProgressDialog();
                            StaticMethods.retry(this, saveButton);
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.select_account), Toast.LENGTH_LONG).show();
                        if (StaticMethods.isNetworkAvailable(UserAddNew.this)) {
                            // Without an id, the flag asks the registration response to call
                            // saveProfile again; when offline no sign-in starts and the flag stays
                            // unset.
                            awaitingAccountSignIn = true;
                            signInAnonymously();
                        }
                    }
                }
            }

        }

        // Logged on every save attempt, including those stopped by validation.
        FirebaseEventLogger.logEvent(this, "mca_click", new String[]{"add", "scr_birth_details"});

    }

    /**
     * Opens a progress dialog, then asks FirebaseAuth for a sign-in; success stores the email and
     * registers the device, and failure retries once.
     */
    private void signInAnonymously() {
        String msg = getString(R.string.please_wait);
        progressDialog = new ProgressDialog(this);
        // ProgressDialog.show both builds and displays the dialog, replacing the instance created
        // on the line before.
        progressDialog = ProgressDialog.show(this, null, msg, false, true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        firebaseAuth = FirebaseAuth.getInstance();
        firebaseAuth.f().addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {

            @Override
            public void onComplete(Task<AuthResult> task) {
                // The listener is tied to this activity, so it is not called after the activity
                // stops.
                if (task.isSuccessful()) {

                    Bundle params = new Bundle();
                    params.putString(FirebaseAnalytics.Param.ITEM_NAME, "google_signup_SKIP");
                    analytics.logEvent("google_signup_SKIP", params);

                    email = firebaseAuth.c().q0();
                    // The email is kept under emailId in the private AppSettings preferences
                    // before registration starts.
                    SharedPreferences sharedpreferences = getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("emailId", email);
                    editor.apply();
                    // registerUser closes the progress dialog when its request ends, either way.
                    registerUser(email);
                } else {
                    Toast.makeText(UserAddNew.this, getString(R.string.select_account), Toast.LENGTH_LONG).show();
                    dismissProgressDialog();
                    Bundle params = new Bundle();
                    params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Login screen SKIP_failed");
                    analytics.logEvent("SKIP_failed", params);

                    // The check comes before the increment: the first failure sees 0 and retries,
                    // the second sees 1 and stops.
                    if (retryCount < 1) {
                        signInAnonymously();
                    }
                    retryCount++;
                    // Report the failed sign in
                    try {
                        // Reports the failure to the push library with the English app name; any
                        // exception from it is only logged.
                        z properties = new z();
                        properties.a("Application Name", getResources().getString(R.string.app_name_english));
                        MoEHelper.b(UserAddNew.this).y("Firebase Auth Failure", properties);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Connection failures from the Google API client are ignored.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onPause and onDestroy both mark the app not visible, and onResume marks it visible; the
        // dialog calls in this class check that flag.
        MyApplication.activityPaused();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here until onResume, the visibility guards skip showing and dismissing dialogs.
        MyApplication.activityPaused();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores visibility so the dialog calls work again.
        MyApplication.activityResumed();
    }

    @Override
    protected void onStop() {
        // Hands the indexing library the same action built in onStart, this time when the screen
        // stops.
        com.google.firebase.appindexing.c_2.b().a(buildAppIndexAction());
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The action is rebuilt on each start and passed to the app indexing library.
        com.google.firebase.appindexing.c_2.b().c(buildAppIndexAction());
    }

    /**
     * Builds the app indexing action named AddAction, titled User Add, whose URL is the web
     * address with an android-app path for this package appended.
     */
    private com.google.firebase.appindexing.a buildAppIndexAction() {
        Uri webUrl = Uri.parse("https://www.horoscope-app.example/");
        // Stays empty if the package lookup fails, so the appended path is then empty.
        String packageName = "";

        try {
            // get the package info
            packageName = "android-app://" + getPackageManager().getPackageInfo(getPackageName(), 0).packageName + "/https/www.horoscope-app.example/";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // appendPath encodes its argument as one path segment, so the slashes and colon in the
        // android-app string are percent-encoded.
        Uri appUrl = webUrl.buildUpon().appendPath(packageName).build();

        com.google.firebase.appindexing.a.a_2 builder =
                new com.google.firebase.appindexing.a.a_2("AddAction");
        // The title User Add is paired with the built app URL.
        builder.b("User Add", appUrl.toString());
        return builder.a();
    }

    /**
     * Registers this device with the app server using the email when one is known, the Firebase
     * instance token and a request type value; the reply carries the server user id.
     */
    void registerUser(final String email) {

        HashMap<String, String> params = new HashMap<>();
        // A null or empty email is left out rather than sent empty.
        if (email != null && !email.isEmpty())
            params.put("email", email);
        FirebaseInstanceId instanceID = FirebaseInstanceId.getInstance();
        String regtoken = instanceID.getToken();
        params.put("registration_token", regtoken);
        // The request type is the value StaticMethods.md5 returns for a fixed string.
        params.put("rt", StaticMethods.md5("REG-USER"));

        new VolleyClientHelper(new VolleyDataListener() {
            @Override
            public void OnErrorReturned(VolleyError error) {
                dismissProgressDialog();
            }

            @Override
            public void OnServerDataCompleted(String response) {
                dismissProgressDialog();
                // The progress dialog closes whether or not the request succeeds; a non-null reply
                // is parsed, and a save that was waiting on registration runs again only if an id
                // was actually stored.
                if (response != null) {
                    handleUserResponse(response);
                    if (awaitingAccountSignIn) {
                        awaitingAccountSignIn = false;
                        if (!StaticMethods.GetServerUserId(UserAddNew.this).equals("")) {
                            saveProfile();
                        }
                    }
                }
            }
        }).getData(UserAddNew.this
                ,
                "https://apps.horoscope-app.example/service/appcontroller.php"
                , params);
    }

    /**
     * Parses the registration reply and stores its userid as the server user id, also marking the
     * preference flag and the analytics user id.
     */
    void handleUserResponse(final String response) {
        try {
            JSONObject userobj = new JSONObject(response);
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "email_received_db");

            analytics.logEvent("email_received_db", params);

            // Event values for the mca_set log, passed in this fixed order.
            String[] strArr = new String[]{
                    "profie"
                    , "scr_my_profiles"
                    , "none"
                    , "add"};

            FirebaseEventLogger.logEvent(UserAddNew.this, "mca_set", strArr);

            // getString throws JSONException when userid is missing, so the events above are still
            // logged but no id is stored, and the waiting save is not retried.
            String moeid = userobj.getString("userid");
            StaticMethods.SetServerUserId(UserAddNew.this, moeid);
            SharedPreferenceMethods.setBoolean(getApplicationContext(), "moengageuserid", true);
            AnalyticsHelper.setUserId(UserAddNew.this, moeid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the static form fields into a new map under the server's parameter names. Hashtable
     * rejects null values, so every one of these fields must be set first; saveProfile sets all
     * but language and horoscopeStyle, which start with defaults.
     */
    private Hashtable<String, String> buildProfileParams() {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("dob", dateOfBirth);
        params.put("tob", timeOfBirth);
        params.put("name", userName);
        params.put("pob", placeOfBirth);
        params.put("language", language);
        params.put("gender", gender);
        params.put("horoscope_style", horoscopeStyle);
        return params;
    }

    /**
     * Opens the time picker at the current time, or at the time already entered; any failure, such
     * as an unreadable stored time, is swallowed and the picker is not shown.
     */
    public void showTimePicker() {
        try {
            // Time picker dialog
            TimePickerDialog timePickerDialog;
            Calendar calendar = Calendar.getInstance();
            // The last argument false selects a 12-hour clock, matching the hh:mm a format that
            // handlePlaceResult parses.
            timePickerDialog = new TimePickerDialog(UserAddNew.this,
                    new TimeSetListener(this), calendar.get(Calendar.HOUR_OF_DAY), calendar
                    .get(Calendar.MINUTE), calendar.get(Calendar.SECOND), false);

            // A stored time is first converted by formatTimeHourMinute and split on the colon into
            // hour and minute, and the seconds are set to 0.
            if (!timeInput.getText().toString().equals("") && !timeInput.getText().toString().equals(getResources().getString(R.string.time_of_birth))) {
                String tob[] = StaticMethods.formatTimeHourMinute(timeInput.getText().toString().trim()).split(":");
                timePickerDialog.setTime(Integer.parseInt(tob[0]), Integer.parseInt(tob[1]), 0);
            }
            timePickerDialog.show();
        } catch (Exception ignored) {
        }

    }


}
