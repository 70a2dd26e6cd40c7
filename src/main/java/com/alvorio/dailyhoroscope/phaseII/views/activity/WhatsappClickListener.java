/*
 * Routes a click by action index. Action 0 saves the state of the checkout phone dialog's WhatsApp
 * checkbox as a preference. Any other value bounces the clicked view and opens profile creation
 * from the launcher. The stored BaseActivity is cast to CheckoutActivity or LauncherActivity to
 * match, so each listener must be built with the right screen.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.UserAddActivity;
import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity;
import com.alvorio.freehoroscope.astrology.R;

// Shared click handler; the action index selects which screen's behaviour runs.
public final class WhatsappClickListener implements View.OnClickListener {
public final int action;
public final BaseActivity activity;

public WhatsappClickListener(BaseActivity baseActivity, int action) {
    this.action = action;
    this.activity = baseActivity;
}

@Override // android.view.View.OnClickListener
public final void onClick(View view) {
    int i = this.action;
    BaseActivity baseActivity = this.activity;
    switch (i) {
        case 0:
            CheckoutActivity checkoutActivity = (CheckoutActivity) baseActivity;
            // Each click rewrites the preference from the checkbox's current state, so checked
            // stores true, unchecked stores false, and the latest click wins.
            if (checkoutActivity.getPhoneDialogBinding().whatsappCheckBox.isChecked()) {
                SharedPreferenceMethods.setBoolean(checkoutActivity, "is_whatsapp_permission_enabled", true);
                // This break leaves the switch from inside the if, so control never falls into the
                // default case.
                break;
            } else {
                SharedPreferenceMethods.setBoolean(checkoutActivity, "is_whatsapp_permission_enabled", false);
                break;
            }
        default:
            LauncherActivity launcherActivity = (LauncherActivity) baseActivity;
            Animation animation = AnimationUtils.loadAnimation(launcherActivity, R.anim.bounce);
            // The clicked add-profile button bounces.
            view.setAnimation(animation);
            launcherActivity.startActivity(new Intent(launcherActivity, (Class<?>) UserAddActivity.class));
            // Called after startActivity so the translate-in/scale-out pair replaces the default
            // opening animation.
            launcherActivity.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
            break;
    }
}
}
