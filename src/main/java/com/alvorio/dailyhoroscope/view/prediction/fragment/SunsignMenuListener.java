/*
 * Reacts to the Sunsign card's toolbar menu by calling back into the fragment it was built with:
 * help anchors a balloon tip to the toolbar with text read from the app's remote config, and share
 * hands the fragment's prediction text to the fragment's share method.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.freehoroscope.astrology.R;

import org.json.JSONException;

/**
 * The Sunsign card's toolbar menu on the today screen: help shows entry 3 of the remote
 * "prediction_categories", share shares the card's prediction (periodNames[1]).
 */
public final class SunsignMenuListener implements Toolbar.OnMenuItemClickListener {
    public final YourTodayFragment fragment;
    public final Toolbar toolbar;

    public SunsignMenuListener(YourTodayFragment fragment, Toolbar toolbar) {
        this.fragment = fragment;
        this.toolbar = toolbar;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.help) {
            try {
                // A config without that array, or with fewer than four entries, throws
                // JSONException, which is only printed, so no tip shows.
                YourTodayFragment.showBalloonTip(fragment.getContext(), toolbar, StaticMethods.getAppRemoteConfig()
                        .getJSONArray("prediction_categories").getJSONObject(3).getString("description"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.share) {
            try {
                // The lunar toggle's selected state is passed on here, where the Sookshma card
                // passes false.
                fragment.share("Sunsign prediction", fragment.getPredictionForType(fragment.periodNames[1]),
                        fragment.getResources().getString(R.string.sunsign), fragment.lunarText.isSelected());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
