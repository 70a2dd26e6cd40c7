/*
 * Dialog button listener for GetSupportActivity that dismisses the dialog, opens LauncherActivity
 * and finishes the support screen. The button index is ignored, so every button it serves behaves
 * the same.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;

public final class NavigateToLauncherDismissListener implements DialogInterface.OnClickListener {
    public final GetSupportActivity activity;

    public NavigateToLauncherDismissListener(GetSupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, LauncherActivity.class));
        activity.finish();
    }
}
