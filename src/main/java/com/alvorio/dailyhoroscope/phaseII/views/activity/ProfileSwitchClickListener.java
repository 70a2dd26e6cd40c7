/*
 * Click handler with two actions chosen by the type code. Type 0 closes the launcher's menu: each
 * entry of buttons runs animateButtonIn with its index, fabMenuState goes back to 0, and the
 * bottom sheet is hidden. Any other type records a "Select profile" click event, sets the
 * profileSwitchyourToday preference and opens UserListAll from a YourTodayFragment.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Intent;
import android.view.View;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;
import com.alvorio.dailyhoroscope.view.prediction.useractivity.UserListAll;
import com.alvorio.freehoroscope.astrology.R;

public final class ProfileSwitchClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ProfileSwitchClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                final LauncherActivity activity = (LauncherActivity) target;
                // Each button gets its array index, 0 to length minus 1; an empty array only
                // resets the state below.
                for(int i = 0; i < activity.buttons.length; i++) {
                    activity.animateButtonIn(activity.buttons[i], i);
                }
                activity.fabMenuState = 0;
                activity.binding.dlBottomSheet.setVisibility(View.GONE);
                break;
            default:
                final YourTodayFragment fragment = (YourTodayFragment) target;
                MoEngageEventTracker.setButtonClickActions(fragment.context, "Select profile", "Your today", "Profile selection", "N/A");
                Intent intent = new Intent(fragment.context, UserListAll.class);
                // The preference is written before startActivity, so it is already set when
                // UserListAll starts.
                SharedPreferenceMethods.setBoolean(fragment.context, "profileSwitchyourToday", true);
                fragment.startActivity(intent);
                // The transition goes through the static hostActivity rather than the fragment, so
                // that field must be non-null by the time of the click.
                YourTodayFragment.hostActivity.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
                break;
        }
    }
}
