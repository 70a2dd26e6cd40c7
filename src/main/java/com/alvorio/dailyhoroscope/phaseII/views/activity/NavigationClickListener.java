/*
 * Routes a click by action index and casts the target to the type that action expects. Action 0
 * closes the launcher's navigation drawer and opens the Google link dialog. Action 1 switches the
 * today screen's moon-sign card to its third period and restyles its tabs. Any other value opens
 * profile creation from the all-profiles list and tracks the click. The target must be a
 * LauncherActivity, a YourTodayFragment or a UserListAll to match its action.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.view.View;

import com.alvorio.dailyhoroscope.blog.FirebaseCallbacks;
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker;
import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;
import com.alvorio.dailyhoroscope.view.prediction.useractivity.UserListAll;
import com.alvorio.freehoroscope.astrology.R;

// Shared click handler; the action index selects which screen's behaviour runs.
public final class NavigationClickListener implements View.OnClickListener {
public final int action;
public final Object target;

public NavigationClickListener(Object target, int action) {
    this.action = action;
    this.target = target;
}

@Override // android.view.View.OnClickListener
public final void onClick(View view) {
    switch (this.action) {
        case 0:
            LauncherActivity launcherActivity = (LauncherActivity) this.target;
            // The drawer is closed first so the dialog is not shown over an open drawer.
            launcherActivity.drawerBinding.drawerLayoutAlt.closeDrawers();
            // pendingDialogAction is set before the dialog appears, so it already holds the drawer
            // marker whenever the sign-in flow reads it.
            launcherActivity.pendingDialogAction = "NAVIGATION_DRAWER_SIGNIN";
            DialogUtils.showGoogleLinkDialog(launcherActivity, false);
            break;
        case 1:
            YourTodayFragment yourTodayFragment = (YourTodayFragment) this.target;
            try {
                // periodNames[2] selects the third period. A failure in the lookup or load is
                // printed and swallowed, so the card still scrolls into view and the tabs still
                // switch.
                yourTodayFragment.loadMoonSignPrediction(0, yourTodayFragment.getPredictionForType(yourTodayFragment.periodNames[2]));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Scrolling happens even when the prediction failed to load.
            yourTodayFragment.scrollToView(yourTodayFragment.moonSignLayout);
            StaticMethods.viewWeightAnimationHelper(yourTodayFragment.detailText, yourTodayFragment.currentMoonSignText);
            // The today tab is selected and the tomorrow tab (detailText) reset, so only one of the
            // pair stays selected.
            androidx.constraintlayout.motion.widget.c.b(yourTodayFragment, R.color.applegreen, yourTodayFragment.currentMoonSignText);
            FirebaseCallbacks.setTextColorFromRes(yourTodayFragment, R.color.white, yourTodayFragment.currentMoonSignText);
            yourTodayFragment.currentMoonSignText.setSelected(true);
            androidx.constraintlayout.motion.widget.c.b(yourTodayFragment, R.color.btnprediction, yourTodayFragment.detailText);
            FirebaseCallbacks.setTextColorFromRes(yourTodayFragment, R.color.applegreen, yourTodayFragment.detailText);
            yourTodayFragment.detailText.setSelected(false);
            break;
        default:
            UserListAll userListAll = (UserListAll) this.target;
            // The profile screen is opened before tracking, so navigation has already happened if
            // the tracking call fails.
            userListAll.openAddProfile();
            // The two strings are passed to track as its varargs parameters along with the
            // MCA_CLICK event.
            String[] trackingParams = {"add", "scr_my_profiles"};
            userListAll.tracker.track(userListAll, FirebaseTracker.MCA_CLICK, trackingParams);
            break;
    }
}
}
