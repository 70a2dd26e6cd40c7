/*
 * Dispatches a click to one of four screens by action code, each case casting the shared Object
 * target to its own type. Code 0 stores the WhatsApp permission checkbox state, code 1 leaves
 * RewardPointActivity for LauncherActivity and schedules follow-up work, and code 2 opens
 * SolarPlacesActivity from CallCenterCart when the network is up. Any other code switches a
 * YourTodayFragment to its tomorrow prediction section.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.alvorio.dailyhoroscope.blog.FirebaseCallbacks;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.callcenter.views.activities.CallCenterCart;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.dailyhoroscope.view.prediction.activity.SolarPlacesActivity;
import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;
import com.alvorio.freehoroscope.astrology.R;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ActionRoutingClickListener implements View.OnClickListener {
  public final int action;

  public final Object target;

  public ActionRoutingClickListener(Object target, int arg) {
    this.action = arg;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (action) {
      case 0:
        CartActivity activity = (CartActivity) target;
        // Both branches write the same key, so the stored flag matches the checkbox at the moment
        // of the click and overwrites any earlier value.
        if (activity.whatsappPermissionBinding.checkBox.isChecked()) {
          SharedPreferenceMethods.setBoolean(activity,
                  "is_whatsapp_permission_enabled", true);
        } else {
          SharedPreferenceMethods.setBoolean(activity,
                  "is_whatsapp_permission_enabled", false);
        }
        break;
      case 1:
        RewardPointActivity activity1 = (RewardPointActivity) target;
        // The progress bar is shown and the launcher started first. RewardProgressRunnable then
        // runs 100 ms later on the main looper, after finish() has already been called.
        activity1.getBinding().progressBar.setVisibility(View.VISIBLE);
        Intent intent = new Intent(activity1, LauncherActivity.class);
        intent.putExtra("category_id", "0");
        intent.putExtra("FROM", "");
        activity1.startActivity(intent);
        activity1.finish();
        activity1.overridePendingTransition(R.anim.slide_in,
                R.anim.fade_out);

        new Handler(Looper.getMainLooper()).postDelayed(new RewardProgressRunnable(activity1, 0),
                100L);
        // RewardPointCoroutine runs on the IO dispatcher inside this activity's lifecycle scope,
        // so it is cancelled when the activity is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity1),
                Dispatchers.getIO(), CoroutineStart.DEFAULT, new RewardPointCoroutine(activity1, null));
        break;
      case 2:
        CallCenterCart callCenterCart = (CallCenterCart) target;
        if (StaticMethods.isNetworkAvailable(callCenterCart)) {
          Intent intent1 = new Intent(callCenterCart, SolarPlacesActivity.class);
          // The result comes back under request code 102; without a network, StaticMethods.retry
          // receives the clicked view instead.
          callCenterCart.startActivityForResult(intent1, 102);
        } else {
          StaticMethods.retry(callCenterCart, view);
        }
        break;
      default:
        YourTodayFragment fragment = (YourTodayFragment) target;
        // A failure here is only printed, so the scroll and restyling below still run. periodNames
        // needs at least five entries, since index 4 is read.
        try {
          fragment.showPrediction(1, fragment.getPredictionForType(fragment.periodNames[4]));
        } catch (Exception e) {
          e.printStackTrace();
        }
        fragment.scrollToView(fragment.fifthSectionView);
        StaticMethods.viewWeightAnimationHelper(fragment.blogText, fragment.dietTomorrowText);
        androidx.constraintlayout.motion.widget.c.b(fragment, R.color.applegreen,
                fragment.dietTomorrowText);
        FirebaseCallbacks.setTextColorFromRes(fragment, R.color.white, fragment.dietTomorrowText);
        // Selected state goes to the tomorrow text and is cleared on the blog text, matching the
        // colors just swapped between them.
        fragment.dietTomorrowText.setSelected(true);
        androidx.constraintlayout.motion.widget.c.b(fragment,
                R.color.btnprediction, fragment.blogText);
        FirebaseCallbacks.setTextColorFromRes(fragment, R.color.applegreen, fragment.blogText);
        fragment.blogText.setSelected(false);
        MoEngageEventTracker.setButtonClickActions(fragment.getActivity(), "Tomorrow's Deity",
                "Your today",
                "Tomorrow's Prediction", "Subscribe Now");
    }
  }
}
