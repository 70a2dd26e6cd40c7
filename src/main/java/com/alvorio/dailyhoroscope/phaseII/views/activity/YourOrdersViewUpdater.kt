package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import com.google.android.material.appbar.AppBarLayout

class YourOrdersViewUpdater(private val activity: YourOrdersHelpActivity) {
    /**
     * Touches views, so it must run on the main thread; the loading view is hidden last.
     */
    suspend fun run() {
        activity.binding.headerLayout.visibility = View.VISIBLE
        activity.binding.contentLayout.visibility = View.VISIBLE
        (activity.toolbarBinding.b as AppBarLayout).visibility = View.VISIBLE
        activity.binding.loadingView.visibility = View.GONE
    }
}
