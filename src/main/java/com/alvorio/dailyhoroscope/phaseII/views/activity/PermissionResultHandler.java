package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwnerKt;

import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * LauncherActivity's bottom navigation listener; target is the LauncherActivity. The first commit
 * lacks its item handling. The shrinker had merged datatransport, Crashlytics and MoEngage
 * callbacks into this class; they are left out.
 */
public final class PermissionResultHandler implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final Object target;

    public PermissionResultHandler(Object obj) {
        this.target = obj;
    }

    /**
     * Reports opens the reports tab, Spotlight the remote-config spotlight product (or the tab it
     * names), Reward points the reward screen and Refer the referral. Each tap is tracked with the
     * tab it came from; no item stays selected, since none of them is a page of the bar itself.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        LauncherActivity activity = (LauncherActivity) target;
        int position = activity.binding.viewPager.getCurrentItem();
        track(activity, () -> new BottomNavigationClickTracker(item, activity).run());
        int id = item.getItemId();
        if (id == R.id.nav_reports) {
            activity.binding.viewPager.setCurrentItem(AppConstants.reportsPos);
            track(activity, () -> new ReportsClickTracker(activity, position).run());
        } else if (id == R.id.nav_spotlight) {
            if (activity.isNavigateToFeature) {
                activity.binding.viewPager.setCurrentItem(activity.getSelectedTab());
            } else if (activity.getLastScreen() != null) {
                Intent intent = new Intent(activity, ProductDetails.class);
                intent.putExtra("source", "free_report_buy");
                intent.putExtra("sku", activity.getLastScreen());
                intent.putExtra("screen_name", activity.getLastScreen());
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
            }
            track(activity, () -> new SpotlightProductClickTracker(activity, position).run());
        } else if (id == R.id.nav_reward_points) {
            activity.startActivity(new Intent(activity, RewardPointActivity.class));
            activity.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
            track(activity, () -> new RewardPointsClickTracker(activity, position).run());
        } else if (id == R.id.nav_refer) {
            activity.openReferral();
        }
        return false;
    }

    // Tracking runs on the IO dispatcher of the activity's scope, as the launcher's other taps do.
    private static void track(LauncherActivity activity, Runnable tracker) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> {
                    tracker.run();
                    return Unit.INSTANCE;
                });
    }
}
