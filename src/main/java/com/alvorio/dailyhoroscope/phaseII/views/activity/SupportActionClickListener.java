/*
 * Click handler with five cases chosen by action code, each casting target to its own type. 0
 * finishes ChooseCompatibilityProfileActivity, and 1 shows the Google link dialog over
 * YourOrdersActivity. 2 opens the image picker from GetSupportActivity if the media permission is
 * held, and 3 starts the mantra subscription purchase on YourTodayFragment. Any other value calls
 * pause on com.moengage.inapp.internal.widgets.a.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.prediction.activity.GetSupportActivity;
import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;

public final class SupportActionClickListener implements View.OnClickListener {

    public final int action;
    /**
     * Its runtime type must match the action code, or the cast in onClick throws
     * ClassCastException.
     */
    public final Object target;

    public SupportActionClickListener(Object obj, int action) {
        this.action = action;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0 -> {
                ChooseCompatibilityProfileActivity chooseCompatibilityProfileActivity = (ChooseCompatibilityProfileActivity) this.target;
                ChooseCompatibilityProfileActivity.Companion companion = ChooseCompatibilityProfileActivity.Companion;
                chooseCompatibilityProfileActivity.finish();
            }
            case 1 -> {
                YourOrdersActivity activity = (YourOrdersActivity) this.target;
                YourOrdersActivity.Companion companion = YourOrdersActivity.Companion;
                // true is passed as the second argument here, while the today-screen sign-in path
                // passes false.
                DialogUtils.INSTANCE.showGoogleLinkDialog(activity, true);
            }
            case 2 -> {
                GetSupportActivity activity = (GetSupportActivity) this.target;
                int n = 1;
                int n2 = GetSupportActivity.defaultFlag;
                int n3 = Build.VERSION.SDK_INT;
                // API 33 and later check READ_MEDIA_IMAGES, and older versions check
                // READ_EXTERNAL_STORAGE. checkSelfPermission returns 0, PERMISSION_GRANTED, when
                // the permission is held.
                n2 = n3 >= 33 ?
                        ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_IMAGES") :
                        ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE");
                // n stays 1 only when the permission is granted; a denied result of -1 sets it to
                // 0 and leads to the rationale with request code 200.
                if (n2 != 0) {
                    n = 0;
                }
                if (n == 0) {
                    StaticMethods.showStoragePermissionRationale(activity, 200);
                } else {
                    Intent intent2 = new Intent("android.intent.action.PICK");
                    intent2.setType("image/*");
                    // Request code 1 tags this pick, so the activity can match the returned image
                    // in its result callback.
                    activity.startActivityForResult(intent2, 1);
                }
            }
            case 3 ->  {
                YourTodayFragment fragment = (YourTodayFragment) this.target;
                Context context = YourTodayFragment.appContext;
                // The arguments give the product key, a label and the purchase kind "subs".
                fragment.onPurchaseClick("mantra", "Mantra Subscription", "subs");
            }
            default -> {
                com.moengage.inapp.internal.widgets.a widget = (com.moengage.inapp.internal.widgets.a) this.target;
                widget.pause();
            }
        }
    }
}
