package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.data.network.GoogleSync;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants;
import com.alvorio.dailyhoroscope.phaseII.views.activity.DialogDismissListener;
import com.alvorio.dailyhoroscope.phaseII.views.activity.PurchaseDialogClickListener;
import com.alvorio.dailyhoroscope.presenter.CurrentLocationData;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.dailyhoroscope.view.helper.PriceApiResponseListener;
import com.alvorio.dailyhoroscope.view.helper.YourTodayListener;
import com.alvorio.dailyhoroscope.view.helper.YourTodayPresenter;
import com.alvorio.dailyhoroscope.view.prediction.apicalls.ApiDataProcess;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import java.text.ParseException;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YourTodayFragment extends Fragment implements YourTodayListener {
    public static AppCompatActivity hostActivity;
    public TextView locationText;
    public TextView dateText;
    public TextView consultText;
    public Context context;
    public TextView titleText;
    public DatabaseHandler databaseHandler;
    public YourTodayPresenter presenter;
    public UserVarients defaultUser;
    public ProgressDialog progressDialog;
    public String productId;
    public NestedScrollView scrollView;
    public TextView sunriseText;
    public Button purchaseButton;
    public ImageView headerImage;
    public ImageView bannerImage;
    public TextView sunsetText;
    public TextView predictionText;
    public TextView nakshatraText;
    public ViewPager viewPager;
    public TextView remedyText;
    public TextView tithiText;
    public LinearLayout contentLayout;
    public String consultLabel;
    public TextView yogaText;
    public TextView karanaText;
    public LinearLayout consultLayout;
    public TextView rahuKalamText;
    public TextView gulikaKalamText;
    public LatLng currentLatLng;
    public TextView yamagandaText;
    public TextView abhijitText;
    public int priceMode = 0;
    public String productPrice;
    public boolean progressEnabled;
    public boolean panchangaRequested;
    public final FirebaseTracker firebaseTracker;

    @Override
    public final void showInDepthPurchaseDialog(String productId, String productJson, String title) {
        this.productId = productId;
        Dialog dialog = new Dialog(context);
        // This sets a transparent window background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.dialog_in_depth_horoscope_purchase);
        Button knowMoreButton = (Button) dialog.findViewById(R.id.btnknowmore);
        Button cancelButton = (Button) dialog.findViewById(R.id.btncancel);
        Button buyNowButton = (Button) dialog.findViewById(R.id.btnbuynow);
        TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView productDetails = (TextView) dialog.findViewById(R.id.productdetails);
        TextView productFeatures = (TextView) dialog.findViewById(R.id.productfeatures);
        ImageView productImage = (ImageView) dialog.findViewById(R.id.productimage);
        dialogTitle.setText(title);
        // A missing key stops the rest of the fill, and productPrice then keeps its earlier value.
        // The buttons are still wired and the dialog is still shown.
        try {
            JSONObject jSONObject = new JSONObject(productJson);
            productDetails.setText(jSONObject.getString("productDetails"));
            productFeatures.setText(jSONObject.getString("features"));
            productPrice = jSONObject.getString("price");
            Context ctx = context;
            // Load the product image only while the hosting activity is alive
            if (ctx != null && (!(ctx instanceof AppCompatActivity)
                    || !((AppCompatActivity) ctx).isDestroyed())) {
                ImageLoader imageLoader = Coil.imageLoader(context);
                ImageRequest.Builder requestBuilder = new ImageRequest.Builder(context);
                requestBuilder.data(jSONObject.getString("image"));
                requestBuilder.target(productImage);
                imageLoader.enqueue(requestBuilder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        knowMoreButton.setOnClickListener(new InDepthKnowMoreListener(this, productId, dialog));
        cancelButton.setOnClickListener(new DialogDismissListener(dialog, 1));
        buyNowButton.setOnClickListener(new PurchaseDialogClickListener(this, productId, dialog, 1));
        dialog.show();
    }

    @Override
    public final void showProgressWindow(Context context) {
        // The dialog can be dismissed with back but not by touching outside it.
        if (progressEnabled) {
            progressDialog = new ProgressDialog(context);
            (progressDialog = ProgressDialog.show(context, null,
                    context.getResources().getString(R.string.please_wait),
                    false, true)).setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    public final String getDailyPrediction(String str, String[] strArr) throws JSONException, ParseException {
        String dailyPredictionData = databaseHandler.getDailyPredictionData(strArr, str);
        JSONArray jSONArray = new JSONArray(dailyPredictionData);
        // The stored data must hold at least two objects, otherwise this throws. An "error" in
        // either one starts a refetch, but the stored data is still returned.
        if (jSONArray.getJSONObject(0).has("error") || jSONArray.getJSONObject(1).has("error")) {
            fetchPredictionData();
        }
        return dailyPredictionData;
    }

    public final CharSequence consultTextBuilder(final String str, final List<String> list) {
        String str2;
        List asList = Arrays.asList(context.getResources().getStringArray(R.array.Consult_var_array));

        // The list must not be empty, because nextInt(0) throws.
        final String str3 = list.get(new Random().nextInt(list.size()));
        context.getString(R.string.talk_now);
        if (str.equals("Sookshmaprana")) {
            str2 = (String) asList.get(new Random().nextInt(asList.size()));
        } else {
            // This toggles between the two labels on each call, so consultLabel must already be
            // set. For "Sookshmaprana" a random entry from the array is used instead.
            str2 = consultLabel.equals(context.getString(R.string.talk_now)) ? context.getString(R.string.consult_now) : context.getString(R.string.talk_now);
        }
        consultLabel = str2;
        final String str4 = str2;
        final SpannableString spannableString = new SpannableString(str2);
        spannableString.setSpan(new ClickableSpan() {
            public void onClick(View view) {
                viewPager.setCurrentItem(AppConstants.consultancyPos);
                MoEngageEventTracker.setConsultClickActions(context, "Your today", str, str3, str4);
                firebaseTracker.track(context, FirebaseTracker.MCA_CLICK, new String[]{"Home screen", "Your today", str, str3, str4, ""});
            }

            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(true);
                textPaint.setColor(Color.parseColor("#00C180"));
            }
        }, 0, spannableString.length() - 1, 33);
        // The result is a random prefix followed by the clickable label. The click handler logs
        // these same two picked values.
        return TextUtils.concat(str3, spannableString);
    }


    public final void refreshPrice() {
        // Mode 0 never calls the network and handles an empty response.
        if (priceMode == 0) {
            handlePriceResponse("");
        } else if (StaticMethods.isNetworkAvailable(context)) {
            String str;
            // The flag is "false" only when that field is non-null and its check passes. Otherwise
            // it is "true".
            String str2 = (FirebaseAuth.getInstance().f_3 != null && FirebaseAuth.getInstance().f_3.Z0()) ? "false" : "true";
            if (!StaticMethods.getProductCoupon(context, productId).equals("")) {
                str = StaticMethods.getProductCoupon(context, productId);
            } else {
                // Without a stored coupon, the "Flat0" default is sent as the coupon as well.
                str = "Flat0";
            }
            new PriceApiResponseListener(new PriceApiResponseListener.PriceResponseCallback() {
                @Override
                public void onSuccess(String str) {
                    handlePriceResponse(str);
                }
            }).getProductPriceResponse(hostActivity, productId, str, "Flat0", str2);
        } else {
            // -2 is LENGTH_INDEFINITE, so the bar stays until Retry. Retry reruns the whole
            // method, including the network check.
            Snackbar snackbar = Snackbar.make(viewPager, getResources().getString(R.string.snackbar_text), -2);
            snackbar.setAction("Retry", new View.OnClickListener() {
                public void onClick(View view) {
                    refreshPrice();
                }
            });
            snackbar.show();
        }
    }

    public final void onPurchaseClick(String str, String str2, String str3) {
        try {
            // Only "subs" purchases are logged, but every type goes on to open the prediction.
            // Exceptions are swallowed.
            if (str3.equals("subs")) {
                MoEngageEventTracker.setButtonClickActions(context, str2, "Your today", "Subscription screen", str);
            }
            checkAndOpenPrediction(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the current location into the default user's place JSON, saves it, and syncs it for
     * signed-in users. It returns the row count from the update as a Long.
     */
    public final class SaveCurrentPlaceTask extends AsyncTask {
        @Override
        public final Object doInBackground(Object[] objArr) {
            String str = "";
            long updateUserDetails = 0L;
            try {
                defaultUser = StaticMethods.getDefaultUser(context);
                JSONObject jSONObject = new JSONObject(defaultUser.getUserPlaceJson());
                jSONObject.put("current_place", CurrentLocationData.placeName);
                jSONObject.put("currentTimeCorrection", CurrentLocationData.timeCorrection);
                jSONObject.put("current_time_zone", CurrentLocationData.timeZone);
                // The slices assume fixed positions: "12.58 N" gives degrees "12", minutes "58"
                // and direction "N". An empty value stores empty fields, and a shorter value
                // throws, which leaves the result at 0.
                jSONObject.put("current_latitude_deg", CurrentLocationData.latitude.equals("") ? "" : CurrentLocationData.latitude.substring(0, 2));
                jSONObject.put("current_latitude_min", CurrentLocationData.latitude.equals("") ? "" : CurrentLocationData.latitude.substring(3, 5));
                jSONObject.put("current_lat_dir", CurrentLocationData.latitude.equals("") ? "" : CurrentLocationData.latitude.substring(5).trim());
                // Longitude has a three-digit degree field, so "077.35 E" gives "077", "35" and
                // "E".
                jSONObject.put("current_longitude_deg", CurrentLocationData.longitude.equals("") ? "" : CurrentLocationData.longitude.substring(0, 3));
                jSONObject.put("current_longitude_min", CurrentLocationData.longitude.equals("") ? "" : CurrentLocationData.longitude.substring(4, 6));
                if (!CurrentLocationData.longitude.equals("")) {
                    str = CurrentLocationData.longitude.substring(6).trim();
                }
                jSONObject.put("current_long_dir", str);
                defaultUser.setUserPlaceJson(jSONObject.toString());
                updateUserDetails = databaseHandler.updateUserDetails(defaultUser, defaultUser.getUserId());
                StaticMethods.setAsDefaultProfile(context, defaultUser);
                if (StaticMethods.isSignedUser()) {
                    GoogleSync.sendDefaultProfile(context);
                }
            } catch (Exception unused) {
            }
            // A result of 0 means nothing was saved, either because of an exception before the
            // update or because the update itself returned 0.
            return updateUserDetails;
        }

        @Override
        public final void onPostExecute(Object obj) {
            long longValue = ((Long) obj).longValue();
            // On failure the label is left unchanged. On success the label is updated only when a
            // place name exists.
            if (longValue == 0) {
                Toast.makeText(context, "Unable to save current location, Please try again", Toast.LENGTH_LONG).show();
            } else if (!CurrentLocationData.placeName.equals("")) {
                locationText.setText(CurrentLocationData.placeName);
                MoEngageEventTracker.setUserAttributeCurrentLocation(hostActivity, CurrentLocationData.placeName);
            }
        }
    }

    /**
     * Stores details for the given place, then requests panchanga data for the default user.
     */
    public final class ResolvePlaceTask extends AsyncTask {
        public final String placeName;
        public final LatLng placeLatLng;

        public ResolvePlaceTask(String str, LatLng latLng) {
            placeName = str;
            placeLatLng = latLng;
        }

        @Override
        public final Object doInBackground(Object[] objArr) {
            String str = placeName;
            // An empty name or a null currentLatLng skips storing but still reports "success", so
            // the panchanga request goes ahead.
            if (!(str == null || str.equals("")) && currentLatLng != null && !currentLatLng.equals("")) {
                try {
                    YourTodayFragment.storeLocationDetails(str, placeLatLng, context);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the current location is cleared and progress is closed. "error"
                    // makes onPostExecute do nothing.
                    CurrentLocationData.resetCurrentLocation();
                    YourTodayFragment.dismissProgress();
                    return "error";
                }
            }
            return "success";
        }

        @Override
        public final void onPostExecute(Object obj) {
            super.onPostExecute((String) obj);
            if (((String) obj).equals("success")) {
                String composeInputJson = StaticMethods.composeInputJson(defaultUser);
                try {
                    if (StaticMethods.isNetworkAvailable(context)) {
                        // This is set before the call is made. Offline, no request is sent, the
                        // current location is cleared and progress is closed.
                        panchangaRequested = true;
                        new ApiDataProcess(new PredictionProcessCompletionListener(YourTodayFragment.this), hostActivity, null).callPanchangaMuhurthaApi(hostActivity, null, composeInputJson);
                        return;
                    }
                    CurrentLocationData.resetCurrentLocation();
                    YourTodayFragment.dismissProgress();
                } catch (Exception unused) {
                }
            }
        }
    }

}
