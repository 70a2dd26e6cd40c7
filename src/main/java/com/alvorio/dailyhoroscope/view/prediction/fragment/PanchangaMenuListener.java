/*
 * Handles the toolbar menu of the panchanga section in YourTodayFragment. Help shows a popup whose
 * text comes from the remote config's prediction categories. Notification opens a dialog of five
 * switches, preset from the saved panchanga notification settings and handed with an empty map to
 * NotificationSettingsDismissListener, which runs when the dialog closes. Share sends the
 * panchanga prediction through the fragment's share method.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.alvorio.dailyhoroscope.data.preference.AppPreferences;
import com.alvorio.dailyhoroscope.view.prediction.activity.SwitchVisibilityClickListener;
import com.alvorio.dailyhoroscope.phaseII.views.activity.DismissClickHandler;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.freehoroscope.astrology.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class PanchangaMenuListener implements Toolbar.OnMenuItemClickListener {

    public final YourTodayFragment fragment;
    public final Toolbar toolbar;

    public PanchangaMenuListener(YourTodayFragment fragment, Toolbar toolbar) {
        this.fragment = fragment;
        this.toolbar = toolbar;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.help) {
            JSONObject appRemoteConfig = StaticMethods.getAppRemoteConfig();
            try {
                // Entry 8 of prediction_categories supplies the help text. A missing array, entry
                // or field raises JSONException, which is only logged, and no popup appears.
                String description = appRemoteConfig.getJSONArray("prediction_categories").getJSONObject(8)
                        .getString("description");
                YourTodayFragment.showHelpPopup(fragment.getContext(), toolbar, description);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (itemId == R.id.notification) {
            // The dialog is built on the host activity that YourTodayFragment holds statically,
            // not on this fragment's context.
            Dialog dialog = new Dialog(YourTodayFragment.hostActivity);
            // Colour 0 is fully transparent, so only the layout's own background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setContentView(R.layout.dialog_panchanga_notification);
            LinearLayout subCategoryLayout1 = (LinearLayout) dialog.findViewById(R.id.sub_cat_ll1);
            LinearLayout subCategoryLayout2 = (LinearLayout) dialog.findViewById(R.id.sub_cat_ll2);
            // Starts empty and is passed to the dismiss listener along with the switches.
            HashMap updatedPrefs = new HashMap<>();
            View saveButton = (Button) dialog.findViewById(R.id.save_notifpref_btn);
            SwitchCompat panchangaSwitch = (SwitchCompat) dialog.findViewById(R.id.panchanga_switch);
            SwitchCompat morningAbhijithSwitch = (SwitchCompat) dialog.findViewById(R.id.mng_abhijith);
            SwitchCompat morningRahukaalSwitch = (SwitchCompat) dialog.findViewById(R.id.mng_rahukal);
            SwitchCompat rahukaalSwitch = (SwitchCompat) dialog.findViewById(R.id.rahukal_switch);
            SwitchCompat abhijithSwitch = (SwitchCompat) dialog.findViewById(R.id.abhijith_switch);
            HashMap savedPrefs = AppPreferences.getPanchangaNotificationSettings(fragment.getActivity());
            // With no saved settings the switches keep their layout defaults. Otherwise all five
            // keys must be present, because a missing key unboxes null and throws
            // NullPointerException.
            if (!savedPrefs.isEmpty()) {
                // The master panchanga switch also shows or hides both sub-category rows.
                if ((Boolean) savedPrefs.get("panchanga")) {
                    panchangaSwitch.setChecked(true);
                    subCategoryLayout1.setVisibility(View.VISIBLE);
                    subCategoryLayout2.setVisibility(View.VISIBLE);
                } else {
                    panchangaSwitch.setChecked(false);
                    subCategoryLayout1.setVisibility(View.GONE);
                    subCategoryLayout2.setVisibility(View.GONE);
                }
                if ((Boolean) savedPrefs.get("rahukaal")) {
                    rahukaalSwitch.setChecked(true);
                } else {
                    rahukaalSwitch.setChecked(false);
                }
                if ((Boolean) savedPrefs.get("abhijith")) {
                    abhijithSwitch.setChecked(true);
                } else {
                    abhijithSwitch.setChecked(false);
                }
                if ((Boolean) savedPrefs.get("morningRahukaal")) {
                    morningRahukaalSwitch.setChecked(true);
                } else {
                    morningRahukaalSwitch.setChecked(false);
                }
                if ((Boolean) savedPrefs.get("morningAbhijith")) {
                    morningAbhijithSwitch.setChecked(true);
                } else {
                    morningAbhijithSwitch.setChecked(false);
                }
            }
            // The dismiss listener runs however the dialog closes, not only through the save
            // button.
            dialog.setOnDismissListener(new NotificationSettingsDismissListener(fragment, updatedPrefs, panchangaSwitch,
                    morningAbhijithSwitch, morningRahukaalSwitch, rahukaalSwitch, abhijithSwitch));
            saveButton.setOnClickListener(new DismissClickHandler(dialog, 1));
            // The master switch gets the same two rows whose visibility its saved state sets
            // above.
            panchangaSwitch.setOnClickListener(new SwitchVisibilityClickListener(panchangaSwitch, subCategoryLayout1, subCategoryLayout2));
            dialog.show();
        } else if (itemId == R.id.share) {
            try {
                // The prediction for periodNames[6] is shared. Any failure is only logged.
                fragment.share("Panchanga", fragment.getPredictionForType(fragment.periodNames[6]),
                        fragment.getResources().getString(R.string.Panchanga), fragment.monthText.isSelected());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns false, reporting the click as not consumed, for every item.
        return false;
    }
}
