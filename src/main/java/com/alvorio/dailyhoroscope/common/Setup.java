package com.alvorio.dailyhoroscope.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.alvorio.dailyhoroscope.MyApplication;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants;
import com.alvorio.dailyhoroscope.phaseII.utils.Resource;
import com.alvorio.dailyhoroscope.phaseII.utils.Status;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.UserViewModel;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.compatibility.CompatabilityProfileSelection;
import com.alvorio.dailyhoroscope.view.prediction.useractivity.UserListAll;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.gms.maps.model.LatLng;

import java.util.Hashtable;

/**
 * The profile work of the older add-profile screen (UserAddNew): binds the form, reads the
 * timezone of an Indian place, and saves a new profile through UserViewModel (the ADD-PROFILE
 * request that the current add screen also sends), then leaves for the screen it came from.
 */
public class Setup {

    // The fixed Indian Standard Time answer that UserViewModel.calculateTimezone also uses.
    private static final String IST_TIMEZONE = "{ \"dstOffset\" : 0, \"rawOffset\" : 19800, \"status\" : \"OK\","
            + " \"timeZoneId\" : \"Asia/Calcutta\", \"timeZoneName\" : \"India Standard Time\", \"timezone\":\"05.30E\"}";

    private final androidx.appcompat.app.AppCompatActivity activity;
    private final Initializer initializer;
    private final UserViewModel userViewModel;

    public Setup(androidx.appcompat.app.AppCompatActivity activity, Initializer initializer) {
        this.activity = activity;
        this.initializer = initializer;
        this.userViewModel = new UserViewModel(activity);
    }

    public void init() {
        initializer.initialize();
        initializer.setupListeners();
    }

    /** Places in India need no lookup: their timezone is IST. */
    public void fetchPlaceDetails(LatLng latLng, ProgressDialog dialog) {
        try {
            StaticMethods.timezoneCalculation(IST_TIMEZONE, latLng, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss(dialog);
    }

    /**
     * Saves the profile made of params (the form's dob, tob, name, pob, language, gender and
     * horoscope_style). A given user and its input json are sent as they are.
     */
    public void addProfile(UserVarients user, String inputJson, Hashtable<String, String> params, final String from,
                           Bundle extras) {
        final UserVarients profile = user != null ? user : new UserVarients();
        if (user == null) {
            profile.setUserName(params.get("name"));
            profile.setUserDob(params.get("dob"));
            profile.setUserTob(StaticMethods.timeString24HourFormat(params.get("tob")));
            profile.setUserPob(params.get("pob"));
            profile.setUserLang(params.get("language"));
            profile.setUserGender(params.get("gender"));
            profile.setHoroscopeStyle(params.get("horoscope_style"));
            profile.setUserProfilePlatform("app");
        }
        String input = inputJson == null || inputJson.isEmpty() ? StaticMethods.setJsonInput(profile) : inputJson;
        if (input == null || input.isEmpty()) {
            // No place has been read yet, so there is nothing the server can cast a chart from.
            dismiss(com.alvorio.dailyhoroscope.view.prediction.useractivity.UserAddNew.progressDialog);
            Toast.makeText(activity, R.string.place_valid_error, Toast.LENGTH_SHORT).show();
            return;
        }
        profile.setUserPlaceJson(input);
        userViewModel.loadUserReport(profile, input).observe(activity, new Observer<Object>() {
            @Override
            public void onChanged(Object result) {
                Resource<?> resource = (Resource<?>) result;
                dismiss(com.alvorio.dailyhoroscope.view.prediction.useractivity.UserAddNew.progressDialog);
                if (resource.status == Status.SUCCESS) {
                    profile.setUserId(((Number) resource.data).longValue());
                    openNext(from, profile);
                } else if (resource.status == Status.ERROR) {
                    Toast.makeText(activity, R.string.unable_to_save, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** The saved profile goes back to where the form was opened from, as its back key does. */
    private void openNext(String from, UserVarients profile) {
        // The pending target set by the opening screen (e.g. "compatibilityProfileAdd") is used up
        // here, as the form's back key also clears it.
        AppConstants.userSignIn = "";
        Intent intent = null;
        switch (from) {
            case "start":
                // The first profile becomes the default one and the home screen opens.
                StaticMethods.removeDatesSaved(activity, false);
                StaticMethods.setAsDefaultProfile(activity, profile);
                intent = new Intent(activity, LauncherActivity.class).putExtra("from", "ADD");
                break;
            case "Matching":
            case "Muhurtha":
                break;
            case "compatibility":
                intent = new Intent(activity, CompatabilityProfileSelection.class);
                break;
            default:
                intent = new Intent(activity, UserListAll.class).putExtra("from", "ADD");
                break;
        }
        if (intent != null) activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    private static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing() && MyApplication.isActivityVisible()) {
            dialog.dismiss();
        }
    }
}
