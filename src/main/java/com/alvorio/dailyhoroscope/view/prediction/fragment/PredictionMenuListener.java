/*
 * Handles the Manthra toolbar menu of YourTodayFragment. The help item shows a balloon tip with
 * the description of entry 6 of the remote config's "prediction_categories" array. The share item
 * always shares the prediction for periodNames[4], passing dietTomorrowText's selected state. The
 * owner and argument are stored as Object and cast only when a click arrives, so wrong types fail
 * at that point with a ClassCastException.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.freehoroscope.astrology.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Manthra toolbar's menu listener: owner is the YourTodayFragment, argument its Toolbar. The
 * shrinker had merged In-App Messaging callbacks into this class; they are left out.
 */
public final class PredictionMenuListener implements Toolbar.OnMenuItemClickListener {
    public final Object owner;
    public final Object argument;

    public PredictionMenuListener(Object owner, Object argument) {
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        YourTodayFragment todayFragment = (YourTodayFragment) this.owner;
        Toolbar toolbar = (Toolbar) this.argument;
        Context localContext = YourTodayFragment.appContext;

        String shareDes;
        switch (item.getItemId()) {
            case R.id.help:
                JSONObject json = StaticMethods.getAppRemoteConfig();
                try {
                    // A missing array, index or key throws a JSONException, which is logged, and
                    // no tip is shown.
                    shareDes = json.getJSONArray("prediction_categories").getJSONObject(6).getString("description");
                    YourTodayFragment.showBalloonTip(todayFragment.getContext(), toolbar, shareDes);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return false;
            case R.id.share:
                try {
                    // Unlike the Muhurthas share, this one is not conditional on any list having
                    // entries. Any failure is caught and logged.
                    todayFragment.share("Manthra", todayFragment.getPredictionForType(todayFragment.periodNames[4]), todayFragment.getResources().getString(R.string.Manthra), todayFragment.dietTomorrowText.isSelected());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return false;
            default:
                return false;
        }
    }
}
