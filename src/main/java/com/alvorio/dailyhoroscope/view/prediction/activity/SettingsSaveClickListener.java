/*
 * Save button handler for SettingsActivity's notification settings. With a network connection, it
 * passes the shared settingsMap and the five switches to the activity's collectPreferences, then
 * saves the map as panchanga notification settings and sends it to MoEngage event tracking. When
 * offline, or when any step throws, the user sees the network_error toast over the
 * LauncherActivity instance's subtitle view.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.alvorio.dailyhoroscope.data.preference.AppPreferences;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.freehoroscope.astrology.R;

import java.util.HashMap;

public final class SettingsSaveClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    /**
     * Raw HashMap supplied by the caller; the same instance goes to all three calls below.
     */
    public final HashMap settingsMap;
    public final SwitchCompat switchOne;
    public final SwitchCompat switchTwo;
    public final SwitchCompat switchThree;
    public final SwitchCompat switchFour;
    public final SwitchCompat switchFive;

    public SettingsSaveClickListener(
        SettingsActivity activity,
        HashMap settingsMap,
        SwitchCompat switchOne,
        SwitchCompat switchTwo,
        SwitchCompat switchThree,
        SwitchCompat switchFour,
        SwitchCompat switchFive
    ) {
        this.activity = activity;
        this.settingsMap = settingsMap;
        this.switchOne = switchOne;
        this.switchTwo = switchTwo;
        this.switchThree = switchThree;
        this.switchFour = switchFour;
        this.switchFive = switchFive;

    }

    @Override
    public final void onClick(View view) {
        try {
            // When offline, nothing is collected, saved or tracked.
            if (StaticMethods.isNetworkAvailable(activity)) {
                // All three calls share settingsMap, in this order. Local saving and event
                // tracking see the map as it stands after collectPreferences.
                activity.collectPreferences(settingsMap, switchOne, switchTwo,
                        switchThree, switchFour, switchFive);
                AppPreferences.savePanchangaNotificationSettings(activity, settingsMap);
                MoEngageEventTracker.setPanchangaNotificationSettings(activity, settingsMap);
            } else {
                StaticMethods.showCustomToast(activity, LauncherActivity.Companion.getInstance().getSubtitleView(),
                        activity.getString(R.string.network_error));
            }
        } catch (Exception e) {
            // Steps that finished before the exception are kept, so if tracking throws after
            // saving, the settings stay stored locally even though the error toast appears.
            e.printStackTrace();
            StaticMethods.showCustomToast(activity, LauncherActivity.Companion.getInstance().getSubtitleView(),
                    activity.getString(R.string.network_error));
        }
    }
}
