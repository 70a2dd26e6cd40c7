/*
 * Shows a grid of eight Vedic report tiles and makes sure the stored user profile holds a Vedic
 * response before the tiles are used. onCreate loads the profile and reuses its saved response,
 * fetches a new one, or shows a snackbar. fetchHoroscope shows a progress dialog and posts the
 * profile input to the server. On success, displayHoroscope writes the response into
 * horoscopeRecord, saves it through DatabaseHelper and plays a one-time scroll hint. A tap passes
 * its grid position to HoroscopeSubView.
 */
package com.alvorio.dailyhoroscope.view.vedic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.alvorio.dailyhoroscope.data.database.DatabaseHelper;
import com.alvorio.dailyhoroscope.data.network.ApiListener;
import com.alvorio.dailyhoroscope.data.network.ApiRequest2;
import com.alvorio.dailyhoroscope.model.UserProfile;
import com.alvorio.dailyhoroscope.utils.AppConstants;
import com.alvorio.dailyhoroscope.utils.AppUtils;
import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity;
import com.alvorio.dailyhoroscope.view.vedic.model.VedicMenuItem;
import com.alvorio.dailyhoroscope.view.vedic.adapter.VedicMenuAdapter;
import com.alvorio.freehoroscope.astrology.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * horoscopeRecord is shared by onCreate, the click listener, fetchHoroscope and displayHoroscope;
 * progressDialog is only created in fetchHoroscope and read by dismissProgress.
 */
public class VedicHoroscope extends BaseActivity {

    /**
     * Receives the raw body of each successful fetch in onSuccess.
     */
    String response = "null";
    private GridView gridView;
    private List<VedicMenuItem> menuItems;
    private ProgressDialog progressDialog;
    private UserProfile horoscopeRecord;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.horoscope);

        gridView = findViewById(R.id.gridview);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
            }
        });

        menuItems = new ArrayList<>();
        menuItems.clear();

        // List order sets the grid positions, and openSubView sends that position as "SUB-ITEM",
        // so inserting or reordering entries changes the index each title sends.
        VedicMenuItem vedicMenuItem = new VedicMenuItem();
        vedicMenuItem.setTitle(getString(R.string.birth_details_capital));
        vedicMenuItem.setIcon(R.drawable.dateofbirth);
        menuItems.add(vedicMenuItem);

        vedicMenuItem = new VedicMenuItem();
        vedicMenuItem.setTitle(getString(R.string.fav_preriods_capital));
        vedicMenuItem.setIcon(R.drawable.favourable);
        menuItems.add(vedicMenuItem);

        vedicMenuItem = new VedicMenuItem();
        vedicMenuItem.setTitle(getString(R.string.bhava_predictions_capital));
        vedicMenuItem.setIcon(R.drawable.bhava_predi);
        menuItems.add(vedicMenuItem);

        vedicMenuItem = new VedicMenuItem();
        vedicMenuItem.setTitle(getString(R.string.dasa_predictions_capital));
        vedicMenuItem.setIcon(R.drawable.dasa_predi);
        menuItems.add(vedicMenuItem);

        vedicMenuItem = new VedicMenuItem();
        vedicMenuItem.setTitle(getString(R.string.kuja_dosha_capital));
        vedicMenuItem.setIcon(R.drawable.kuja);
        menuItems.add(vedicMenuItem);

        vedicMenuItem = new VedicMenuItem();
        vedicMenuItem.setTitle(getString(R.string.remedies_capital));
        vedicMenuItem.setIcon(R.drawable.remedies);
        menuItems.add(vedicMenuItem);

        vedicMenuItem = new VedicMenuItem();
        vedicMenuItem.setTitle(getString(R.string.yogas_capital));
        vedicMenuItem.setIcon(R.drawable.yogashoro);
        menuItems.add(vedicMenuItem);

        vedicMenuItem = new VedicMenuItem();
        vedicMenuItem.setTitle(getString(R.string.transit_capital));
        vedicMenuItem.setIcon(R.drawable.transit);
        menuItems.add(vedicMenuItem);

        VedicMenuAdapter dashboardMenuAdapter = new VedicMenuAdapter(this, menuItems);
        gridView.setAdapter(dashboardMenuAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap is refused only when offline and no response is cached; with a saved
                // response the sub-view opens even without network.
                if (!AppUtils.isNetworkAvailable(VedicHoroscope.this) && (horoscopeRecord == null || horoscopeRecord.getResponse() == null)) {
                    AppUtils.showSnackbar(VedicHoroscope.this, gridView);
                } else {
                    openSubView(position);
                }
            }
        });


        horoscopeRecord = AppUtils.getUserProfile(this);
        // Id 0 counts as no profile: only a snackbar is shown and nothing is fetched.
        if (horoscopeRecord.getId() == 0) {
            AppUtils.showSnackbar(this, gridView);
        } else if (horoscopeRecord.getResponse() == null || horoscopeRecord.getResponse().equals("")) {
            // Offline with no saved response, nothing is fetched and no message is shown here.
            if (AppUtils.isNetworkAvailable(VedicHoroscope.this)) {
                fetchHoroscope(horoscopeRecord);
            }
        } else {
            // A saved response is reused only if it parses as JSON with a "section" key and its
            // type equals VEDIC_TYPE; a parse error leaves hasSubtype false, so the response is
            // fetched again.
            boolean hasSubtype = false;
            try {
                JSONObject obj = new JSONObject(horoscopeRecord.getResponse());
                hasSubtype = obj.has("section");
            } catch (Exception e) { }
            if (horoscopeRecord.getType() != null && horoscopeRecord.getType().equals(AppConstants.VEDIC_TYPE) && hasSubtype) {
                displayHoroscope(horoscopeRecord.getResponse());
            } else {
                if (AppUtils.isNetworkAvailable(VedicHoroscope.this)) {
                    fetchHoroscope(horoscopeRecord);
                }
            }
        }
    }

    /**
     * Guards again against a needless request, so callers may call it whenever a fetch might be
     * needed.
     */
    void fetchHoroscope(UserProfile userProfile) {
        // Here hasSubtype means a fetch is needed: true when the response is missing, empty,
        // unparseable or lacks "section".
        boolean hasSubtype = false;

        if (userProfile.getResponse() == null || userProfile.getResponse().equals("")) {
            hasSubtype = true;
        } else {
            try {
                JSONObject obj = new JSONObject(userProfile.getResponse());
                hasSubtype = !obj.has("section");
            } catch (Exception e) {
                hasSubtype = true;
            }
        }

        // The request is skipped only for a response that has "section" and a non-null type equal
        // to VEDIC_TYPE; for example, a "section" response with a null type is still fetched
        // again.
        if (!hasSubtype && userProfile.getType() != null && (userProfile.getType() == null || userProfile.getType().equals(AppConstants.VEDIC_TYPE))) {
            return;
        }

        // Errors while showing the dialog are caught so the request below is still sent.
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.syncing_data));
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            progressDialog.setOnDismissListener(new DialogDismissListener(VedicHoroscope.this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, String> params = new HashMap<>();
        String input = userProfile.getInput();
        // Maps gender "Male" to "M" and "Female" to "F", leaving other values as they are; if
        // input is not JSON or has no "gender", the exception is swallowed and the original input
        // is sent.
        try {
            JSONObject jsonObject = new JSONObject(input);
            if (jsonObject.getString("gender").equals("Male")) {
                jsonObject.put("gender", "M");
            } else if (jsonObject.getString("gender").equals("Female")) {
                jsonObject.put("gender", "F");
            }
            input = jsonObject.toString();
        } catch (Exception e) {
        }

        params.put("input", input);
        params.put("rt", AppUtils.getRequestTag("FULL-HORO"));
        new ApiRequest2(new ApiListener() {
            @Override
            public void onError(VolleyError error) {
                // On error only the dialog is closed; the profile keeps its old response and no
                // message is shown.
                dismissProgress(VedicHoroscope.this);
            }

            @Override
            public void onSuccess(String response) {
                // The dialog is closed before saving, so a failure in displayHoroscope does not
                // leave it open.
                dismissProgress(VedicHoroscope.this);
                VedicHoroscope.this.response = response;
                displayHoroscope(response);
            }
        }).execute(this, "https://api.horoscope-service.example/app/appcontroller.php", params);
    }

    /**
     * Renders nothing itself: it stores the response and VEDIC_TYPE in horoscopeRecord, saves the
     * record under its id, shows a toast if that save returns 0, then may run the first-visit
     * scroll hint.
     */
    private void displayHoroscope(String res) {
        horoscopeRecord.setResponse(res);
        horoscopeRecord.setType(AppConstants.VEDIC_TYPE);
        DatabaseHelper db = new DatabaseHelper(this);

        if (db.insertProfile(horoscopeRecord, horoscopeRecord.getId()) == 0) {
            Toast.makeText(this, "Horoscope generation failed!", Toast.LENGTH_LONG).show();
        }
        // The helper is closed whether or not the insert succeeded.
        db.close();
        SharedPreferences prefs = getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
        // First visit only: after 300 ms the grid scrolls position 5 to the top over 1500 ms,
        // ending at 1800 ms; at 1850 ms it scrolls back to position 1.
        if (prefs.getBoolean("IsFirstVedicHoroscope", true)) {
            gridView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gridView.smoothScrollToPositionFromTop(5, 0, 1500);
                }
            }, 300);
            gridView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gridView.smoothScrollToPosition(1);
                }
            }, 1850);
        }
        // The flag is cleared even when the save failed, so the hint plays once while these
        // preferences are kept.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("IsFirstVedicHoroscope", false);
        editor.apply();
    }

    /**
     * For example, tapping the fourth tile (dasa predictions) sends SUB-ITEM 3.
     */
    private void openSubView(int position) {
        Intent vedicHoroscopeSubView = new Intent(VedicHoroscope.this, HoroscopeSubView.class);
        vedicHoroscopeSubView.putExtra("SUB-ITEM", position);
        startActivity(vedicHoroscopeSubView);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
    }

    /**
     * Static and given the activity so the request callbacks can reach its dialog; the null check
     * covers a fetch that never created one, and any exception from dismiss is printed rather than
     * thrown.
     */
    static void dismissProgress(VedicHoroscope vedicHoroscope) {
        try {
            if (vedicHoroscope.progressDialog != null && vedicHoroscope.progressDialog.isShowing()) {
                vedicHoroscope.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
