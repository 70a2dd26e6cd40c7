/*
 * One click listener serves three screens and picks its action from the type code fixed at
 * construction: 0 dismisses a Dialog, 1 moves from CallCenterEdit to CallCenterCart, and any other
 * value scrolls a YourTodayFragment to its panchanga layout. The target is held as an
 * OnCreateContextMenuListener and cast in each case, so it must match the type code or the click
 * throws ClassCastException.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alvorio.dailyhoroscope.view.callcenter.views.activities.CallCenterCart;
import com.alvorio.dailyhoroscope.view.callcenter.views.activities.CallCenterEdit;
import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;
import com.alvorio.freehoroscope.astrology.R;

public final class ContextMenuActionClickListener implements View.OnClickListener {
    public final int type;
    public final View.OnCreateContextMenuListener listener;

    public ContextMenuActionClickListener(View.OnCreateContextMenuListener listener, int type) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                final Dialog dialog = (Dialog) listener;
                final int DEFAULT_VALUE = ShippingDetailsActivity.DEFAULT_VALUE;
                dialog.dismiss();
                break;
            case 1:
                final CallCenterEdit activity = (CallCenterEdit) listener;
                final int DEFAULT_INDEX = CallCenterEdit.DEFAULT_INDEX;
                // The cart starts before finish() removes the edit screen from the back stack, and
                // overridePendingTransition comes after both so the scale and translate animations
                // apply to this switch.
                final Intent intent = new Intent(activity, CallCenterCart.class);
                activity.startActivity(intent);
                activity.finish();
                activity.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
                break;
            default:
                final YourTodayFragment fragment = (YourTodayFragment) listener;
                fragment.scrollToView(fragment.panchangaLayout);
                break;
        }
    }
}
