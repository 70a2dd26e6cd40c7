/*
 * Hosts a PlacesFragment in the frgmt_places container and returns a cancelled result with an
 * empty ADDRESS when the user backs out. MyApplication.analyticsEnabled is set true in onResume
 * and false in onPause, onStop and onDestroy, so this activity leaves it on only while it is
 * resumed.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alvorio.dailyhoroscope.MyApplication;
import com.alvorio.dailyhoroscope.view.prediction.fragment.PlacesFragment;
import com.alvorio.freehoroscope.astrology.R;

public class SolarPlacesActivity extends BaseActivity {
    @Override
    public final void onPause() {
        super.onPause();
        MyApplication.analyticsEnabled = false;
    }
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent();
        intent.putExtra("ADDRESS", "");
        // Result code 0 is the value of RESULT_CANCELED.
        setResult(0, intent);
        // finish runs even when super.onBackPressed only popped the places fragment from the back
        // stack, so one back press closes the activity.
        finish();
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.solar_activity);
        Intent i = getIntent();
        Bundle extras = i.getExtras();
        Fragment fragment = new PlacesFragment();
        if (extras != null) {
            if (i.hasExtra("navFrom")) {
                String from = extras.getString("navFrom");
                // Any non-empty navFrom is replaced by "CurrentCity", so navFrom "profile" hands
                // the fragment "CurrentCity", while a missing or empty value leaves the fragment
                // without arguments.
                if (from != null && !from.equals("")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("navFrom", "CurrentCity");
                    fragment.setArguments(bundle);
                }
            }
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frgmt_places, fragment, null);
        // adds the transaction to the back stack without a name
        ft.addToBackStack(null);
        ft.commit();

    }

    @Override
    public final void onStop() {
        super.onStop();
        MyApplication.analyticsEnabled = false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MyApplication.analyticsEnabled = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        MyApplication.analyticsEnabled = true;
    }
}
