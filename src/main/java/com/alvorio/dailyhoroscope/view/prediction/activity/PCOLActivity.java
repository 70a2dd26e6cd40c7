/*
 * Shows a product upsell screen with a promotional YouTube video and a list of purchasable
 * reports, then drives the buy flow. onCreate sets up the views and uses the FUTUREBOOK_UPSELLING
 * Remote Config value to decide whether to attach the video player. It fills the list from the
 * cached reportsJsonData preference, or from a web request whose success also ends in
 * showProducts. The buy button goes through onBuyNowClicked, which either asks the user to link a
 * Google account or hands the selected SKU to AddtoCartListener. The Google sign-in result comes
 * back in onActivityResult, which links the account through GoogleSync and then reruns the buy
 * flow.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.data.network.GoogleSync;
import com.alvorio.dailyhoroscope.data.network.WebServiceListener;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.model.UpsellingModel;
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.AddtoCartListener;
import com.alvorio.dailyhoroscope.view.helper.BranchEventTracker;
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.dailyhoroscope.view.prediction.adapter.UpsellingAdapter;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PCOLActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public YouTubePlayerView youTubePlayerView;
    public ProgressBar maProgressBar;

    public Button btnBuyNow;

    public static final int DEFAULT_STATE = 0;
    /**
     * Remote Config string for the upsell video; empty until loadUpsellingVideo runs, and reset to
     * empty if reading it throws.
     */
    public String configJSon = "";


    /**
     * Static so click listeners and the sign-in callback can call it with the activity. Offline,
     * it defers to StaticMethods.retry on the clicked view; online, it reads the current
     * FirebaseAuth instance and branches on f_3.
     */
    public static void onBuyNowClicked(PCOLActivity pcolActivity, View view) {
        if (StaticMethods.isNetworkAvailable(pcolActivity)) {
            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
            // When f_3 exists and Z0() returns true, only the Google link dialog is shown and
            // nothing is tracked or bought; otherwise, including a null f_3, the purchase path
            // runs.
            if (firebaseAuth.f_3 != null && firebaseAuth.f_3.Z0()) {
                DialogUtils.INSTANCE.showGoogleLinkDialog(pcolActivity, false);
            } else {
                FirebaseTracker firebaseTracker = new FirebaseTracker();
                // The trackers and the cart call all read the static UpsellingAdapter.selectedSku,
                // which onCreate resets to LI before the list is built.
                firebaseTracker.track(pcolActivity, FirebaseTracker.MCA_SHOW_VIDEO_BUY_NOW, new String[]{"continue_button_click", "product_promotion_video", UpsellingAdapter.selectedSku});
                BranchEventTracker.setInitiatePurchaseEvent(pcolActivity, "product_promotion_video", UpsellingAdapter.selectedSku);
                MoEngageEventTracker.setBuyNowActions(pcolActivity, UpsellingAdapter.selectedSku, "product_promotion_video");
                AddtoCartListener addtoCartListener = new AddtoCartListener();
                addtoCartListener.AddtoCartListener(pcolActivity, pcolActivity, pcolActivity.btnBuyNow, UpsellingAdapter.selectedSku, "", false, "buy_now");

            }
        } else {
            StaticMethods.retry(pcolActivity, view);


        }
    }

    /**
     * Shows the spinner, then requests product details; the only request parameter, rt, is the
     * hash StaticMethods.md5 returns for a fixed string. Both callbacks hide the spinner first.
     */
    public final void fetchProductDetails() {
        maProgressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> staticParams = new HashMap<>();
        staticParams.put("rt", StaticMethods.md5("PREMIUM_PRODUCT_DETAILS"));
        WebServiceListener listener = new WebServiceListener(new WebServiceListener.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                maProgressBar.setVisibility(View.GONE);
                // showProducts parses the raw response and reveals the buy button hidden in
                // onCreate.
                showProducts(data);
            }

            @Override
            public void onFailure(Exception e) {
                maProgressBar.setVisibility(View.GONE);
                // The network-error helper gets fetchProductDetails as its retry action, so a
                // retry repeats the whole request, spinner included.
                StaticMethods.networkError(PCOLActivity.this, btnBuyNow, PCOLActivity.this::fetchProductDetails);
            }
        }, this);
        listener.getReportData(this, staticParams);
    }


    @Override
    public final void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_futurebook_upselling);
        youTubePlayerView = findViewById(R.id.pcolPlayer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationOnClickListener(new PcolBackClickListener(this));
        recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        maProgressBar = findViewById(R.id.progressbar);
        btnBuyNow = findViewById(R.id.btnbuynow);
        maProgressBar.setVisibility(View.VISIBLE);
        // loadUpsellingVideo ends by hiding the spinner on every path, so the spinner shown above
        // covers only the Remote Config step; fetchProductDetails shows it again if products must
        // be fetched.
        loadUpsellingVideo();
        // The adapter keeps its selection in static fields that outlive this activity, so they are
        // reset here before any list is built: position 0 and SKU LI start selected.
        UpsellingAdapter.selectedSku = "LI";
        UpsellingAdapter.selectedPosition = 0;
        // A non-empty cached reportsJsonData string is shown straight away; an empty one hides the
        // buy button until a network fetch succeeds, or until the user taps Retry on the snackbar
        // when offline.
        String showSku = SharedPreferenceMethods.getFromSharedPreference(this, "reportsJsonData");
        if (showSku.equals("")) {
            btnBuyNow.setVisibility(View.GONE);
            if (StaticMethods.isNetworkAvailable(this))
                fetchProductDetails();
            else {
                Snackbar snackbar = Snackbar.make(btnBuyNow, getResources().getString(R.string.snackbar_text), Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("Retry", new PcolRetryClickListener(this));
                snackbar.show();
            }
        } else
            showProducts(showSku);
        btnBuyNow.setOnClickListener(new BuyNowClickListener(this));

    }

    /**
     * Offline, hides the spinner and shows an indefinite snackbar whose Retry action calls this
     * method again. Online, it reads the FUTUREBOOK_UPSELLING Remote Config value, and an
     * exception while reading falls back to an empty string.
     */
    public final void loadUpsellingVideo() {
        if (StaticMethods.isNetworkAvailable(this)) {
            try {

                FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                configJSon = mFirebaseRemoteConfig.getString("FUTUREBOOK_UPSELLING");
            } catch (Exception e) {
                maProgressBar.setVisibility(View.GONE);
                configJSon = "";
            }
            // The strings NULL, null and the empty string all count as no video: a short snackbar
            // is shown and the player gets no listener.
            if (configJSon.equals("NULL") || configJSon.equals("") || configJSon.equals("null")) {
                Snackbar snackbar = Snackbar.make(youTubePlayerView, getResources().getString(R.string.video_error), Snackbar.LENGTH_LONG);
                snackbar.show();
            } else {
                // Registering the view as a lifecycle observer lets the player library follow the
                // activity's lifecycle; the listener, which is given the activity, then receives
                // the player's callbacks.
                getLifecycle().addObserver(youTubePlayerView);
                if (configJSon != null) {
                    youTubePlayerView.addYouTubePlayerListener(new UpsellingVideoListener(this));

                }
            }
            maProgressBar.setVisibility(View.GONE);
        } else {
            maProgressBar.setVisibility(View.GONE);
            Snackbar snackbar = Snackbar.make(youTubePlayerView, getResources().getString(R.string.snackbar_text), Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("Retry", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadUpsellingVideo();
                }
            });
            snackbar.show();
        }
    }

    /**
     * Parses a JSON object keyed by SKU, builds one UpsellingModel for each LI or PCOL entry and
     * installs a new adapter; entries under any other key are ignored. List order follows the
     * iteration order of JSONObject.keys().
     */
    public final void showProducts(String pcolPriceValues) {
        btnBuyNow.setVisibility(View.VISIBLE);
        // subTitle and product stay empty for every model.
        String applicableProduct, subTitle = "", imagePath, product = "", report_loveinsightreport, price, discountPrice, appDiscount, couponDiscount;
        String displayPrice = "";
        int rep_price = 0, disPrice, finalPrice;
        JSONObject jsnObjReps, jObj;
        ArrayList<UpsellingModel> upsellingList = new ArrayList<>();
        try {
            jsnObjReps = new JSONObject(pcolPriceValues);
            Iterator<String> keysItr = jsnObjReps.keys();
            while (keysItr.hasNext()) {
                String key = keysItr.next();
                if (key.equals("LI") || key.equals("PCOL")) {
                    jObj = jsnObjReps.getJSONObject(key);
                    report_loveinsightreport = jObj.getString("name");
                    price = jObj.getString("price");
                    discountPrice = jObj.getString("discount");
                    appDiscount = jObj.getString("appDiscount");
                    couponDiscount = jObj.getString("couponDiscount");
                    JSONObject jsnObj1 = jObj.getJSONObject("imagePath");
                    imagePath = jsnObj1.getString("wide");
                    disPrice = Integer.parseInt(discountPrice);
                    int app_discount = Integer.parseInt(appDiscount);
                    int coup_discount = Integer.parseInt(couponDiscount);
                    rep_price = Integer.parseInt(price);
                    // The final price is the list price minus all three discounts, each parsed as
                    // an integer: price 500 with discount 100, appDiscount 50 and couponDiscount 0
                    // gives 350.
                    finalPrice = rep_price - (disPrice + app_discount + coup_discount);
                    displayPrice = String.valueOf(finalPrice);
                    applicableProduct = "";
                    UpsellingModel upsellingModel = new UpsellingModel(key, report_loveinsightreport, imagePath, price, displayPrice, applicableProduct, subTitle, product, discountPrice, appDiscount, couponDiscount);
                    // StaticMethods records the undiscounted list price under the SKU key, not the
                    // final price.
                    StaticMethods.setProductPrice(key, price);
                    upsellingList.add(upsellingModel);
                }
            }
        } catch (JSONException e) {
            // On a JSON error the loop stops, but models already collected are still shown; an
            // unparsable string yields an empty list while the buy button stays visible.
            e.printStackTrace();
        }
        UpsellingAdapter adapter = new UpsellingAdapter(this, upsellingList);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Routes results by request code: 102 and 12 go to AddtoCartListener's static handler, and
     * 9001 carries a Google sign-in result; other codes are ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        if (requestCode == 102 || requestCode == 12) {
            AddtoCartListener.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 9001) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                if (account != null) {
                    // The shared StaticMethods progress dialog is created on demand and passed to
                    // GoogleSync below; a separate please-wait dialog is shown only when that
                    // shared one is not already on screen.
                    if (StaticMethods.progressDialogGoogleLink == null) {
                        StaticMethods.showProgressDialogGoogleLink(this);
                    }
                    Dialog pleaseWaitDialog = null;
                    if (!StaticMethods.progressDialogGoogleLink.isShowing()) {
                        Dialog dialog = ProgressDialog.show(this, null, getResources().getString(R.string.please_wait), false, true);
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        pleaseWaitDialog = dialog;
                    }
                    final Dialog shownDialog = pleaseWaitDialog;
                    GoogleSync googleSync = new GoogleSync(new GoogleSync.LoginCallback() {
                        @Override
                        public void onLoginResult(String error) {
                            // Only the local please-wait dialog is closed here. The callback then
                            // reruns onBuyNowClicked whatever error string it receives, so the
                            // link check decides again between the link dialog and purchase.
                            if (shownDialog != null && shownDialog.isShowing()) {
                                shownDialog.dismiss();
                            }
                            onBuyNowClicked(PCOLActivity.this, btnBuyNow);
                        }
                    }, this);
                    googleSync.linkWithCredentials(account, StaticMethods.progressDialogGoogleLink);
                }
                // Success is logged whenever the result succeeds, even without an account, on a
                // separate thread so this method does not wait for the analytics call.
                new Thread(new GoogleLinkSuccessTracker(firebaseAnalytics)).start();
            } else {
                // On failure the shared link dialog is closed if it is showing, and the failure
                // event is logged the same way.
                if (StaticMethods.progressDialogGoogleLink != null && StaticMethods.progressDialogGoogleLink.isShowing()) {
                    StaticMethods.progressDialogGoogleLink.dismiss();
                }
                new Thread(new GoogleLinkFailureTracker(firebaseAnalytics)).start();
            }
        }

    }


}
