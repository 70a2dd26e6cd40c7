package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import androidx.core.view.GravityCompat

/** The toolbar's menu icon on the home screen: opens the navigation drawer. */
class MenuClickListener(private val activity: LauncherActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.drawerBinding.drawerLayout.openDrawer(GravityCompat.START)
    }
}
