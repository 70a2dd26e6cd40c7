/*
 * Final visual step of the splash screen. It sets the splash layout background and the title text
 * to white, starts the supplied fade animation on the title, and posts navigateNext() to the main
 * looper 500 ms later.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;

import androidx.core.content.ContextCompat;

import com.alvorio.dailyhoroscope.databinding.ActivitySplashBinding;
import com.alvorio.freehoroscope.astrology.R;

public final class SplashAnimationRunnable implements Runnable {
    public final SplashActivity activity;
    public final Animation fadeAnimation;

    public SplashAnimationRunnable(SplashActivity splashActivity, Animation animation) {
        this.activity = splashActivity;
        this.fadeAnimation = animation;
    }

    @Override
    public final void run() {
        SplashActivity splashActivity = this.activity;
        ActivitySplashBinding activitySplashBinding = splashActivity.binding;
        if (activitySplashBinding == null) {
            activitySplashBinding = null;
        }
        // Colors are resolved through ContextCompat from the activity's resources, so both views
        // get the same white.
        activitySplashBinding.splashLayout.setBackgroundColor(ContextCompat.getColor(splashActivity, R.color.white));
        ActivitySplashBinding activitySplashBinding2 = splashActivity.binding;
        if (activitySplashBinding2 == null) {
            activitySplashBinding2 = null;
        }
        activitySplashBinding2.appTitle.setTextColor(ContextCompat.getColor(splashActivity, R.color.white));
        ActivitySplashBinding activitySplashBinding3 = splashActivity.binding;
        (activitySplashBinding3 != null ? activitySplashBinding3 : null).appTitle.startAnimation(this.fadeAnimation);
        // Posting to a new Handler on the main looper means navigateNext() runs on the UI thread
        // whichever thread calls run(). The 500 ms delay lets the fade start before the next
        // screen opens.
        new Handler(Looper.getMainLooper()).postDelayed(splashActivity::navigateNext, 500L);
    }
}
