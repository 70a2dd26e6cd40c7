package com.alvorio.dailyhoroscope.view.consultancy.activity;

import android.app.Activity;
import android.view.View;

/** The toolbar's back arrow on the consultancy screens: it acts as the back key. */
class NavigationClickListener implements View.OnClickListener {

    private final Activity activity;

    NavigationClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
