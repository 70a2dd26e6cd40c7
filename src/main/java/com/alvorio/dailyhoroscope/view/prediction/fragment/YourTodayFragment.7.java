package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import com.alvorio.dailyhoroscope.data.network.GoogleSync;
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables;
import com.alvorio.dailyhoroscope.presenter.MoEngagePushTracker;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.dailyhoroscope.view.helper.YourTodayListener;
import com.alvorio.dailyhoroscope.view.prediction.apicalls.ApiDataProcess;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Fragment behind the "Your Today" screen: purchase dialogs, predictions, and the
// location and Google sign-in results.
public class YourTodayFragment extends Fragment implements YourTodayListener {

    /**
     * Static, so it is shared by every instance. Analytics, the wait dialog and the default-user
     * lookup all go through it.
     */
    public static AppCompatActivity hostActivity;
    public TextView headerText;
    public ImageView secondSunSignMessageImage;
    public ImageView sunSignMessageImage;
    public ImageView fourthPredictionMessageImage;
    public ImageView secondPredictionMessageImage;
    public ImageView firstPredictionMessageImage;
    public TextView locationText;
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
    public TextView titleText;
    public TextView subtitleText;
    public Context context;
    public AppCompatSpinner profileSpinner;
    public String currentSelection;
    public TextView dateText;
    public String selectedDate;
    public Button actionButton;
    public ImageView headerImage;
    /**
     * Indexed 0 to 7. Index 0 is sookshma, 1 and 2 are sun sign, 7 is crj, and 3 to 6 are the
     * general predictions. loadPredictionsForType relies on this layout.
     */
    public String[] periodNames;
    public RelativeLayout rootLayout;
    public ImageView profileImage;
    public LinearLayout contentLayout;
    public TextView nameText;
    public TextView dayText;
    public TextView sookshmaMessageText;
    public TextView timeText;
    public TextView secondSunSignMessageText;
    public TextView sunSignMessageText;
    public TextView fourthPredictionMessageText;
    public TextView secondPredictionMessageText;
    public LinearLayout headerLayout;
    public TextView firstPredictionMessageText;
    public TextView infoText;
    public TextView thirdPredictionMessageText;
    public TextView statusText;
    public LinearLayout sookshmaMessageLayout;
    public ApiDataProcess apiDataProcess;
    public LinearLayout secondSunSignMessageLayout;
    public LinearLayout sunSignMessageLayout;
    public LatLng currentLatLng;
    public LinearLayout fourthPredictionMessageLayout;
    public LinearLayout secondPredictionMessageLayout;
    public LinearLayout firstPredictionMessageLayout;
    public TextView summaryText;
    public LinearLayout thirdPredictionMessageLayout;
    public ImageView sookshmaMessageImage;
    /**
     * Eight digits, no separators. Used to parse the start date in getDateRange.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
    public final String doshaName;
    /**
     * Compared against requestCode in onActivityResult to route place-picker results.
     */
    public final int placeRequestCode;

    public final void showPurchaseDialog(String priceDetails, String productKey) {
        try {
            Dialog dialog = new Dialog(context);
            // A 0 color is fully transparent, so only the dialog layout's own background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setContentView(R.layout.dialog_purchase);
            TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
            TextView reportPriceView = (TextView) dialog.findViewById(R.id.txtreportprice);
            TextView promotionalView = (TextView) dialog.findViewById(R.id.txtpromotional);
            TextView discountView = (TextView) dialog.findViewById(R.id.txtdiscount);
            TextView payableView = (TextView) dialog.findViewById(R.id.txtpayable);
            TextView couponDiscountView = (TextView) dialog.findViewById(R.id.coupondiscount);
            View couponLayout = (LinearLayout) dialog.findViewById(R.id.couponlayout);
            JSONObject priceObject = new JSONObject(priceDetails);
            Set<String> inappProducts = StaticMethods.getInappProducts(context);
            String skuProducts = StaticMethods.getSkuProducts(context, productKey);
            String buyTitle = context.getString(R.string.buy) + skuProducts;
            String buyTomorrowTitle = context.getString(R.string.buy_tomorrow) + skuProducts;
            if (inappProducts.contains(productKey)) {
                // Among in-app products, mantra, panchanga and numerology get the "buy tomorrow"
                // title. Every other product, in-app or not, gets the plain "buy" title.
                if (!productKey.equals("mantra") && !productKey.equals("panchanga") && !productKey.equals("numerology")) {
                    titleView.setText(buyTitle);
                } else {
                    titleView.setText(buyTomorrowTitle);
                }
            } else {
                titleView.setText(buyTitle);
            }
            // The discounts are shown with a leading minus sign. The raw numbers are parsed again
            // below for the payable total.
            String defaultDiscount = "-" + priceObject.getString("defaultDiscount");
            String appDiscount = "-" + priceObject.getString("appDiscount");
            reportPriceView.setText(priceObject.getString("basePrice"));
            promotionalView.setText(defaultDiscount);
            discountView.setText(appDiscount);
            // The coupon row is hidden only when the key is present and exactly "0". A missing key
            // falls through to the visible branch, where getString throws JSONException.
            if (priceObject.has("couponDiscount") && priceObject.getString("couponDiscount").equals("0")) {
                couponLayout.setVisibility(View.GONE);
            } else {
                couponLayout.setVisibility(View.VISIBLE);
                couponDiscountView.setText("-" + priceObject.getString("couponDiscount"));
            }
            // Payable is the base price minus the sum of all three discounts, e.g. 500 - (100 + 50
            // + 0) = 350. All four values must be whole-number strings, and "couponDiscount" must
            // be present or getString throws and the dialog is never shown.
            int payable = Integer.parseInt(priceObject.getString("basePrice"))
                    - (Integer.parseInt(priceObject.getString("defaultDiscount"))
                    + Integer.parseInt(priceObject.getString("appDiscount"))
                    + Integer.parseInt(priceObject.getString("couponDiscount")));
            payableView.setText(String.valueOf(payable));
            ((Button) dialog.findViewById(R.id.btnpayment)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (StaticMethods.isNetworkAvailable(context)) {
                        System.currentTimeMillis();
                        StaticMethods.GetServerUserId(context);
                        StaticMethods.getLanguageCode(context);
                        currentSelection = productKey;
                        // Passes the payable amount computed above as a string. The selection is
                        // stored first so a later sign-in callback can reuse it.
                        onProductSelected(productKey, String.valueOf(payable));
                    } else {
                        // When offline, only the retry view is shown. The dialog is dismissed in
                        // both cases.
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
     * An empty type loads every entry of periodNames in order. The first response with an "error"
     * key stops the loop, hides every section's buttons and shows no-data everywhere. Sections
     * handled before that point keep their rendered content. Each response must be a JSON array
     * with an object at index 0, or a JSONException propagates.
     */
    public final void loadPredictionsForType(String type) throws Exception {
        if (type.equals("")) {
            for (int index = 0; index < periodNames.length; index++) {
                String response = getPredictionForType(periodNames[index]);
                if (new JSONArray(response).getJSONObject(0).has("error")) {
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
            case "crj": {
                // Index 7 is the crj entry. On an error response nothing is hidden and no message
                // is shown.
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
            case "sun_sign_prediction": {
                String response = getPredictionForType(periodNames[1]);
                if (!new JSONArray(response).getJSONObject(0).has("error")) {
                    handleResponse(1, response);
                    // Index 2 is loaded whenever index 1 succeeds, without its own error check.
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
            default:
                break;
        }
    }

    /**
     * Sookshma uses a single date, the current one. Every other type gets a two-element range: the
     * start date, and getDate(1, ...) applied to that start date parsed as yyyyMMdd.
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
        // A god matches when the localized name contains the input or the input equals its numeric
        // code. Returns 0 when nothing matches. "7" is tested before "5", so if a name match hits
        // both, Vishnu wins, and Mahalakshmi wins over all.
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
        // This branch handles the Google sign-in result.
        if (requestCode == 9001) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            if (result.isSuccess()) {
                final GoogleSignInAccount acct = result.getSignInAccount();
                if (acct != null) {

                    // The shared link dialog is created on first use. The same instance is passed
                    // to linkWithCredentials below.
                    if (StaticMethods.progressDialogGoogleLink == null) {
                        StaticMethods.showProgressDialogGoogleLink(hostActivity);
                    }

                    if (!StaticMethods.progressDialogGoogleLink.isShowing()) {
                        Dialog progressDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.please_wait), false, true);
                        progressDialog.setCancelable(true);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();
                    }

                    new GoogleSync(new GoogleSync.LoginCallback() {
                        @Override
                        public final void onLoginResult(String result) {
                            // AppConstants.userSignIn picks the follow-up after linking. It is
                            // cleared afterwards so a later login callback does not repeat the
                            // action.
                            if (AppConstants.userSignIn.equals("TodayContent")) {
                                loadProductPrice();
                            } else if (AppConstants.userSignIn.equals("TodayContentHighlight")) {
                                // The price is passed empty here, unlike the purchase dialog,
                                // which passes the payable amount.
                                onProductSelected(currentSelection, "");
                            }
                            AppConstants.userSignIn = "";
                        }
                    }, hostActivity).linkWithCredentials(acct, StaticMethods.progressDialogGoogleLink);
                }
            } else {
                // On failure, the shared dialog is dismissed only if it exists and is showing,
                // then the failure is logged to Firebase.
                if (StaticMethods.progressDialogGoogleLink != null && StaticMethods.progressDialogGoogleLink.isShowing())
                    StaticMethods.progressDialogGoogleLink.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "link with google failed");
                mFirebaseAnalytics.logEvent("anonymous_login_linking_failed", bundle);
            }
        } else if (requestCode == placeRequestCode) {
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
                final List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
                Intent intentTwo = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields).build(context);
                // Relaunches the overlay picker with request code 11. Its result returns to this
                // method and reaches this branch only if placeRequestCode is 11.
                startActivityForResult(intentTwo, 11);
            } else if (resultCode == 6) {
                /*Failed API*/
                MoEngageEventTracker.setFieldViewActionsForReg(context, "Your Today", "Current location", "Failed API error");
                showPlaceError(6);
            } else if (resultCode == 4) {
                MoEngageEventTracker.setFieldViewActionsForReg(context, "Your Today", "Current location", "Success");
                // Expects the "ADDRESS" and "LAT_LNG" extras. An empty address is treated as
                // place-not-found.
                if (data != null) {
                    showWaitDialog(hostActivity);
                    String place_address = data.getStringExtra("ADDRESS");
                    if (!place_address.equals("")) {
                        String latLngString = data.getStringExtra("LAT_LNG");
                        MoEngagePushTracker.selectedAddress = place_address;
                        if (StaticMethods.isNetworkAvailable(context)) {
                            if (latLngString != null && !latLngString.isEmpty() && !place_address.isEmpty()) {
                                // "LAT_LNG" must be "lat,lng", e.g. "12.97,77.59" gives
                                // LatLng(12.97, 77.59). The result is stored both on this fragment
                                // and in the shared static selection.
                                String[] latLngspit = latLngString.split(",");
                                double latitude = Double.parseDouble(latLngspit[0]);
                                double longitude = Double.parseDouble(latLngspit[1]);
                                currentLatLng = new LatLng(latitude, longitude);
                                CurrentSelectedStaticVariables.selectedLatLong = currentLatLng;
                                // Addresses ending in "India" skip the timezone request and use
                                // the fixed response below. Its rawOffset of 19800 seconds is 5.5
                                // hours, labelled 05.30E.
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

                                    // The default user's birth date and time are parsed as
                                    // "dd-MM-yyyy hh:mm a". If parsing fails, date keeps the
                                    // current time, so the request uses now.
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
                                    // The timestamp is sent in seconds, e.g. 1700000000000 ms
                                    // becomes 1700000000.
                                    String url = "https://apps.horoscope-service.example/placesapi/timezoneapi.php?location=" + placeLatLng.latitude + "," + placeLatLng.longitude + "&timestamp=" + time / 1000L + "&key=&platform=android";
                                    // The response goes to TimeZoneResponseListener with the same
                                    // coordinates.
                                    VolleyClientHelper volleyClientHelper = new VolleyClientHelper(new TimeZoneResponseListener(this, placeLatLng));
                                    volleyClientHelper.getData(context, url, new HashMap<>());
                                }
                            }
                        } else {
                            // When offline, cached place values are cleared, the wait dialog is
                            // closed, and retry is offered on the location field.
                            MoEngagePushTracker.resetCachedValues();
                            dismissProgress();
                            StaticMethods.retry(context, locationText);
                        }
                        // Runs online or offline, using the address stored just above.
                        MoEngageEventTracker.setUserAttributeCurrentLocation(hostActivity, MoEngagePushTracker.selectedAddress);
                    } else {
                        showPlaceError(5);
                        MoEngageEventTracker.setFieldViewActionsForReg(context, "Your Today", "Current location", "Place not ");
                    }
                }
            }
            // The location field is re-enabled after every place result, including cancel and
            // error codes.
            locationText.setEnabled(true);
        }
    }
}
