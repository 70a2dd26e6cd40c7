package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.freehoroscope.astrology.R;

import org.json.JSONException;

/**
 * The Sookshma-Prana card's toolbar menu on the today screen: help shows entry 2 of the remote
 * "prediction_categories", share shares the card's prediction (periodNames[0]).
 */
public final class SookshmaPranaMenuListener implements Toolbar.OnMenuItemClickListener {
    public final YourTodayFragment fragment;
    public final Toolbar toolbar;

    public SookshmaPranaMenuListener(YourTodayFragment fragment, Toolbar toolbar) {
        this.fragment = fragment;
        this.toolbar = toolbar;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.help) {
            try {
                YourTodayFragment.showBalloonTip(fragment.getContext(), toolbar, StaticMethods.getAppRemoteConfig()
                        .getJSONArray("prediction_categories").getJSONObject(2).getString("description"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.share) {
            // The sookshma card has no next-period tab, so its current period is shared.
            try {
                fragment.share("Sookshma-Prana prediction", fragment.getPredictionForType(fragment.periodNames[0]),
                        fragment.getResources().getString(R.string.spp_title), false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
