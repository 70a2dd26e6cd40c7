/*
 * Resource callback for the login screen that hides the update progress bar, ignoring the
 * resource's content, including null.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import android.view.View
import com.alvorio.dailyhoroscope.phaseII.utils.Resource

class LoginResourceVisibilityHandler(
    private val activity: LoginActivity
) : (Resource<*>?) -> Unit {

    override fun invoke(resource: Resource<*>?) {
        activity.activityBinding!!.progressUpdate.visibility = View.GONE
    }
}
