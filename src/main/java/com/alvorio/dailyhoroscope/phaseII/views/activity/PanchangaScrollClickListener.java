/*
 * Click handler whose action comes from the type code given at construction. Type 0 leaves a
 * ShippingDetailsActivity: the database handler clears call-center data, the launcher is asked to
 * open its drawer, and LauncherActivity starts with CLEAR_TOP before this activity finishes. Any
 * other type scrolls a YourTodayFragment to its panchanga layout; a target of the wrong class
 * throws ClassCastException.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.view.callcenter.views.viewModel.CallCenterViewModel;
import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;
import com.alvorio.freehoroscope.astrology.R;

public final class PanchangaScrollClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public PanchangaScrollClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                final ShippingDetailsActivity activity = (ShippingDetailsActivity) target;
                final int DEFAULT_VALUE = ShippingDetailsActivity.DEFAULT_VALUE;
                final CallCenterViewModel viewModel = new ViewModelProvider(activity).get(CallCenterViewModel.class);
                CallCenterViewModel.Companion.clearCallCenterData(activity, DatabaseHandler.getInstance(activity));
                Intent intent = new Intent(activity, LauncherActivity.class);
                // CLEAR_TOP finishes any activities above an existing LauncherActivity in the
                // task, so the user returns to that instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Any exception from reaching the launcher instance is swallowed, so navigation
                // still happens, just without the drawer flag.
                try {
                    LauncherActivity.Companion.getInstance().setDrawerOpen(true);
                } catch (Exception ignored) {
                }
                activity.startActivity(intent);
                activity.finish();
                activity.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
                break;
            default:
                final YourTodayFragment fragment = (YourTodayFragment) target;
                fragment.scrollToView(fragment.panchangaLayout);
                break;
        }
    }
}
