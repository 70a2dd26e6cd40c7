/*
 * Holds one user profile's birth details, language, gender, horoscope text and settings, mostly as
 * strings, plus a static opted-profile id shared by every instance. Most getters return their
 * field unchanged; getHoroscopeStyle, getUserDobDateTime and getUserPlaceJsonObject derive values
 * from the stored strings. Two static helpers write notification flags into the NOTIF_PREF
 * preferences file and need only a Context.
 */
package com.alvorio.dailyhoroscope.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UserVarients implements Serializable {

    public static final int PICK_PROFILE = 1005;
    /**
     * Static and mutable, so one value is shared by all instances, and being static it is not part
     * of an instance's serialized state.
     */
    public static long OPTED_PROFILE = 0;

    public static long getOptedProfile() {
        return OPTED_PROFILE;
    }

    public static void setOptedProfile(long optedProfile) {
        OPTED_PROFILE = optedProfile;
    }
    private String userDob, userPob, userTob;
    private long userId;
    private String userName;
    /**
     * Starts as an empty string rather than null, so getUserGender returns "" until setUserGender
     * is called.
     */
    private String userGender = "";
    private String userLang;
    private String userHoroscope;
    private String userProfilePlatform;
    private String userDailyHoroscope;
    /**
     * Boxed, so isValid returns null until setIsValid is called, and unboxing that null into a
     * boolean throws.
     */
    private Boolean isValid;
    private String userPlaceJson;
    private String currentLocation;
    private String first_page;
    private String HoroscopeStyle;
    private String birthChart;
    private String panchangaPrediction;
    public String getCurrentLocation() {
        return currentLocation;
    }

    public String getHoroscopeStyle() {
        // Null, empty and the literal text "null" all map to "0", so a stored "null" reads back as
        // "0" while a stored "2" reads back as "2".
        if (HoroscopeStyle == null || HoroscopeStyle.equals("") || HoroscopeStyle.equals("null")) {
            return "0";
        } else {
            return HoroscopeStyle;
        }
    }

    public String getUserDailyHoroscope() {
        return userDailyHoroscope;
    }

    public String getUserDob() {
        return userDob;
    }

    public Calendar getUserDobDateTime() {
        Calendar calendar = Calendar.getInstance();
        // Expects day-month-year plus a time with seconds; for example, dob "05-03-1990" and tob
        // "14:30:00" join into "05-03-1990 14:30:00".
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
        try {
            // The two strings are joined with one space before parsing, so a null dob or tob
            // becomes the text "null" and fails to parse.
            calendar.setTime(sdf.parse(getUserDob() + " " + getUserTob()));
        } catch (ParseException e) {
            // On a parse failure the trace is printed and the calendar keeps the current time from
            // getInstance, so the caller gets now rather than an exception.
            e.printStackTrace();
        }
        return calendar;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserHoroscope() {
        return userHoroscope;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserLang() {
        return userLang;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPlaceJson() {
        return userPlaceJson;
    }

    /**
     * Returns an empty object when no place JSON is stored; a stored string that is not valid JSON
     * makes the constructor throw JSONException to the caller.
     */
    public JSONObject getUserPlaceJsonObject() throws JSONException {
        if (userPlaceJson != null) {
            return new JSONObject(userPlaceJson);
        } else {
            return new JSONObject();
        }
    }

    public String getUserPob() {
        return userPob;
    }

    public String getUserProfilePlatform() {
        return userProfilePlatform;
    }

    public String getUserTob() {
        return userTob;
    }

    public Boolean isValid() {
        return isValid;
    }

    public void setCurrentLocation(String currentLocation) {
        this.currentLocation = currentLocation;
    }

    public void setHoroscopeStyle(String HoroscopeStyle) {
        this.HoroscopeStyle = HoroscopeStyle;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    public void setUserDailyHoroscope(String userDailyHoroscope) {
        this.userDailyHoroscope = userDailyHoroscope;
    }

    public void setUserDob(String userDob) {
        this.userDob = userDob;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public void setUserHoroscope(String userHoroscope) {
        this.userHoroscope = userHoroscope;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserLang(String userLang) {
        this.userLang = userLang;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPlaceJson(String userPlaceJson) {
        this.userPlaceJson = userPlaceJson;
    }

    public void setUserPob(String userPob) {
        this.userPob = userPob;
    }

    public void setUserProfilePlatform(String userProfilePlatform) {
        this.userProfilePlatform = userProfilePlatform;
    }

    public void setUserTob(String userTob) {
        this.userTob = userTob;
    }

    public static void resetNotifications(Context context) {
        // apply stores the false value in memory at once and writes it to disk in the background.
        SharedPreferences.Editor editor = context.getSharedPreferences("NOTIF_PREF", Context.MODE_PRIVATE).edit();
        editor.putBoolean("ActiveNotification", false);
        editor.apply();
    }

    public static void setEnableNotifications(Context context, boolean isEnabled) {
        // Uses a different key in the same NOTIF_PREF file, so it leaves the ActiveNotification
        // flag that resetNotifications clears untouched.
        SharedPreferences.Editor editor = context.getSharedPreferences("NOTIF_PREF", Context.MODE_PRIVATE).edit();
        editor.putBoolean("showNotifications", isEnabled);
        editor.apply();
    }
}
