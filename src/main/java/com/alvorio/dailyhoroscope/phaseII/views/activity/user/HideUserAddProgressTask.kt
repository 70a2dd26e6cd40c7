package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import android.view.View

/**
 * This sets a view property, so callers must run it on the main thread.
 */
suspend fun hideUserAddProgressTask(userAddActivity: UserAddActivity) {
    userAddActivity.binding.apply {
        pbInputPlaceLoading.visibility = View.GONE
    }
}
