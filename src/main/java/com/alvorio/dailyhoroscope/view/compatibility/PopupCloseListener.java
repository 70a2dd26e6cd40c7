/*
 * Closes the compatibility popup and opens ChooseCompatibilityProfileActivity with custom
 * animations; the calling activity is not finished, so it remains beneath the new one.
 */
package com.alvorio.dailyhoroscope.view.compatibility;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.alvorio.dailyhoroscope.phaseII.views.activity.ChooseCompatibilityProfileActivity;
import com.alvorio.freehoroscope.astrology.R;

public final class PopupCloseListener implements View.OnClickListener {

    public final PopupWindow window;
    public final Activity activity;

    public PopupCloseListener(PopupWindow window, Activity activity) {
        this.window = window;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        window.dismiss();
        activity.startActivity(new Intent(activity, ChooseCompatibilityProfileActivity.class));
        // overridePendingTransition has to follow startActivity to apply to that transition.
        activity.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }
}
