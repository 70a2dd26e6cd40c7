/*
 * Routes a click by action index. Action 0 closes the privacy policy screen. Action 1 opens
 * account deletion from settings. Any other value starts the muhurtha subscription purchase from
 * the today screen. The stored target is cast to PrivacyPolicyActivity, SettingsActivity or
 * YourTodayFragment to match its action.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Intent;
import android.view.View;

import com.alvorio.dailyhoroscope.view.prediction.activity.SettingsActivity;
import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;
import com.alvorio.freehoroscope.astrology.R;

// Shared click handler; the action index selects which screen's behaviour runs.
public final class PrivacyClickListener implements View.OnClickListener {
public final int action;
public final Object target;

public PrivacyClickListener(Object target, int action) {
    this.action = action;
    this.target = target;
}

@Override // android.view.View.OnClickListener
public final void onClick(View view) {
    switch (this.action) {
        case 0:
            PrivacyPolicyActivity privacyPolicyActivity = (PrivacyPolicyActivity) this.target;
            privacyPolicyActivity.finish();
            // Closing pairs activity_open_scale with activity_close_translate. Opening account
            // deletion below uses the reverse pair, translate in and scale out.
            privacyPolicyActivity.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
            break;
        case 1:
            SettingsActivity settingsActivity = (SettingsActivity) this.target;
            settingsActivity.startActivity(new Intent(settingsActivity, (Class<?>) AccountDeletionActivity.class));
            // Called after startActivity so this pair replaces the default open animation.
            settingsActivity.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
            break;
        default:
            YourTodayFragment yourTodayFragment = (YourTodayFragment) this.target;
            // This passes "subs" where the panchanga purchase passes "purchase", with its own
            // product key and label.
            yourTodayFragment.onPurchaseClick("muhurtha", "Muhurtha Subscription", "subs");
            break;
    }
}
}
