/*
 * Handles the numerology toolbar menu in the same way as the moon sign one, but shares the entry
 * at periodNames index 3 and shows the description of remote config category 5. Both fields are
 * plain Objects cast on each click, so the constructor needs the fragment first and the toolbar
 * second, or the click throws ClassCastException before any try block.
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
 * The numerology toolbar's menu listener: first is the YourTodayFragment, second its Toolbar. The
 * shrinker had merged In-App Messaging and Firebase Messaging callbacks into this class; they are
 * left out.
 */
public final class PairedTaskCallback implements Toolbar.OnMenuItemClickListener {
    public final Object first;
    public final Object second;

    public PairedTaskCallback(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        YourTodayFragment fragment = (YourTodayFragment) this.first;
        Toolbar mToolbar = (Toolbar) this.second;
        Context context = YourTodayFragment.appContext;
        int id = item.getItemId();
        if (id != R.id.help) {
            if (id == R.id.share) {
                try {
                    // The share flag comes from headerText2's selected state; an exception from
                    // the lookup or the share call is caught and only printed.
                    fragment.share("Numerology prediction", fragment.getPredictionForType(fragment.periodNames[3]), fragment.getResources().getString(R.string.Numerology_prediction), fragment.headerText2.isSelected());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            JSONObject getremoteconfig = StaticMethods.getAppRemoteConfig();
            try {
                // Reads prediction_categories at index 5; if the config lacks that array, entry or
                // description, JSONException is logged and the tip is skipped.
                YourTodayFragment.showBalloonTip(fragment.getContext(), mToolbar, getremoteconfig.getJSONArray("prediction_categories").getJSONObject(5).getString("description"));
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        // Returning false on both branches leaves the click marked as not handled.
        return false;
    }
}
