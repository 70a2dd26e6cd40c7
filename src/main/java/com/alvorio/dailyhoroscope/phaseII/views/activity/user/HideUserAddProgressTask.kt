/*
 * Hides the place-loading spinner on the user-add screen; call it from the main thread.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import android.view.View

class HideUserAddProgressTask(private val userAddActivity: UserAddActivity) {
    suspend operator fun invoke() {
        userAddActivity.binding.apply {
            pbInputPlaceLoading.visibility = View.GONE
        }
    }
}
