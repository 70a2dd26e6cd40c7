/*
 * Hides the user-edit progress bar for any Resource it receives; the value and its status are
 * ignored, so every outcome ends loading.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import android.view.View
import com.alvorio.dailyhoroscope.phaseII.utils.Resource

class HideUserEditLoaderHandler(private val userEditActivity: UserEditActivity) :
    (Resource<*>) -> Unit {
    override fun invoke(it: Resource<*>) {
        userEditActivity.binding.apply {
            progressUser.visibility = View.GONE
        }
    }
}
