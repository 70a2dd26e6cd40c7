package com.alvorio.dailyhoroscope.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.alvorio.dailyhoroscope.MyApplication;
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.data.network.PurchaseHistoryApiListener;
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper;
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener;
import com.alvorio.dailyhoroscope.data.preference.AppPreferences;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.model.HoroscopePurchaseData;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants;
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils;
import com.alvorio.dailyhoroscope.view.helper.BranchEventTracker;
import com.alvorio.dailyhoroscope.view.prediction.activity.InAppBilling;
import com.alvorio.freehoroscope.astrology.R;
import com.alvorio.module.findastro.utilities.PreferenceHelper;
import com.alvorio.module.findastro.utilities.UserProfile;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The app's shared static helpers: network checks and progress/snackbar UI, the default profile,
 * language, currency and price arithmetic, the product lists, payment data kept for resending,
 * dates and the request hash. Values that callers store and read back go through the same
 * preference files and keys that the rest of the code reads.
 */
public class StaticMethods {

    // Shared with DialogUtils and the Google sign-in screens, which create, show and dismiss it.
    public static ProgressDialog progressDialogGoogleLink;
    public static ProgressDialog mProgressDialog;
    // The offline snackbar that retry() shows; ConnectionStateMonitor dismisses it when the
    // network comes back.
    public static Snackbar snackbarStaticView;

    // "sharedPreferenceHoroscope" keys read only through this class.
    private static final String KEY_SERVER_USER_ID = "serverUserId";
    private static final String KEY_LANGUAGE_CODE = "AppLanguage";
    private static final String KEY_LANGUAGE_NAME = "languageSelected";
    private static final String KEY_LAUNCH_COUNT = "launchCount";

    // Country of the currency: "IN", another ISO code, or "unKnown" while the launcher's currency
    // dialog still has to ask.
    private static final String KEY_CURRENCY_COUNTRY = "currency_config";

    // Payment data kept until the server has it (LauncherDataWorker resends it).
    private static final String PAYMENT_PREFERENCES = "paymentData";

    // Product lists, in the file AppUtils.clearAllPreferences also empties.
    private static final String PRODUCT_PREFERENCES = "InAppSettings";

    // The daily-prediction categories that are bought one by one in the app (onPurchaseClick).
    private static final List<String> INAPP_PRODUCTS = Arrays.asList("sun_sign_prediction",
            "moon_sign_prediction", "numerology", "mantra", "muhurtha", "panchanga", "sookshma_predictions");
    // Prediction subscription plans (CouponCodeRedemption.getPlanPrice, the CMLT cart path).
    private static final List<String> SUBSCRIPTION_PRODUCTS = Arrays.asList("dailypredictions_1year",
            "dailypredictions_6month");

    // Purchase results go to the same controller as the cart payment (PaymentSubmitLambda).
    private static final String PAYMENT_URL = "https://apps.horoscope-service.example/app/appcontroller.php";

    private static final String DATE_FORMAT = "dd-MM-yyyy";

    // region Network and progress

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return false;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The offline snackbar on the given view; its retry action checks again and stays while
     * there is still no network.
     */
    public static void retry(final Context context, final View view) {
        if (context == null || view == null) return;
        try {
            if (snackbarStaticView != null && snackbarStaticView.isShown()) snackbarStaticView.dismiss();
            snackbarStaticView = Snackbar.make(view, R.string.snackbar_text, Snackbar.LENGTH_INDEFINITE);
            snackbarStaticView.setAction(R.string.txt_retry, v -> {
                if (!isNetworkAvailable(context)) retry(context, view);
            });
            snackbarStaticView.show();
        } catch (IllegalArgumentException e) {
            // The view is not inside a layout a snackbar can attach to.
            Toast.makeText(context, R.string.snackbar_text, Toast.LENGTH_SHORT).show();
        }
    }

    /** A failed request, with a retry action that runs onRetry. */
    public static void networkError(Context context, View view, final Runnable onRetry) {
        if (context == null || view == null) return;
        Snackbar snackbar = Snackbar.make(view, R.string.network_error, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.txt_retry, v -> onRetry.run());
        snackbar.show();
    }

    /** No prediction is stored yet for the day asked. */
    public static void noDataError(Context context, View view) {
        if (context == null || view == null) return;
        Snackbar.make(view, R.string.no_data, Snackbar.LENGTH_LONG).show();
    }

    /**
     * The product cannot be added because the cart already holds it; with withAction the message
     * stays until OK is tapped.
     */
    public static void showSnackBar(Context context, View view, boolean withAction) {
        if (context == null || view == null) return;
        Snackbar snackbar = Snackbar.make(view, R.string.product_exist,
                withAction ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_LONG);
        if (withAction) snackbar.setAction(android.R.string.ok, v -> {
        });
        snackbar.show();
    }

    /** The "syncing with Google" progress that the sign-in flows dismiss when they finish. */
    public static void showProgressDialogGoogleLink(Context context) {
        try {
            if (progressDialogGoogleLink != null && progressDialogGoogleLink.isShowing()) {
                progressDialogGoogleLink.dismiss();
            }
        } catch (IllegalArgumentException ignored) {
            // The old dialog's window is already gone with its activity.
        }
        progressDialogGoogleLink = new ProgressDialog(context);
        progressDialogGoogleLink.setCanceledOnTouchOutside(false);
        progressDialogGoogleLink.setCancelable(true);
        progressDialogGoogleLink.setMessage(context.getString(R.string.please_wait_google_sync));
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            progressDialogGoogleLink.show();
        }
    }

    /** A short message placed just under the given view (or at the bottom without one). */
    public static void showCustomToast(Context context, View anchor, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        if (anchor != null && anchor.isShown()) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1] + anchor.getHeight());
        }
        toast.show();
    }

    /** A message with an OK button; the caller shows it and the listener runs when it closes. */
    public static AlertDialog.Builder showAlertDialog(Context context, String message, DialogInterface.OnDismissListener onDismissListener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(onDismissListener);
    }

    /**
     * Explains the notification permission. Type 2 (the system may still ask) asks again; type 1
     * (the user chose "don't ask again") opens the app's settings instead.
     */
    public static void showNotificationPermissionRationale(final int type, final Activity activity, final int requestCode) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.notification_permission_explanation)
                .setPositiveButton(type == 2 ? R.string.enable_permission : R.string.settings, (dialog, which) -> {
                    if (type == 2) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, requestCode);
                    } else {
                        openAppSettings(activity);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** Explains why picking an image needs the storage permission, then asks for it. */
    public static void showStoragePermissionRationale(final Activity activity, final int requestCode) {
        final String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        new AlertDialog.Builder(activity)
                .setMessage(R.string.storage_permission_explanation)
                .setPositiveButton(R.string.enable_permission, (dialog, which) -> {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                            || !SharedPreferenceMethods.getBoolean(activity, "storagePermissionAsked")) {
                        SharedPreferenceMethods.setBoolean(activity, "storagePermissionAsked", true);
                        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                    } else {
                        openAppSettings(activity);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** An anonymous user links a Google account before a consultation is bought. */
    public static void dialogAccountSelection(Activity activity) {
        DialogUtils.INSTANCE.showGoogleLinkDialog(activity, false);
    }

    /**
     * Asks for a star rating. Five stars goes on to the Play Store, as the rating bar on the
     * "your today" screen does.
     */
    public static void showRatingDialog(final Activity activity) {
        final RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        LinearLayout container = new LinearLayout(activity);
        container.setGravity(Gravity.CENTER);
        container.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        new AlertDialog.Builder(activity)
                .setMessage(R.string.ask_for_rating)
                .setView(container)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    int rating = (int) ratingBar.getRating();
                    if (rating == 0) return;
                    setSaveRating(activity, "true", rating);
                    if (rating == 5) rateUsPlayStore(activity, "", String.valueOf(rating));
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    // endregion

    // region Hashes and JSON

    /** Lower-case hex MD5 of the UTF-8 bytes; the server checks the "rt" request type with it. */
    public static String md5(String input) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.ENGLISH, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static String getGsonInput(Object data) {
        return new Gson().toJson(data);
    }

    /** The answer a report page gets when no profile is set: {"error":"true","message":"Profile not set"}. */
    public static String getNoProfileError() {
        JSONObject error = new JSONObject();
        try {
            error.put("error", "true");
            error.put("message", "Profile not set");
        } catch (JSONException ignored) {
        }
        return error.toString();
    }

    /** {"LI","CCMB"} gives ["LI","CCMB"]. */
    public static String toArrayRep(String[] items) {
        return new Gson().toJson(items);
    }

    // endregion

    // region User and profile

    public static String GetServerUserId(Context context) {
        return SharedPreferenceMethods.getFromSharedPreference(context, KEY_SERVER_USER_ID);
    }

    public static void SetServerUserId(Context context, String userId) {
        SharedPreferenceMethods.setToSharedPreference(context, KEY_SERVER_USER_ID, userId);
    }

    // "AppSettings"/"emailId" is where the sign-in screens keep the email (SaveEmailCoroutine).
    public static String getEmailId(Context context) {
        return PreferenceHelper.getPreference(context, "AppSettings", "emailId");
    }

    public static void SetEmailId(Context context, String email) {
        PreferenceHelper.putPreference(context, "AppSettings", "emailId", email);
    }

    /** The FCM token that AppFirebaseMessagingService and FcmTokenListener store. */
    public static String getCurrentToken(Context context) {
        return SharedPreferenceMethods.getFromSharedPreference(context, "fcm_token");
    }

    /**
     * The profile AppPreferences.saveUserProfile stored as JSON under "defaultUser". With none
     * stored this is an empty profile with userId 0, the value callers test for "no profile".
     */
    public static UserVarients getDefaultUser(Context context) {
        String json = SharedPreferenceMethods.getFromSharedPreference(context, "defaultUser");
        if (!json.isEmpty()) {
            try {
                UserVarients user = new Gson().fromJson(json, UserVarients.class);
                if (user != null) return user;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return new UserVarients();
    }

    /** Makes the profile the default one (AppPreferences keeps it under "defaultUser"). */
    public static void setAsDefaultProfile(Context context, UserVarients user) {
        AppPreferences.saveUserProfile(context, user);
    }

    /** The profile a purchase or report was last opened for (the temporary-user row). */
    public static UserVarients getTempUser(Context context) {
        UserVarients user = DatabaseHandler.getInstance(context).getTempUserDetails();
        return user != null ? user : getDefaultUser(context);
    }

    /** Signed in with Google rather than anonymously. */
    public static boolean isSignedUser() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user != null && !user.isAnonymous();
    }

    public static String getUserName(Context context) {
        String name = getDefaultUser(context).getUserName();
        return name == null ? "" : name;
    }

    /**
     * The default profile in the form the FindAstro module reads. The place "City, State,
     * Country" is split into its parts.
     */
    public static UserProfile getDefaultProfile(Context context) {
        UserVarients user = getDefaultUser(context);
        UserProfile profile = new UserProfile();
        profile.setUserId(user.getUserId());
        profile.setFirstName(user.getUserName());
        profile.setLastName("");
        profile.setBirthDate(user.getUserDob());
        profile.setBirthTime(user.getUserTob());
        String place = user.getUserPob() == null ? "" : user.getUserPob();
        profile.setBirthPlace(place);
        String[] parts = place.split("\\s*,\\s*");
        profile.setCity(parts[0]);
        profile.setState(parts.length > 2 ? parts[parts.length - 2] : "");
        profile.setCountry(parts.length > 1 ? parts[parts.length - 1] : "");
        try {
            profile.setTimeZone(user.getUserPlaceJsonObject().optString("time_zone"));
        } catch (JSONException e) {
            profile.setTimeZone("");
        }
        profile.setPhone(SharedPreferenceMethods.getFromSharedPreference(context, "phoneNumber"));
        return profile;
    }

    /**
     * A profile can be used for predictions only with all birth details and a place JSON that
     * holds the coordinates and time zone the horoscope requests send.
     */
    public static boolean isProfileValid(UserVarients user) {
        if (user == null || isEmpty(user.getUserName()) || isEmpty(user.getUserDob()) || isEmpty(user.getUserTob())
                || isEmpty(user.getUserPob()) || isEmpty(user.getUserGender()) || isEmpty(user.getUserPlaceJson())) {
            return false;
        }
        try {
            JSONObject place = new JSONObject(user.getUserPlaceJson());
            return !isEmpty(place.optString("latitude_deg")) && !isEmpty(place.optString("longitude_deg"))
                    && !isEmpty(place.optString("time_zone"));
        } catch (JSONException e) {
            return false;
        }
    }

    /** Letters of any script, spaces and dots. */
    public static boolean isValidName(String name) {
        return name != null && name.trim().matches("[\\p{L}\\p{M} .]+");
    }

    /** 10 to 13 digits, with an optional leading "+". */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.trim().matches("\\+?[0-9]{10,13}");
    }

    /** Place names: letters, digits, spaces and , . ' - only. */
    public static boolean isValidPlaceSearchString(String text) {
        return text != null && text.trim().matches("[\\p{L}\\p{M}0-9 ,.'-]+");
    }

    /** The values stored as userGender, in spinner order. */
    public static ArrayList<String> getGenderList(Context context) {
        return new ArrayList<>(Arrays.asList("Male", "Female"));
    }

    /** Chart style index (chartstyles order: North, South, East, Kerala) to its letter. */
    public static String getChartStyleAlphaCode(int style) {
        switch (style) {
            case 1:
                return "S";
            case 2:
                return "E";
            case 3:
                return "K";
            default:
                return "N";
        }
    }

    private static final int[] ZODIAC_IMAGES = {R.drawable.zodiac1, R.drawable.zodiac2, R.drawable.zodiac3,
            R.drawable.zodiac4, R.drawable.zodiac5, R.drawable.zodiac6, R.drawable.zodiac7, R.drawable.zodiac8,
            R.drawable.zodiac9, R.drawable.zodiac10, R.drawable.zodiac11, R.drawable.zodiac12};
    // First day of each sign, Aries (zodiac1) to Pisces (zodiac12), as {month, day}.
    private static final int[][] ZODIAC_STARTS = {{3, 21}, {4, 20}, {5, 21}, {6, 21}, {7, 23}, {8, 23},
            {9, 23}, {10, 23}, {11, 22}, {12, 22}, {1, 20}, {2, 19}};

    /** Shows the sun sign of a birth day and month ("03") on the image. */
    public static void zodiac_sign(int day, String month, ImageView imageView, Context context) {
        int monthNumber = Integer.parseInt(month.trim());
        int sign = 11; // Pisces until a later start is passed
        for (int i = 0; i < ZODIAC_STARTS.length; i++) {
            int startMonth = ZODIAC_STARTS[i][0];
            int endMonth = ZODIAC_STARTS[(i + 1) % 12][0];
            int endDay = ZODIAC_STARTS[(i + 1) % 12][1];
            if ((monthNumber == startMonth && day >= ZODIAC_STARTS[i][1]) || (monthNumber == endMonth && day < endDay)) {
                sign = i;
                break;
            }
        }
        imageView.setImageResource(ZODIAC_IMAGES[sign]);
    }

    /**
     * Reads a time-zone answer (rawOffset, dstOffset in seconds, or a ready "timezone" such as
     * "05.30E") and the place's coordinates into the selected place that setJsonInput writes.
     */
    public static void timezoneCalculation(String timezoneResponse, LatLng latLng, Context context) throws JSONException {
        JSONObject response = new JSONObject(timezoneResponse);
        CurrentSelectedStaticVariables.SelectedTimeZone = timeZoneOf(response);
        CurrentSelectedStaticVariables.SelectedTimeCorrection = timeCorrectionOf(response);
        CurrentSelectedStaticVariables.SelectedTimecorrection = CurrentSelectedStaticVariables.SelectedTimeCorrection;
        if (response.has("timeZoneId")) {
            CurrentSelectedStaticVariables.SelectedTimeZoneId = response.getString("timeZoneId");
        }
        CurrentSelectedStaticVariables.selectedLatLong = latLng;
        CurrentSelectedStaticVariables.SelectedLatitude = degreesOf(latLng.latitude, 2, "N", "S");
        CurrentSelectedStaticVariables.SelectedLongitude = degreesOf(latLng.longitude, 3, "E", "W");
    }

    /**
     * The profile's place JSON, the birth-details input of every horoscope request, from the
     * profile and the place that timezoneCalculation last read. "" when no place was read.
     */
    public static String setJsonInput(UserVarients user) {
        String latitude = CurrentSelectedStaticVariables.SelectedLatitude;
        String longitude = CurrentSelectedStaticVariables.SelectedLongitude;
        String timeZone = CurrentSelectedStaticVariables.SelectedTimeZone;
        if (isEmpty(latitude) || isEmpty(longitude) || isEmpty(timeZone)) return "";
        try {
            JSONObject place = new JSONObject();
            place.put("name", user.getUserName());
            place.put("gender", user.getUserGender());
            place.put("dob", user.getUserDob());
            place.put("tob", timeString24HourFormat(user.getUserTob()));
            place.put("place_name", user.getUserPob());
            place.put("chartStyle", user.getHoroscopeStyle());
            place.put("timeCorrection", CurrentSelectedStaticVariables.SelectedTimeCorrection);
            place.put("timeCorrectionValue", CurrentSelectedStaticVariables.SelectedTimecorrection);
            place.put("time_zone", timeZone);
            place.put("version", CurrentSelectedStaticVariables.appVersion);
            putDegrees(place, "latitude_deg", "latitude_min", "lat_dir", latitude);
            putDegrees(place, "longitude_deg", "longitude_min", "long_dir", longitude);
            return place.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The current-location part of a place JSON, for the place and time-zone answer given. */
    public static String getLocationJson(UserVarients user, String timezoneResponse, LatLng latLng) {
        try {
            JSONObject response = new JSONObject(timezoneResponse);
            JSONObject current = new JSONObject();
            current.put("current_place", user.getUserPob());
            current.put("currentTimeCorrection", timeCorrectionOf(response));
            current.put("current_time_zone", timeZoneOf(response));
            putDegrees(current, "current_latitude_deg", "current_latitude_min", "current_lat_dir",
                    degreesOf(latLng.latitude, 2, "N", "S"));
            putDegrees(current, "current_longitude_deg", "current_longitude_min", "current_long_dir",
                    degreesOf(latLng.longitude, 3, "E", "W"));
            return current.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The input of the panchanga and muhurtha requests: the profile's stored place JSON, with the
     * current place just picked on the today screen (CurrentLocationData) in its current_* fields.
     */
    public static String composeInputJson(UserVarients user) {
        String placeJson = user.getUserPlaceJson();
        placeJson = isEmpty(placeJson) ? setJsonInput(user) : placeJson;
        if (isEmpty(placeJson) || isEmpty(CurrentLocationData.latitude) || isEmpty(CurrentLocationData.longitude)) return placeJson;
        try {
            JSONObject place = new JSONObject(placeJson);
            place.put("current_place", CurrentLocationData.placeName);
            place.put("currentTimeCorrection", CurrentLocationData.timeCorrection);
            place.put("current_time_zone", CurrentLocationData.timeZone);
            putDegrees(place, "current_latitude_deg", "current_latitude_min", "current_lat_dir", CurrentLocationData.latitude);
            putDegrees(place, "current_longitude_deg", "current_longitude_min", "current_long_dir", CurrentLocationData.longitude);
            return place.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return placeJson;
        }
    }

    // "05.30E": hours and minutes of the offset from UTC, then E (ahead) or W (behind).
    private static String timeZoneOf(JSONObject response) {
        String given = response.optString("timezone");
        if (!given.isEmpty()) return given;
        long offset = response.optLong("rawOffset") + response.optLong("dstOffset");
        long minutes = Math.abs(offset) / 60;
        return String.format(Locale.ENGLISH, "%02d.%02d%s", minutes / 60, minutes % 60, offset < 0 ? "W" : "E");
    }

    // The summer-time correction in minutes, a whole number as the requests expect.
    private static String timeCorrectionOf(JSONObject response) {
        return String.valueOf(response.optLong("dstOffset") / 60);
    }

    // 12.9716 with width 2 gives "12.58 N"; -77.5946 with width 3 gives "077.35 W".
    private static String degreesOf(double value, int width, String positive, String negative) {
        double absolute = Math.abs(value);
        int degrees = (int) absolute;
        int minutes = (int) Math.round((absolute - degrees) * 60);
        if (minutes == 60) {
            degrees++;
            minutes = 0;
        }
        return String.format(Locale.ENGLISH, "%0" + width + "d.%02d %s", degrees, minutes, value < 0 ? negative : positive);
    }

    private static void putDegrees(JSONObject json, String degreeKey, String minuteKey, String directionKey, String value)
            throws JSONException {
        String[] parts = value.split("[. ]+");
        json.put(degreeKey, String.valueOf(Integer.parseInt(parts[0])));
        json.put(minuteKey, String.valueOf(Integer.parseInt(parts[1])));
        json.put(directionKey, parts[2]);
    }

    /** Opens the date picker on a "dd-MM-yyyy" date; a malformed date throws to the caller. */
    public static void splitDate(String date, Context context) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        format.setLenient(false);
        calendar.setTime(format.parse(date.trim()));
        DialogUtils.INSTANCE.showDatePicker(context, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    // endregion

    // region Time and date

    /** "02:30 PM" gives "14:30:00", the stored form of a time of birth. */
    public static String timeString24HourFormat(String time) {
        Date date = parseTime(time);
        return date == null ? time : new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(date);
    }

    /** "14:30:00" gives "02:30 PM", the form shown on screen. */
    public static String timeString12HourFormat(String time) {
        Date date = parseTime(time);
        if (date == null) return time == null ? "" : time;
        return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(date);
    }

    /** Either form gives "HH:mm", which the time pickers split on ":". */
    public static String formatTimeHourMinute(String time) {
        Date date = parseTime(time);
        return date == null ? time : new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(date);
    }

    private static Date parseTime(String time) {
        if (time == null) return null;
        for (String pattern : new String[]{"hh:mm a", "HH:mm:ss", "HH:mm"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            format.setLenient(false);
            try {
                return format.parse(time.trim().toUpperCase(Locale.ENGLISH));
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * Plan length in days as {"duration": n}: 365 for the one-year plan, 182 for six months and
     * 30 for the rest.
     */
    public static JSONObject getSubscriptionDetails(Context context, String sku) {
        JSONObject details = new JSONObject();
        int days = 30;
        if (sku != null && sku.endsWith("1year")) {
            days = 365;
        } else if (sku != null && sku.endsWith("6month")) {
            days = 182;
        }
        try {
            details.put("duration", String.valueOf(days));
        } catch (JSONException ignored) {
        }
        return details;
    }

    /** Today as "dd-MM-yyyy", the form of dates of birth and of the stored load dates. */
    public static String getDate() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(new Date());
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new Date());
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    /** The time of the last sync, sent back to the server as last_updated_date. */
    public static String getCurrentPurchaseDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    /** Today as "yyyyMMdd", the form of prediction and expiry dates. */
    public static String getDatePredictionFormat() {
        return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
    }

    /** A one-year plan bought today ends a year from now ("yyyyMMdd"). */
    public static String getSubscriptionExpiryDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 1);
        return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(calendar.getTime());
    }

    /** A stored purchase date ("dd MMM yyyy, hh:mm a" or "yyyy-MM-dd HH:mm:ss") as "dd-MM-yyyy". */
    public static String formattedDate(String date) {
        if (date == null) return "";
        for (String pattern : new String[]{"dd MMM yyyy, hh:mm a", "yyyy-MM-dd HH:mm:ss", DATE_FORMAT}) {
            try {
                Date parsed = new SimpleDateFormat(pattern, Locale.ENGLISH).parse(date.trim());
                return new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(parsed);
            } catch (ParseException ignored) {
            }
        }
        return date;
    }

    /**
     * Forgets when predictions were last loaded, so they load again for a new profile or
     * language. With clearLoadDates the video and blog lists load again too.
     */
    public static void removeDatesSaved(Context context, boolean clearLoadDates) {
        CurrentSelectedStaticVariables.apiCallDate = "";
        CurrentSelectedStaticVariables.crjCallDate = "";
        if (clearLoadDates) {
            SharedPreferenceMethods.removeSharedPreference(context, "videoLoadedDate");
            SharedPreferenceMethods.removeSharedPreference(context, "celebrityLoadedDate");
        }
    }

    // endregion

    // region Language

    public static String getLanguageCode(Context context) {
        String code = SharedPreferenceMethods.getFromSharedPreference(context, KEY_LANGUAGE_CODE);
        return code.isEmpty() ? "ENG" : code;
    }

    /** Three-letter app language code to the Android locale (and resource folder) code. */
    public static String getLanguageLocaleCode(String languageCode) {
        if (languageCode == null) return "en";
        switch (languageCode.toUpperCase(Locale.ENGLISH)) {
            case "HIN":
                return "hi";
            case "TAM":
                return "ta";
            case "TEL":
                return "te";
            case "KAN":
                return "kn";
            case "MAL":
                return "ml";
            case "MAR":
                return "mr";
            case "ORI":
                return "or";
            case "BEN":
                return "bn";
            case "GUJ":
                return "gu";
            default:
                return "en";
        }
    }

    /** MyApplication reads the code back from "AppLanguage" at start. */
    public static void setLanguageCode(String languageCode, Context context) {
        SharedPreferenceMethods.setToSharedPreference(context, KEY_LANGUAGE_CODE, languageCode);
        CurrentSelectedStaticVariables.languageCode = languageCode;
        CurrentSelectedStaticVariables.locale = new Locale(getLanguageLocaleCode(languageCode));
    }

    public static void setLanguage(String languageName, Context context) {
        SharedPreferenceMethods.setToSharedPreference(context, KEY_LANGUAGE_NAME, languageName);
        CurrentSelectedStaticVariables.languageSelected = languageName;
    }

    /** Records, per product, whether it has a Hindi edition (read by isHindiLanguageExist). */
    public static void setupDefaultLanguage(Context context, HashMap<String, Boolean> hindiAvailability) {
        HashMap<String, String> values = new HashMap<>();
        for (Map.Entry<String, Boolean> entry : hindiAvailability.entrySet()) {
            values.put(entry.getKey(), String.valueOf(Boolean.TRUE.equals(entry.getValue())));
        }
        SharedPreferenceMethods.setHashMapSharedPreference(context, CurrentSelectedStaticVariables.tagDefaultLanguage, values);
    }

    public static boolean isHindiLanguageExist(Context context, String sku) {
        return "true".equals(PreferenceHelper.getPreference(context, CurrentSelectedStaticVariables.tagDefaultLanguage, sku));
    }

    /** The English name of the app language, as chosen on the language screen. */
    public static String getLanguage(Context context) {
        String name = SharedPreferenceMethods.getFromSharedPreference(context, KEY_LANGUAGE_NAME);
        return name.isEmpty() ? "English" : name;
    }

    // endregion

    // region Currency and prices

    /** Users whose currency country is known and not India pay in US dollars. */
    public static boolean isForeignUser(Context context) {
        String country = SharedPreferenceMethods.getFromSharedPreference(context, KEY_CURRENCY_COUNTRY);
        return !country.isEmpty() && !country.equalsIgnoreCase("unKnown") && !country.equalsIgnoreCase("IN");
    }

    public static String getCurrency(Context context) {
        return isForeignUser(context) ? "USD" : "INR";
    }

    public static String getCurrencySymbol(Context context) {
        return isForeignUser(context) ? "$" : "\u20b9";
    }

    /** Local currency units per rupee: 1 for India, else the configured dollar rate. */
    public static double getConversionRate(Context context) {
        return isForeignUser(context) ? getAppRemoteConfig().optDouble("conversion_rate", 1.0) : 1.0;
    }

    /**
     * A rupee price in the user's currency, rounded to two decimals ("299" stays "299" in India).
     * Text that is not a number counts as 0.
     */
    public static String getPaymentAmount(Context context, String rupees) {
        return formatAmount(parseAmount(rupees) * getConversionRate(context));
    }

    /** The reverse of getPaymentAmount: an amount in the user's currency back in rupees. */
    public static String getAmountRupees(Context context, String amount) {
        return formatAmount(parseAmount(amount) / getConversionRate(context));
    }

    public static boolean isGstRequired() {
        return getAppRemoteConfig().optBoolean("gst_required", false);
    }

    public static double getGstPercentage() {
        return getAppRemoteConfig().optDouble("gst_percentage", 18);
    }

    /** The GST on a price, rounded to two decimals. */
    public static String getGstAmountOfPrice(double price) {
        return formatAmount(price * getGstPercentage() / 100);
    }

    /** The price with its rounded GST added. */
    public static String getGstAddedAmount(double price) {
        return formatAmount(price + parseAmount(getGstAmountOfPrice(price)));
    }

    /** Cashback percentage of a purchase for subscribed users. */
    public static int getOfferPercentageSubscribedUser() {
        return getAppRemoteConfig().optInt("offer_percentage_subscribed", 0);
    }

    public static int getOfferPercentageNormalUser() {
        return getAppRemoteConfig().optInt("offer_percentage", 0);
    }

    private static double parseAmount(String amount) {
        try {
            return Double.parseDouble(amount.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static String formatAmount(double amount) {
        return new DecimalFormat("#.##", AppConstants.symbols).format(amount);
    }

    /** Asks the IP service for the country; the answer arrives in setCountryCode. */
    public static void getCountryCode(Context context) {
        if (CurrentSelectedStaticVariables.ip_service_link.isEmpty()) return;
        MyApplication.instance.addToRequestQueue(new StringRequest(Request.Method.GET,
                CurrentSelectedStaticVariables.ip_service_link, new CountryCodeResponseListener(), error -> {
        }));
    }

    /** The IP service's answer: a bare code such as "IN", or JSON with "countryCode". */
    public static void setCountryCode(String response) {
        String code = response == null ? "" : response.trim();
        try {
            JSONObject json = new JSONObject(code);
            code = json.optString("countryCode", json.optString("country_code", json.optString("country")));
        } catch (JSONException notJson) {
            // a bare code
        }
        CurrentSelectedStaticVariables.countryCode = code.toLowerCase(Locale.ENGLISH);
    }

    /**
     * Asks the SIM for the currency country when none is stored. Without a SIM country the
     * launcher's currency dialog asks ("unKnown").
     */
    public static void pickCountryCode(Context context) {
        if (!SharedPreferenceMethods.getFromSharedPreference(context, KEY_CURRENCY_COUNTRY).isEmpty()) return;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephonyManager == null ? null : telephonyManager.getSimCountryIso();
        SharedPreferenceMethods.setToSharedPreference(context, KEY_CURRENCY_COUNTRY,
                country == null || country.isEmpty() ? "unKnown" : country.toUpperCase(Locale.ENGLISH));
    }

    // endregion

    // region Product lists

    public static void setProductPrice(String sku, String price) {
        if (CurrentSelectedStaticVariables.productPricePair == null) {
            CurrentSelectedStaticVariables.productPricePair = new HashMap<>();
        }
        CurrentSelectedStaticVariables.productPricePair.put(sku, price);
    }

    /** The rupee price last set for the product; "0" when none was. */
    public static String getProductPrice(String sku) {
        HashMap<String, String> prices = CurrentSelectedStaticVariables.productPricePair;
        String price = prices == null ? null : prices.get(sku);
        return price == null ? "0" : price;
    }

    /** The price before discounts. */
    public static void setProductRealPrice(String sku, String price) {
        if (CurrentSelectedStaticVariables.productBasePricePair == null) {
            CurrentSelectedStaticVariables.productBasePricePair = new HashMap<>();
        }
        CurrentSelectedStaticVariables.productBasePricePair.put(sku, price);
    }

    /** A product's name for this session (a consultation service, say); getSkuProducts reads it. */
    public static void setProductName(String sku, String name) {
        if (CurrentSelectedStaticVariables.productNamePair == null) {
            CurrentSelectedStaticVariables.productNamePair = new HashMap<>();
        }
        CurrentSelectedStaticVariables.productNamePair.put(sku, name);
    }

    /** Stores every product's name from the stored all-products list. */
    public static void setSkuProducts(Context context) {
        String json = SharedPreferenceMethods.getFromSharedPreference(context, "allReportsJsonData");
        if (json.isEmpty()) return;
        try {
            JSONObject products = new JSONObject(json);
            HashMap<String, String> names = new HashMap<>();
            Iterator<String> skus = products.keys();
            while (skus.hasNext()) {
                String sku = skus.next();
                JSONObject product = products.optJSONObject(sku);
                if (product != null && product.has("name")) names.put(sku, product.getString("name"));
            }
            SharedPreferenceMethods.setHashMapSharedPreference(context, CurrentSelectedStaticVariables.tagskuPreferences, names);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** A product's name; the sku itself when no name is known, which callers test for. */
    public static String getSkuProducts(Context context, String sku) {
        HashMap<String, String> names = CurrentSelectedStaticVariables.productNamePair;
        if (names != null && names.containsKey(sku)) return names.get(sku);
        String name = PreferenceHelper.getPreference(context, CurrentSelectedStaticVariables.tagskuPreferences, sku);
        return name.isEmpty() ? sku : name;
    }

    /** The coupon offered with a product (today's offer); "" when none. */
    public static String getProductCoupon(Context context, String sku) {
        return PreferenceHelper.getPreference(context, CurrentSelectedStaticVariables.tagSharedcoupon, sku);
    }

    public static void setProductCoupon(Context context, String sku, String couponCode) {
        PreferenceHelper.putPreference(context, CurrentSelectedStaticVariables.tagSharedcoupon, sku, couponCode);
    }

    /** Only one offer holds at a time, so the old coupons go before a new one is set. */
    public static void setclearProductCoupon(Context context) {
        context.getSharedPreferences(CurrentSelectedStaticVariables.tagSharedcoupon, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /** The cart already holds the single-purchase CMLT product, which nothing joins. */
    public static boolean isSingleProductInCart(Context context) {
        return DatabaseHandler.getInstance(context).isSingleProductAdded("CMLT");
    }

    public static void setInappProducts(Context context) {
        saveProductSet(context, "inappProducts", new HashSet<>(INAPP_PRODUCTS));
    }

    public static Set<String> getInappProducts(Context context) {
        return readProductSet(context, "inappProducts");
    }

    public static void setSubscriptionProducts(Context context) {
        saveProductSet(context, "subscriptionProducts", new HashSet<>(SUBSCRIPTION_PRODUCTS));
    }

    public static Set<String> getSubscriptionProducts(Context context) {
        return readProductSet(context, "subscriptionProducts");
    }

    /**
     * Products bought with a coupon unlock the same daily predictions as a subscription plan;
     * no other coupon-only product is named in this version.
     */
    public static void setCouponProducts(Context context) {
        saveProductSet(context, "couponProducts", new HashSet<>(SUBSCRIPTION_PRODUCTS));
    }

    public static Set<String> getCouponProducts(Context context) {
        return readProductSet(context, "couponProducts");
    }

    /** The delivered reports: every product of the stored all-products list. */
    public static void setProducts(Context context) {
        Set<String> products = storedProductKeys(context, "allReportsJsonData");
        if (!products.isEmpty()) saveProductSet(context, "products", products);
    }

    public static Set<String> getProducts(Context context) {
        return readProductSet(context, "products");
    }

    /** Combos bundle several reports, so their orders come back as "<order>_<n>". */
    public static Set<String> getComboProducts(Context context) {
        return storedProductKeys(context, "comboJsonData");
    }

    public static Set<String> getMultiComboProducts(Context context) {
        return storedProductKeys(context, "comboJsonData");
    }

    private static void saveProductSet(Context context, String key, Set<String> products) {
        SharedPreferenceMethods.setHashsetSharedPreference(context, PRODUCT_PREFERENCES, products, key);
    }

    private static Set<String> readProductSet(Context context, String key) {
        Set<String> products = SharedPreferenceMethods.getStringSetSharedPreference(context, PRODUCT_PREFERENCES, key);
        // A copy, because the set returned by SharedPreferences must not be changed.
        return products == null ? new HashSet<>() : new HashSet<>(products);
    }

    /** The product keys of a stored product JSON: its "products" object, or the whole object. */
    private static Set<String> storedProductKeys(Context context, String preferenceKey) {
        Set<String> keys = new HashSet<>();
        String json = SharedPreferenceMethods.getFromSharedPreference(context, preferenceKey);
        if (json.isEmpty()) return keys;
        try {
            JSONObject object = new JSONObject(json);
            JSONObject products = object.optJSONObject("products");
            Iterator<String> iterator = (products == null ? object : products).keys();
            while (iterator.hasNext()) keys.add(iterator.next());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return keys;
    }

    // endregion

    // region Payment data

    /** Keeps the last payment request so LauncherDataWorker can resend it after a failure. */
    public static void savePaymentData(Context context, Map<String, String> paymentData) {
        context.getSharedPreferences(PAYMENT_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("paymentData", new Gson().toJson(paymentData)).apply();
    }

    public static String getPaymentData(Context context) {
        return context.getSharedPreferences(PAYMENT_PREFERENCES, Context.MODE_PRIVATE).getString("paymentData", "");
    }

    public static void clearPaymentData(Context context) {
        context.getSharedPreferences(PAYMENT_PREFERENCES, Context.MODE_PRIVATE).edit().remove("paymentData").apply();
    }

    /** Resends a kept payment request; the kept copy goes once the server has it. */
    public static void sendPaymentData(final Context context, HashMap<String, String> paymentData) {
        new VolleyClientHelper(new VolleyDataListener() {
            @Override
            public void OnServerDataCompleted(String response) {
                clearPaymentData(context);
                clearCampaginData(context);
            }

            @Override
            public void OnErrorReturned(VolleyError error) {
                // Kept for the next start.
            }
        }).getData(context, PAYMENT_URL, paymentData);
    }

    /** Records how a daily-prediction purchase ended ("success", "cancelled", "failed"). */
    public static void sendPaymentDetails(String status, String sku) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, sku);
        FirebaseAnalytics.getInstance(MyApplication.instance).logEvent("today_purchase", bundle);
    }

    /**
     * A bought report (LI, CP, WL) is unlocked for the profile it was bought for: a successful
     * purchase stores the profile with report type "0", which getReportType then finds. With
     * useTempUser the temporary profile is used instead of profileJson.
     */
    public static void sendHoroscopePurchaseDetails(String status, String sku, String reportLanguage, Context context,
                                                    String profileJson, boolean useTempUser) {
        if (!"success".equals(status)) return;
        try {
            HoroscopePurchaseData purchase = new HoroscopePurchaseData();
            if (useTempUser) {
                UserVarients user = getTempUser(context);
                purchase.setUserName(user.getUserName());
                purchase.setUserDob(user.getUserDob());
                purchase.setUserTob(user.getUserTob());
                purchase.setUserPob(user.getUserPob());
                purchase.setUserGender(user.getUserGender());
            } else {
                JSONObject profile = new JSONObject(profileJson);
                purchase.setUserName(profile.getString("name"));
                purchase.setUserDob(profile.getString("dob"));
                purchase.setUserTob(profile.getString("tob"));
                purchase.setUserPob(profile.getString("place_name"));
                purchase.setUserGender(profile.getString("gender"));
            }
            purchase.setIsUpdated("N");
            purchase.setIsDeleted("N");
            purchase.setReportType("0");
            purchase.setUserLang(getLanguageCode(context));
            purchase.setReportLanguage(reportLanguage);
            purchase.setReportId(sku);
            DatabaseHandler.getInstance(context).insertHoroscopePurchaseDetails(purchase);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Whether one of the reports (a JSON array from toArrayRep) is unlocked for the default or
     * temporary profile: {"0", profile language} when one is, else {"1", language}.
     */
    public static String[] getReportType(Context context, String skuArray, String language, int reportPosition,
                                         boolean useTempUser) {
        UserVarients user = useTempUser ? getTempUser(context) : getDefaultUser(context);
        String[] result = {"1", language};
        try {
            JSONArray skus = new JSONArray(skuArray);
            DatabaseHandler database = DatabaseHandler.getInstance(context);
            for (int i = 0; i < skus.length(); i++) {
                HoroscopePurchaseData item = new HoroscopePurchaseData();
                item.setUserName(user.getUserName());
                item.setUserDob(user.getUserDob());
                item.setUserTob(user.getUserTob());
                item.setUserPob(user.getUserPob());
                item.setUserGender(user.getUserGender());
                item.setUserLang(language);
                item.setReportLanguage(language);
                item.setReportId(skus.getString(i));
                String[] type = database.getPurchasedReportType(item, reportPosition, context);
                if ("0".equals(type[0])) return type;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Syncs the purchase history into the local table. fromLauncher loads it only while the
     * table is empty; otherwise the server sends what changed since the last sync.
     */
    public static void getPurchaseHistoryFromServer(Context context, boolean fromLauncher) {
        HashMap<String, String> params = new HashMap<>();
        params.put("rt", md5("PURCHASE_HISTORY"));
        params.put("user_id", GetServerUserId(context));
        params.put("email", getEmailId(context));
        params.put("last_updated_date", SharedPreferenceMethods.getFromSharedPreference(context, "purchase_updated_date"));
        PurchaseHistoryApiListener listener = new PurchaseHistoryApiListener(new PurchaseHistoryApiListener.PurchaseCallback() {
            @Override
            public void onUpdated() {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onEmpty() {
            }
        }, context);
        if (fromLauncher) {
            listener.setLauncherDataRequest(context, params);
        } else {
            listener.setPostRequest(context, params, getEmailId(context));
        }
    }

    /** A signed-in user whose purchase table is still empty gets the history from the server. */
    public static void checkProfileInPurchaseTable(Context context) {
        if (!GetServerUserId(context).isEmpty() && isNetworkAvailable(context)) {
            getPurchaseHistoryFromServer(context, true);
        }
    }

    /**
     * Starts a Play purchase of a daily-prediction product (type 0) or plan (type 1) for the
     * temporary profile; from tells the billing screen where the purchase began.
     */
    public static void callGetHash(Context context, String sku, String requestId, String reportLanguage, String from,
                                   String eventName, int type) {
        AppConstants.FROM = from;
        Intent intent = new Intent(context, InAppBilling.class);
        intent.putExtra("sku", sku);
        intent.putExtra("reqid", requestId);
        intent.putExtra("rptLang", reportLanguage);
        if (type == 1) intent.putExtra("purchaseType", "subscription");
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        BranchEventTracker.setInitiatePurchaseEvent(context, eventName, sku);
    }

    /** The app's Branch key (manifest io.branch.sdk.BranchKey), sent with each purchase. */
    public static void setBranchKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            String key = info.metaData == null ? null : info.metaData.getString("io.branch.sdk.BranchKey");
            if (key != null) SharedPreferenceMethods.setToSharedPreference(context, "branch_key", key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getBranchKey(Context context) {
        return SharedPreferenceMethods.getFromSharedPreference(context, "branch_key");
    }

    /** The campaign a purchase is credited to is used once. */
    public static void clearCampaginData(Context context) {
        SharedPreferenceMethods.removeSharedPreference(context, "campaign_name");
    }

    /** The porutham or couples profiles kept for a matching purchase. */
    public static void clearMarriageMatchProfiles(Context context, String key) {
        SharedPreferenceMethods.removeSharedPreference(context, key);
    }

    // endregion

    // region Stored counters and misc

    public static String getFromSharedPreference(Context context) {
        String count = SharedPreferenceMethods.getFromSharedPreference(context, KEY_LAUNCH_COUNT);
        return count.isEmpty() ? "0" : count;
    }

    public static void setSharedPreference(Context context, int launchCount) {
        SharedPreferenceMethods.setToSharedPreference(context, KEY_LAUNCH_COUNT, String.valueOf(launchCount));
    }

    /** Notifications start enabled until the user turns them off. */
    public static void setDefaultSettings(Context context) {
        SharedPreferences notificationPreferences = context.getSharedPreferences("NOTIF_PREF", Context.MODE_PRIVATE);
        if (!notificationPreferences.contains("showNotifications")) {
            UserVarients.setEnableNotifications(context, true);
        }
    }

    /**
     * Keeps the in-app rating: "rating" and "rating_value" in the rating file the "your today"
     * screen reads, and "rating_value" in the main file the launcher reads.
     */
    public static void setSaveRating(Context context, String rated, int rating) {
        context.getSharedPreferences(CurrentSelectedStaticVariables.tagSharedPreferences, Context.MODE_PRIVATE).edit()
                .putString("rating", rated).putInt("rating_value", rating).apply();
        SharedPreferenceMethods.setIntToSharedPreference(context, "rating_value", rating);
    }

    /** Whether the user was already sent to the Play Store to rate the app. */
    public static boolean getSavePlaystoreRating(Context context) {
        return context.getSharedPreferences(CurrentSelectedStaticVariables.tagplastorePreferences, Context.MODE_PRIVATE)
                .getBoolean("isRated", false);
    }

    /** Opens the app's Play Store page to rate it, and remembers that it was asked. */
    public static void rateUsPlayStore(Activity activity, String source, String rating) {
        activity.getSharedPreferences(CurrentSelectedStaticVariables.tagplastorePreferences, Context.MODE_PRIVATE).edit()
                .putBoolean("isRated", true).putString("rating", rating).apply();
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /** Stores the advertising id as "aaid", which purchase requests send. Call off the main thread. */
    public static void getAdsId(Context context) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (info != null && info.getId() != null) {
                SharedPreferenceMethods.setToSharedPreference(context, "aaid", info.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Opens the Play in-app review, asking Play for the review first when none was fetched. */
    public static void inAppReview(ReviewInfo reviewInfo, final Activity activity, final ReviewManager reviewManager, Context context) {
        if (reviewManager == null || activity == null) return;
        if (reviewInfo != null) {
            reviewManager.launchReviewFlow(activity, reviewInfo);
        } else {
            reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
                if (task.isSuccessful()) reviewManager.launchReviewFlow(activity, task.getResult());
            });
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Downloads an image; null when it cannot be fetched. Call off the main thread. */
    public static Bitmap getBitmapFromUrl(String imageUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /** Decodes a drawable at the smallest power-of-two sample size that still covers the size asked. */
    public static Bitmap decodeSampledBitmapFromResource(Resources resources, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        int sampleSize = 1;
        while (options.outHeight / (sampleSize * 2) >= reqHeight && options.outWidth / (sampleSize * 2) >= reqWidth) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    /**
     * Moves the weight of a tab row from the tab left to the one selected, so the selected tab
     * grows and the other shrinks back.
     */
    public static void viewWeightAnimationHelper(final View deselected, final View selected) {
        if (!(deselected.getLayoutParams() instanceof LinearLayout.LayoutParams)
                || !(selected.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
            return;
        }
        final LinearLayout.LayoutParams from = (LinearLayout.LayoutParams) deselected.getLayoutParams();
        final LinearLayout.LayoutParams to = (LinearLayout.LayoutParams) selected.getLayoutParams();
        final float total = from.weight + to.weight > 0 ? from.weight + to.weight : 2f;
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(to.weight, total * 0.6f);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            to.weight = (float) animation.getAnimatedValue();
            from.weight = total - to.weight;
            selected.setLayoutParams(to);
            deselected.setLayoutParams(from);
        });
        animator.start();
    }

    // endregion

    // region Remote Config

    /**
     * The app configuration for the current language ("ca_<locale>_config", else the English
     * one) as JSON; an empty object when it is missing or malformed.
     */
    public static JSONObject getAppRemoteConfig() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        String json = remoteConfig.getString("ca_" + CurrentSelectedStaticVariables.locale.getLanguage() + "_config");
        if (json.isEmpty()) json = remoteConfig.getString("ca_en_config");
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** The cashback a referral earns, in rupees. */
    public static String getAppRemoteConfigReferralAmount() {
        return getAppRemoteConfig().optString("referral_amount", "0");
    }

    /** 1: the launcher's talk button opens the consultancy helper; 2: it opens the consult tab. */
    public static int getConsultancyNavigation() {
        return getAppRemoteConfig().optInt("consultancy_navigation", 2);
    }

    public static int getTabCount() {
        return getAppRemoteConfig().optInt("tab_count", 9);
    }

    /** Tab positions by name ("yourToday", "indepth", ...) as JSON text. */
    public static String getDefaultTabOrder(Context context) {
        JSONObject order = getAppRemoteConfig().optJSONObject("tab_order");
        return order == null ? "{}" : order.toString();
    }

    public static String getIndepthBaseurl() {
        return getAppRemoteConfig().optString("indepth_base_url", "https://apps.example/horoscope/indepth.php");
    }

    public static String getCareerBaseurl() {
        return getAppRemoteConfig().optString("career_base_url", "https://apps.example/horoscope/career.php");
    }

    public static String getWealthBaseurl() {
        return getAppRemoteConfig().optString("wealth_base_url", "https://apps.example/horoscope/wealth.php");
    }

    /** The version of the all-products list; a stored list of another version is loaded again. */
    public static int allProductApiVersion() {
        return getAppRemoteConfig().optInt("all_product_api_version", 1);
    }

    /** The configuration that holds "payment_options". */
    public static JSONObject getPaymentOption(Context context) {
        return getAppRemoteConfig();
    }

    /** Keeps the highlighted words of prediction texts and the product each one opens. */
    public static void setHighlightTags(Context context) {
        JSONObject tags = getAppRemoteConfig().optJSONObject("highlight_tags");
        if (tags != null) SharedPreferenceMethods.setToSharedPreference(context, "highlightTags", tags.toString());
    }

    /** The product a highlighted word opens; "" for an unknown word. */
    public static String getHighlightTags(Context context, String word) {
        String tags = SharedPreferenceMethods.getFromSharedPreference(context, "highlightTags");
        if (tags.isEmpty() || word == null) return "";
        try {
            JSONObject json = new JSONObject(tags);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.equalsIgnoreCase(word.trim())) return json.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sets up the Places client, once per process, with the key in the English configuration
     * (the key is the same for every language).
     */
    public static void initializePlacesClient(Context context) {
        String key;
        try {
            key = new JSONObject(FirebaseRemoteConfig.getInstance().getString("ca_en_config")).optString("placesKey");
        } catch (JSONException e) {
            return;
        }
        if (!key.isEmpty() && !Places.isInitialized()) {
            Places.initialize(context.getApplicationContext(), key, Locale.ENGLISH);
            Places.createClient(context.getApplicationContext());
        }
    }

    // endregion

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty() || value.equals("null");
    }
}
