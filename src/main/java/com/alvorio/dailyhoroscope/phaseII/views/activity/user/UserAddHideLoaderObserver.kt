/*
 * Callback over any Resource value that only sets the user add activity's progressUser view to
 * GONE, whatever it is given.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import android.view.View
import com.alvorio.dailyhoroscope.phaseII.utils.Resource

class UserAddHideLoaderObserver(private val activity: UserAddActivity) : (Resource<*>?) -> Unit {
    override fun invoke(resource: Resource<*>?) {
        activity.binding.progressUser.visibility = View.GONE
    }
}
