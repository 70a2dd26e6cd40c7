/*
 * Click listener that holds one object and a key choosing what a click does to it: close a dialog,
 * start buying from the PDF screen, make the settings phone field follow its switch, or start a
 * moon-sign subscription purchase.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.alvorio.dailyhoroscope.view.prediction.activity.SettingsActivity;
import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;

public final class DismissListener implements View.OnClickListener {
    /**
     * The parameter is typed as OnCreateContextMenuListener, which Dialog, Activity and Fragment
     * all implement, so one field can hold each target. The key must match the object's real type
     * or the cast in onClick throws.
     */
    public DismissListener(View.OnCreateContextMenuListener clickListener, int switchKey) {
        super();
        this.type_switch_key = switchKey;
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type_switch_key) {
            case 0:
                Dialog clickedDialog = (Dialog) this.clickListener;
                ComboProductDetails.Companion companion = ComboProductDetails.Companion;
                clickedDialog.dismiss();
                break;

            case 1:
                PdfViewActivity pdfActivity = (PdfViewActivity) this.clickListener;
                int pdfInitMarker = PdfViewActivity.initMarker;
                pdfActivity.handleBuyNow();
                break;

            case 2:
                SettingsActivity clickedActivity = (SettingsActivity) this.clickListener;
                int settingsInitMarker = SettingsActivity.initMarker;
                // The phone field is editable only while the phone switch is checked.
                clickedActivity.getPhoneEditText().setEnabled(clickedActivity.phoneSwitch.isChecked());
                break;

            default:
                YourTodayFragment yourTodayFragment = (YourTodayFragment) this.clickListener;
                Context appContext = YourTodayFragment.appContext;
                // Any key other than 0, 1 or 2 ends up here, so the target must then be a
                // YourTodayFragment.
                yourTodayFragment.onPurchaseClick("moon_sign_prediction", "MoonSign Subscription", "subs");
                break;
        }
    }

    // Object the action is performed on; it is cast according to type_switch_key.
    public final View.OnCreateContextMenuListener clickListener;

    // Selects which action onClick performs.
    public final int type_switch_key;
}
