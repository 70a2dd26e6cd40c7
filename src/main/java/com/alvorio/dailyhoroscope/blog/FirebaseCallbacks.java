package com.alvorio.dailyhoroscope.blog;

import android.widget.TextView;

import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;

/**
 * The prediction tabs' text colour helper. The shrinker had merged library callbacks into this
 * class; they are left out.
 */
public final class FirebaseCallbacks {

    /**
     * colorId must be a color resource id.
     */
    public static void setTextColorFromRes( YourTodayFragment fragment, int colorId, TextView textview) {
        textview.setTextColor(fragment.getResources().getColor(colorId));
    }
}
