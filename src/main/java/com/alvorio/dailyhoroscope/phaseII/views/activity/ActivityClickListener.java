/*
 * Routes one click to one of three screens, chosen by the action index fixed at construction, and
 * casts the stored target to that screen's type, so each listener must be built with a matching
 * pair: 0 needs a CheckoutActivity, 1 a LauncherActivity, and any other value a YourTodayFragment.
 * Action 0 steps back from checkout. Action 1 opens a product detail screen for the CMLT item and
 * starts a background task. The default logs a button-click event and opens the compatibility
 * profile chooser.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.alvorio.dailyhoroscope.phaseII.utils.RemoteConfigUtils;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

// Shared click handler; the action index selects which screen's behaviour runs.
public final class ActivityClickListener implements View.OnClickListener {
public final int action;
public final Object target;

public ActivityClickListener(Object target, int action) {
    this.action = action;
    this.target = target;
}

@Override // android.view.View.OnClickListener
public final void onClick(View view) {
    switch (this.action) {
        case 0:
            CheckoutActivity checkoutActivity = (CheckoutActivity) this.target;
            checkoutActivity.navigateBack();
            break;
        case 1:
            LauncherActivity launcherActivity = (LauncherActivity) this.target;
            new Intent(launcherActivity, ComboProductDetails.class);
            // A remote config variant of 1 opens ComboProductDetails, and any other value opens
            // CMLTProductDetails. Both receive the same extras.
            Intent intent = RemoteConfigUtils.INSTANCE.getCmltVariant() == 1 ? new Intent(launcherActivity, (Class<?>) ComboProductDetails.class) : new Intent(launcherActivity, (Class<?>) CMLTProductDetails.class);
            intent.putExtra("source", "free_report_buy");
            intent.putExtra("screen_name", "CMLT");
            intent.putExtra("sku", "CMLT");
            launcherActivity.startActivity(intent);
            // The task runs on the IO dispatcher inside the launcher's lifecycle scope, so it is
            // cancelled with that scope. It starts after startActivity, which only queues the new
            // screen.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(launcherActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new CmltDialogClickTask(launcherActivity, null));
            break;
        default:
            YourTodayFragment yourTodayFragment = (YourTodayFragment) this.target;
            MoEngageEventTracker.setButtonClickActions(yourTodayFragment.context, "Check horoscope compatibility", "Your today",
                    "Horoscope compatibility", "N/A");
            yourTodayFragment.startActivity(new Intent(yourTodayFragment.getContext(), ChooseCompatibilityProfileActivity.class));
            break;
    }
}
}
