/*
 * Shows nine language buttons, marks the stored language as selected, and on a tap switches the
 * app to the chosen language before moving on. onCreate makes this activity the click listener for
 * every button and styles the buttons from StaticMethods.getLanguageCode. onClick compares the
 * tapped language with the "lang" preference; when it differs, it saves the new code, rebuilds the
 * shared static LocaleManager, locks the other buttons and records the code and name.
 * openNextScreen and onBackPressed then send the user to profile setup when no valid profile
 * exists, or otherwise to the launcher, and finish this activity.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;

import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.service.LocaleManager;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.view.helper.AnalyticsHelper;
import com.alvorio.dailyhoroscope.view.helper.FirebaseEventLogger;
import com.alvorio.dailyhoroscope.view.prediction.useractivity.UserAddNew;
import com.alvorio.freehoroscope.astrology.R;

/**
 * The activity is the one click listener for all nine buttons, so onClick must tell them apart by
 * view id.
 */
public class LanguageActivity extends BaseActivity implements View.OnClickListener {

    private AppCompatButton englishButton;
    private AppCompatButton hindiButton;
    private AppCompatButton tamilButton;
    private AppCompatButton malayalamButton;
    private AppCompatButton teluguButton;
    private AppCompatButton marathiButton;
    private AppCompatButton kannadaButton;
    private AppCompatButton oriyaButton;
    private AppCompatButton bengaliButton;
    /**
     * The field is public and static, so the instance set by applyLanguage outlives this activity.
     * Each language change replaces it.
     */
    public static LocaleManager languageLoader;
    /**
     * categoryId stays empty unless the launching intent carries a non-null "category_id" extra,
     * and only a non-empty value makes back navigation open the launcher. currentLanguage holds
     * the "lang" preference read in onCreate and stops the same language from being chosen again.
     */
    String categoryId = "", currentLanguage;
    /**
     * Filled from R.array.languageSuffix in onCreate.
     */
    String[] languageSuffixes;

    /**
     * Without a valid profile this opens the profile form with from=start. Otherwise it clears the
     * saved dates and the cached report, combo and transit JSON preferences, so the launcher does
     * not start with entries stored before the language change. In both branches the activity
     * finishes with the scale/translate transition, so going back from the next screen does not
     * return here.
     */
    private void openNextScreen() {
        if (needsUserSetup()) {
            Intent intent = new Intent(this, UserAddNew.class);
            intent.putExtra("from", "start");
            startActivity(intent);
        } else {
            StaticMethods.removeDatesSaved(this, false);
            SharedPreferenceMethods.removeSharedPreference(this, "reportsJsonData");
            SharedPreferenceMethods.removeSharedPreference(this, "comboJsonData");
            SharedPreferenceMethods.removeSharedPreference(this, "transitJsonData");
            startActivity(new Intent(this, LauncherActivity.class));
        }
        finish();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    /**
     * Highlights the button for the given three-letter code and styles the other eight as
     * unselected, passing AddCloseDisability on: 1 disables them and any other value enables them.
     * A code that matches no case leaves every button untouched, so the layout's default styles
     * remain. onCreate passes 0 so every other language stays tappable; onClick passes 1 so a
     * second language cannot be tapped while the next screen opens.
     */
    private void updateButtonStates(String lang, int AddCloseDisability) {
        switch (lang) {
            case "ENG":
                highlightSelected(englishButton);
                styleUnselected(tamilButton, AddCloseDisability);
                styleUnselected(hindiButton, AddCloseDisability);
                styleUnselected(malayalamButton, AddCloseDisability);
                styleUnselected(teluguButton, AddCloseDisability);
                styleUnselected(marathiButton, AddCloseDisability);
                styleUnselected(kannadaButton, AddCloseDisability);
                styleUnselected(oriyaButton, AddCloseDisability);
                styleUnselected(bengaliButton, AddCloseDisability);
                break;
            case "HIN":
                highlightSelected(hindiButton);
                styleUnselected(englishButton, AddCloseDisability);
                styleUnselected(tamilButton, AddCloseDisability);
                styleUnselected(malayalamButton, AddCloseDisability);
                styleUnselected(teluguButton, AddCloseDisability);
                styleUnselected(marathiButton, AddCloseDisability);
                styleUnselected(kannadaButton, AddCloseDisability);
                styleUnselected(oriyaButton, AddCloseDisability);
                styleUnselected(bengaliButton, AddCloseDisability);
                break;
            case "TAM":
                highlightSelected(tamilButton);
                styleUnselected(englishButton, AddCloseDisability);
                styleUnselected(hindiButton, AddCloseDisability);
                styleUnselected(malayalamButton, AddCloseDisability);
                styleUnselected(teluguButton, AddCloseDisability);
                styleUnselected(marathiButton, AddCloseDisability);
                styleUnselected(kannadaButton, AddCloseDisability);
                styleUnselected(oriyaButton, AddCloseDisability);
                styleUnselected(bengaliButton, AddCloseDisability);
                break;
            case "MAL":
                highlightSelected(malayalamButton);
                styleUnselected(englishButton, AddCloseDisability);
                styleUnselected(hindiButton, AddCloseDisability);
                styleUnselected(tamilButton, AddCloseDisability);
                styleUnselected(teluguButton, AddCloseDisability);
                styleUnselected(marathiButton, AddCloseDisability);
                styleUnselected(kannadaButton, AddCloseDisability);
                styleUnselected(oriyaButton, AddCloseDisability);
                styleUnselected(bengaliButton, AddCloseDisability);
                break;
            case "TEL":
                highlightSelected(teluguButton);
                styleUnselected(englishButton, AddCloseDisability);
                styleUnselected(hindiButton, AddCloseDisability);
                styleUnselected(malayalamButton, AddCloseDisability);
                styleUnselected(tamilButton, AddCloseDisability);
                styleUnselected(marathiButton, AddCloseDisability);
                styleUnselected(kannadaButton, AddCloseDisability);
                styleUnselected(oriyaButton, AddCloseDisability);
                styleUnselected(bengaliButton, AddCloseDisability);
                break;
            case "MAR":
                highlightSelected(marathiButton);
                styleUnselected(englishButton, AddCloseDisability);
                styleUnselected(hindiButton, AddCloseDisability);
                styleUnselected(malayalamButton, AddCloseDisability);
                styleUnselected(teluguButton, AddCloseDisability);
                styleUnselected(tamilButton, AddCloseDisability);
                styleUnselected(kannadaButton, AddCloseDisability);
                styleUnselected(oriyaButton, AddCloseDisability);
                styleUnselected(bengaliButton, AddCloseDisability);
                break;
            case "KAN":
                highlightSelected(kannadaButton);
                styleUnselected(englishButton, AddCloseDisability);
                styleUnselected(hindiButton, AddCloseDisability);
                styleUnselected(malayalamButton, AddCloseDisability);
                styleUnselected(teluguButton, AddCloseDisability);
                styleUnselected(marathiButton, AddCloseDisability);
                styleUnselected(tamilButton, AddCloseDisability);
                styleUnselected(oriyaButton, AddCloseDisability);
                styleUnselected(bengaliButton, AddCloseDisability);
                break;
            case "ORI":
                highlightSelected(oriyaButton);
                styleUnselected(englishButton, AddCloseDisability);
                styleUnselected(hindiButton, AddCloseDisability);
                styleUnselected(malayalamButton, AddCloseDisability);
                styleUnselected(teluguButton, AddCloseDisability);
                styleUnselected(marathiButton, AddCloseDisability);
                styleUnselected(kannadaButton, AddCloseDisability);
                styleUnselected(tamilButton, AddCloseDisability);
                styleUnselected(bengaliButton, AddCloseDisability);
                break;
            case "BEN":
                highlightSelected(bengaliButton);
                styleUnselected(englishButton, AddCloseDisability);
                styleUnselected(hindiButton, AddCloseDisability);
                styleUnselected(malayalamButton, AddCloseDisability);
                styleUnselected(teluguButton, AddCloseDisability);
                styleUnselected(marathiButton, AddCloseDisability);
                styleUnselected(kannadaButton, AddCloseDisability);
                styleUnselected(oriyaButton, AddCloseDisability);
                styleUnselected(tamilButton, AddCloseDisability);
                break;
        }
    }

    /**
     * Returns true when any of four checks fails: the server user id is empty, no default user
     * exists, its user id is 0, or StaticMethods.isProfileValid rejects it. The || operands run
     * left to right and stop at the first true one, so the null test on userProfile runs before
     * getUserId is called.
     */
    private boolean needsUserSetup() {
        UserVarients userProfile = StaticMethods.getDefaultUser(this);
        String userId = StaticMethods.GetServerUserId(this);
        return userId.equals("") || userProfile == null || userProfile.getUserId() == 0L || !StaticMethods.isProfileValid(userProfile);
    }

    //Styling methods
    private void highlightSelected(Button button) {
        // Bold text, the active yellow color and the selected background mark the current
        // language.
        button.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        SharedPreferences appPreferences = getSharedPreferences("sharedPreferenceHoroscope", Context.MODE_PRIVATE);
        // The flag defaults to true, so with no stored value the selected button stays enabled. It
        // is disabled only once isFirstAppLaunch is stored as false.
        Boolean isFirstLaunch = appPreferences.getBoolean("isFirstAppLaunch", true);
        if (!isFirstLaunch)
            button.setEnabled(false);
        button.setTextColor(getResources().getColor(R.color.active_yellow) );
        button.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_selected_language));
    }

    /**
     * Only the enabled state, typeface and text color change here; the background is left as it
     * is. For example, updateButtonStates("TAM", 1) leaves all nine buttons disabled when
     * isFirstAppLaunch is false, and eight of them when it is true.
     */
    private void styleUnselected(Button button, int AddCloseDisability) {
        if (AddCloseDisability == 1) {
            button.setEnabled(false);
        } else {
            button.setEnabled(true);
        }
        button.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        button.setTextColor(getResources().getColor(R.color.color_white) );
    }

    /**
     * Builds a new LocaleManager on every call and overwrites the static field before setting the
     * locale.
     */
    private void applyLanguage(String language) {
        languageLoader = new LocaleManager(this);
        // The argument is already a locale code, converted from the three-letter code by
        // StaticMethods.getLanguageLocaleCode in onClick.
        languageLoader.setNewLocale(this, language);
    }

    //Default Android Lifecycle Callbacks
    @Override
    public void onBackPressed() {
        // The default back handling runs first, and the routing below still executes afterwards,
        // because finishing an activity does not stop the current method.
        super.onBackPressed();
        // Without a valid profile the user goes to the profile form, as after a language tap. With
        // a profile, the launcher opens only when a category id was passed in; otherwise the
        // activity just closes. Unlike openNextScreen, no cached data is removed here.
        if (needsUserSetup()) {
            Intent intent = new Intent(this, UserAddNew.class);
            intent.putExtra("from", "start");
            startActivity(intent);
        } else if (!categoryId.equals("")) {
            startActivity(new Intent(this, LauncherActivity.class));
        }
        finish();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    @Override
    public void onClick(View view) {
        // Language display names, indexed 0 to 8 in the order of the cases below.
        String[] languages = getResources().getStringArray(R.array.languages);
        switch (view.getId()) {
            case R.id.bt_english:
                // Tapping the language already stored under "lang" returns with no change and no
                // navigation.
                if (currentLanguage.equals("ENG")) {
                    return;
                } else {
                    // Order matters: the preference is written and the locale applied before
                    // openNextScreen starts the next activity, so that activity starts after the
                    // change.
                    SharedPreferenceMethods.setToSharedPreference(this, "lang", "ENG");
                    applyLanguage(StaticMethods.getLanguageLocaleCode("ENG"));
                    // Flag 1 disables the other buttons, so a second tap cannot start another
                    // change during the transition.
                    updateButtonStates("ENG", 1);
                    // The code is stored as the app language, which LocaleManager applies on
                    // every later start. Each case reads the language name matching its button.
                    StaticMethods.setLanguageCode("ENG", this);
                    StaticMethods.setLanguage(languages[0], this);
                    // openNextScreen calls finish, but finish only schedules the close, so the
                    // analytics calls after it still run.
                    openNextScreen();
                    AnalyticsHelper.setUserLanguage(this,"ENG");
                    AnalyticsHelper.logLanguageSelected(this, "ENGLISH");
                }
                break;

            case R.id.bt_hindi:
                if (currentLanguage.equals("HIN")) {
                    return;
                } else {
                    SharedPreferenceMethods.setToSharedPreference(this, "lang", "HIN");
                    applyLanguage(StaticMethods.getLanguageLocaleCode("HIN"));
                    updateButtonStates("HIN", 1);
                    StaticMethods.setLanguageCode("HIN", this);
                    StaticMethods.setLanguage(languages[1], this);
                    openNextScreen();
                    AnalyticsHelper.setUserLanguage(this, "HIN");
                    AnalyticsHelper.logLanguageSelected(this, "HINDI");
                }
                break;

            case R.id.bt_tamil:
                if (currentLanguage.equals("TAM")) {
                    return;
                } else {
                    SharedPreferenceMethods.setToSharedPreference(this, "lang", "TAM");
                    applyLanguage(StaticMethods.getLanguageLocaleCode("TAM"));
                    updateButtonStates("TAM", 1);
                    StaticMethods.setLanguageCode("TAM", this);
                    StaticMethods.setLanguage(languages[2], this);
                    openNextScreen();
                    AnalyticsHelper.setUserLanguage(this,"TAM");
                    AnalyticsHelper.logLanguageSelected(this, "TAMIL");
                }
                break;

            case R.id.bt_malayalam:
                if (currentLanguage.equals("MAL")) {
                    return;
                } else {
                    SharedPreferenceMethods.setToSharedPreference(this, "lang", "MAL");
                    applyLanguage(StaticMethods.getLanguageLocaleCode("MAL"));
                    updateButtonStates("MAL", 1);
                    StaticMethods.setLanguageCode("MAL", this);
                    StaticMethods.setLanguage(languages[3], this);
                    openNextScreen();
                    AnalyticsHelper.setUserLanguage(this,"MAL");
                    AnalyticsHelper.logLanguageSelected(this, "MALAYALAM");
                }
                break;

            case R.id.bt_telugu:
                if (currentLanguage.equals("TEL")) {
                    return;
                } else {
                    SharedPreferenceMethods.setToSharedPreference(this, "lang", "TEL");
                    applyLanguage(StaticMethods.getLanguageLocaleCode("TEL"));
                    updateButtonStates("TEL", 1);
                    StaticMethods.setLanguageCode("TEL", this);
                    StaticMethods.setLanguage(languages[4], this);
                    openNextScreen();
                    AnalyticsHelper.setUserLanguage(this,"TEL");
                    AnalyticsHelper.logLanguageSelected(this, "TELUGU");
                }
                break;

            case R.id.bt_marathi:
                if (currentLanguage.equals("MAR")) {
                    return;
                } else {
                    SharedPreferenceMethods.setToSharedPreference(this, "lang", "MAR");
                    applyLanguage(StaticMethods.getLanguageLocaleCode("MAR"));
                    updateButtonStates("MAR", 1);
                    StaticMethods.setLanguageCode("MAR", this);
                    StaticMethods.setLanguage(languages[5], this);
                    openNextScreen();
                    AnalyticsHelper.setUserLanguage(this,"MAR");
                    AnalyticsHelper.logLanguageSelected(this, "MARATHI");
                }
                break;

            case R.id.bt_kannada:
                if (currentLanguage.equals("KAN")) {
                    return;
                } else {
                    SharedPreferenceMethods.setToSharedPreference(this, "lang", "KAN");
                    applyLanguage(StaticMethods.getLanguageLocaleCode("KAN"));
                    updateButtonStates("KAN", 1);
                    StaticMethods.setLanguageCode("KAN", this);
                    StaticMethods.setLanguage(languages[6], this);
                    openNextScreen();
                    AnalyticsHelper.setUserLanguage(this,"KAN");
                    AnalyticsHelper.logLanguageSelected(this, "KANNADA");
                }
                break;

            case R.id.bt_oriya:
                if (currentLanguage.equals("ORI")) {
                    return;
                } else {
                    SharedPreferenceMethods.setToSharedPreference(this, "lang", "ORI");
                    applyLanguage(StaticMethods.getLanguageLocaleCode("ORI"));
                    updateButtonStates("ORI", 1);
                    StaticMethods.setLanguageCode("ORI", this);
                    StaticMethods.setLanguage(languages[7], this);
                    openNextScreen();
                    AnalyticsHelper.setUserLanguage(this,"ORI");
                    AnalyticsHelper.logLanguageSelected(this, "Oriya");
                }
                break;

            case R.id.bt_bengali:
                if (currentLanguage.equals("BEN")) {
                    return;
                } else {
                    SharedPreferenceMethods.setToSharedPreference(this, "lang", "BEN");
                    applyLanguage(StaticMethods.getLanguageLocaleCode("BEN"));
                    updateButtonStates("BEN", 1);
                    StaticMethods.setLanguageCode("BEN", this);
                    StaticMethods.setLanguage(languages[8], this);
                    openNextScreen();
                    AnalyticsHelper.setUserLanguage(this,"BEN");
                    AnalyticsHelper.logLanguageSelected(this, "Bengali");
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.languageactivity);

        //Get layout elements
        englishButton = (AppCompatButton) findViewById(R.id.bt_english);
        hindiButton = (AppCompatButton) findViewById(R.id.bt_hindi);
        tamilButton = (AppCompatButton) findViewById(R.id.bt_tamil);
        malayalamButton = (AppCompatButton) findViewById(R.id.bt_malayalam);
        teluguButton = (AppCompatButton) findViewById(R.id.bt_telugu);
        marathiButton = (AppCompatButton) findViewById(R.id.bt_marathi);
        kannadaButton = (AppCompatButton) findViewById(R.id.bt_kannada);
        oriyaButton = (AppCompatButton) findViewById(R.id.bt_oriya);
        bengaliButton = (AppCompatButton) findViewById(R.id.bt_bengali);
        // getExtras returns null when the intent carries no extras; categoryId then keeps its
        // empty default.
        Bundle extras = getIntent().getExtras();
        // Button styling below uses StaticMethods.getLanguageCode, which is a separate source from this
        // value.
        currentLanguage = SharedPreferenceMethods.getFromSharedPreference(this, "lang");
        // Both checks must pass, the key present and its value non-null, before categoryId is
        // replaced.
        if (extras != null && getIntent().hasExtra("category_id")) {
            if (extras.getString("category_id") != null)
                categoryId = extras.getString("category_id");
        }
        languageSuffixes = getResources().getStringArray(R.array.languageSuffix);

        //Set up buttons
        englishButton.setOnClickListener(this);
        hindiButton.setOnClickListener(this);
        tamilButton.setOnClickListener(this);
        malayalamButton.setOnClickListener(this);
        teluguButton.setOnClickListener(this);
        marathiButton.setOnClickListener(this);
        kannadaButton.setOnClickListener(this);
        oriyaButton.setOnClickListener(this);
        bengaliButton.setOnClickListener(this);
        //Update button styles
        String language = StaticMethods.getLanguageCode(this);
        // Flag 0 leaves the other eight buttons enabled. If the stored code matches none of the
        // nine cases, no button is styled.
        updateButtonStates(language, 0);
        AnalyticsHelper.setUserLanguage(this,language);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a visit event for the language screen each time it comes to the foreground,
        // including on return from another app.
        FirebaseEventLogger.logEvent(this,"mca_visit",new String[]{"none","scr_language"});
    }
}
