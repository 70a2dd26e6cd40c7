/*
 * Handles the Muhurthas toolbar menu of YourTodayFragment. The help item shows a balloon tip with
 * the description of entry 7 of the remote config's "prediction_categories" array. The share item
 * shares the prediction for periodNames[5], but only when muhurthaList has entries, passing
 * readMoreText's selected state. Every click returns false.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.freehoroscope.astrology.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class MuhurthasMenuListener implements Toolbar.OnMenuItemClickListener {

    public final YourTodayFragment fragment;
    public final Toolbar toolbar;

    public MuhurthasMenuListener(YourTodayFragment fragment, Toolbar toolbar) {
        this.fragment = fragment;
        this.toolbar = toolbar;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Toolbar localToolbar = toolbar;
        Context localContext = YourTodayFragment.appContext;

        YourTodayFragment todayFragment = fragment;
        switch (item.getItemId()) {
            case R.id.help:
                JSONObject json = StaticMethods.getAppRemoteConfig();
                try {
                    // A missing array, index or key throws a JSONException, which is logged, and
                    // no tip is shown.
                    String remoteConfigString = json.getJSONArray("prediction_categories").getJSONObject(7).getString("description");
                    Context context = todayFragment.getContext();
                    Toolbar toolbar = localToolbar;
                    String remoteConfig = remoteConfigString;

                    YourTodayFragment.showBalloonTip(context, toolbar , remoteConfig);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.share:
                try {
                    // An empty muhurthaList shares nothing. Any exception thrown while building
                    // the share is caught and logged.
                    if (todayFragment.muhurthaList.size() > 0)
                        todayFragment.share("Muhurthas", todayFragment.getPredictionForType(todayFragment.periodNames[5]), todayFragment.getResources().getString(R.string.Muhurthas), todayFragment.readMoreText.isSelected());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
        // Returning false reports the click as not consumed, for both handled and other items.
        return false;
    }
}
