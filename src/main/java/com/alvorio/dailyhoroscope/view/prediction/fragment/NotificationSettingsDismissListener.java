/*
 * Saves notification settings when the settings dialog closes. With a network, the fragment writes
 * the five switch states into the shared map, which is then stored in preferences and sent to the
 * event tracker. Offline, the fragment's error is shown and nothing is written. Any exception is
 * printed and also shows the error.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.content.DialogInterface;

import androidx.appcompat.widget.SwitchCompat;

import com.alvorio.dailyhoroscope.data.preference.AppPreferences;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;

import java.util.HashMap;

public final class NotificationSettingsDismissListener implements DialogInterface.OnDismissListener {
    public final YourTodayFragment fragment;
    /**
     * A raw HashMap supplied by the caller. putSwitchStates fills it, so the same map object is
     * the one that gets saved and reported.
     */
    public final HashMap settings;
    public final SwitchCompat dailySwitch;
    public final SwitchCompat weeklySwitch;
    public final SwitchCompat monthlySwitch;
    public final SwitchCompat yearlySwitch;
    public final SwitchCompat alertSwitch;

    public NotificationSettingsDismissListener(YourTodayFragment fragment, HashMap settings,
                                               SwitchCompat dailySwitch, SwitchCompat weeklySwitch,
                                               SwitchCompat monthlySwitch, SwitchCompat yearlySwitch,
                                               SwitchCompat alertSwitch) {
        this.fragment = fragment;
        this.settings = settings;
        this.dailySwitch = dailySwitch;
        this.weeklySwitch = weeklySwitch;
        this.monthlySwitch = monthlySwitch;
        this.yearlySwitch = yearlySwitch;
        this.alertSwitch = alertSwitch;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            // Without a connection the switch changes are not stored locally either.
            if (StaticMethods.isNetworkAvailable(fragment.getActivity())) {
                // The map is filled before it is saved and reported; in the other order, the
                // previous values would be stored.
                fragment.putSwitchStates(settings, dailySwitch, weeklySwitch, monthlySwitch, yearlySwitch, alertSwitch);
                AppPreferences.savePanchangaNotificationSettings(fragment.context, settings);
                MoEngageEventTracker.setPanchangaNotificationSettings(fragment.requireActivity(), settings);
            } else {
                fragment.showError();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            fragment.showError();
        }
    }
}
