/*
 * When a dialog on the edit screen is dismissed, this listener returns to CallCenterCart through a
 * flagged intent and finishes the edit screen. It then sets the scale-open and translate-close
 * animations.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.alvorio.freehoroscope.astrology.R;

public final class EditDismissListener implements DialogInterface.OnDismissListener {
    public final CallCenterEdit edit;

    public EditDismissListener(CallCenterEdit editCallCenter) {
        this.edit = editCallCenter;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Intent intent = new Intent(this.edit, CallCenterCart.class);
        intent.addFlags(67108864);
        this.edit.startActivity(intent);
        this.edit.finish();
        // Called after finish so it overrides the default transition for this close.
        this.edit.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }
}
