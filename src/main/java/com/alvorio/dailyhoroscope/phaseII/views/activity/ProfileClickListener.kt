package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.content.Intent
import android.view.View
import com.alvorio.dailyhoroscope.view.prediction.useractivity.UserListAll
import com.alvorio.freehoroscope.astrology.R

/** The toolbar's profile icon on the home screen: opens the list of profiles, as the drawer does. */
class ProfileClickListener(private val activity: LauncherActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.startActivity(Intent(activity, UserListAll::class.java))
        activity.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale)
    }
}
