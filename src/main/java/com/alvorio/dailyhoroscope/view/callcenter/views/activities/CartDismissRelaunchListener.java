/*
 * When a dialog on the cart screen is dismissed, this listener launches LauncherActivity with an
 * added intent flag. It then finishes the cart and sets the scale-open and translate-close
 * animations.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.freehoroscope.astrology.R;

public final class CartDismissRelaunchListener implements DialogInterface.OnDismissListener {
    public final CallCenterCart cart;

    public CartDismissRelaunchListener(CallCenterCart callCenterCart) {
        this.cart = callCenterCart;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Intent intent = new Intent(this.cart, LauncherActivity.class);
        intent.addFlags(67108864);
        this.cart.startActivity(intent);
        this.cart.finish();
        // This runs right after startActivity and finish, so it replaces the default transition
        // for that switch of screens.
        this.cart.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }
}
