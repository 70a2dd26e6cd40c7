package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.AddtoCartListener;
import com.alvorio.dailyhoroscope.view.prediction.useractivity.UserListAll;
import com.alvorio.freehoroscope.astrology.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Confirms the profile a report is bought for: the product screens open it with the sku and the
 * profile ("profileindex", a user id; else the default profile). The user checks gender and place,
 * picks the report language and the prediction year, then goes on to buy; "Edit" opens the profile
 * list, which comes back here (from "confirm").
 */
public class ConfirmProfileActivity extends AppCompatActivity implements View.OnClickListener {
    /** The gender chosen in the spinner, read by the purchase step. */
    public static String selectedGender = "";

    /** The profile as saved. */
    public UserVarients userVarients;
    /** The copy this purchase is made for; the listeners write the edits into it. */
    public UserVarients userPrefs;
    public Spinner genderSpinner;
    public Spinner languageSpinner;
    public Spinner predictionYearSpinner;
    public TextView placeOfBirthView;
    public boolean profileChanged = false;
    public boolean languageChanged = false;
    /** "CMLT" for the life-time report, whose language is compared with the one bought before. */
    public String reportType = "";
    public final Preferences preferences = new Preferences();
    public String sku = "";
    public String reportLanguage = "";

    /** The app preferences as the language listener reads them. */
    public class Preferences {
        public String getString(String key) {
            return SharedPreferenceMethods.getFromSharedPreference(ConfirmProfileActivity.this, key);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_profile);
        Intent intent = getIntent();
        if (intent.getStringExtra("sku") != null) {
            sku = intent.getStringExtra("sku");
        }
        String profileIndex = intent.getStringExtra("profileindex");
        if (profileIndex != null && !profileIndex.isEmpty()) {
            userVarients = DatabaseHandler.getInstance(this).getUserDetails(Long.parseLong(profileIndex));
        }
        if (userVarients == null) {
            userVarients = StaticMethods.getDefaultUser(this);
        }
        userPrefs = DatabaseHandler.getInstance(this).getUserDetails(userVarients.getUserId());
        if (userPrefs == null) {
            userPrefs = userVarients;
        }

        ((TextView) findViewById(R.id.txt_profile_name)).setText(userVarients.getUserName());
        ((TextView) findViewById(R.id.txt_profile_dob)).setText(userVarients.getUserDob());
        ((TextView) findViewById(R.id.txt_profile_tob)).setText(userVarients.getUserTob());
        placeOfBirthView = findViewById(R.id.edt_profile_place);
        placeOfBirthView.setText(userVarients.getUserPob());
        placeOfBirthView.addTextChangedListener(new ConfirmProfileTextWatcher(this));

        List<String> genders = Arrays.asList(getResources().getStringArray(R.array.profile_genders));
        genderSpinner = findViewById(R.id.spinner_gender);
        genderSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, genders));
        genderSpinner.setSelection(Math.max(0, genders.indexOf(userVarients.getUserGender())));
        genderSpinner.setOnItemSelectedListener(new GenderSelectedListener(this));

        // The product's languages when the caller passes them, else every report language.
        List<String> languages = intent.getStringArrayListExtra("language");
        if (languages == null || languages.isEmpty()) {
            languages = Arrays.asList(getResources().getStringArray(R.array.languages));
        }
        languageSpinner = findViewById(R.id.spinner_report_language);
        languageSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, languages));
        languageSpinner.setOnItemSelectedListener(new LanguageSelectedListener(this));

        int year = Calendar.getInstance().get(Calendar.YEAR);
        List<String> years = new ArrayList<>(Arrays.asList(String.valueOf(year), String.valueOf(year + 1)));
        predictionYearSpinner = findViewById(R.id.spinner_prediction_year);
        predictionYearSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, years));
        predictionYearSpinner.setOnItemSelectedListener(new ConfirmProfileSpinnerListener(this));

        findViewById(R.id.btn_edit_profile).setOnClickListener(this);
        findViewById(R.id.btn_confirm_profile).setOnClickListener(this);
    }

    /** Keeps the report language as its three-letter code, e.g. "English" gives "ENG". */
    public void onLanguageChanged() {
        String language = languageSpinner.getSelectedItem().toString();
        reportLanguage = language.length() >= 3 ? language.substring(0, 3).toUpperCase(Locale.ROOT) : language;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_edit_profile) {
            Intent intent = new Intent(this, UserListAll.class);
            intent.putExtra("from", "confirm");
            startActivity(intent);
            finish();
        } else if (view.getId() == R.id.btn_confirm_profile) {
            String pob = placeOfBirthView.getText().toString();
            if (pob.isEmpty() || pob.equals(getString(R.string.place_of_birth))) {
                StaticMethods.showCustomToast(this, placeOfBirthView, getString(R.string.pob_error));
                return;
            }
            if (!selectedGender.isEmpty() && !selectedGender.equals(getString(R.string.select_gender))) {
                userPrefs.setUserGender(selectedGender);
            }
            userPrefs.setUserLang(reportLanguage);
            new AddtoCartListener().AddtoCartListener(this, this, view, sku, "", reportLanguage, false, userPrefs, "buy_now");
        }
    }
}
