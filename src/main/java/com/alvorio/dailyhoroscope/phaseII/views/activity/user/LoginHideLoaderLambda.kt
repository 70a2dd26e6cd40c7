/*
 * Function object that ignores the Resource it receives, null included, and hides the login
 * activity's progressUpdate view by setting it GONE.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import android.view.View
import com.alvorio.dailyhoroscope.phaseII.utils.Resource

class LoginHideLoaderLambda(private val activity: LoginActivity) : (Resource<*>?) -> Unit {
    override fun invoke(resource: Resource<*>?) {
        // The !! throws NullPointerException if activityBinding is still null when this is
        // invoked.
        activity.activityBinding!!.progressUpdate.visibility = View.GONE
    }
}
