/*
 * Hides the edit screen's progress indicator whenever a result arrives, whatever its status or
 * data.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import android.view.View
import com.alvorio.dailyhoroscope.phaseII.utils.Resource

class UserEditHideProgressAction(val activity: UserEditActivity) : Function1<Resource<*>, Unit> {
    override fun invoke(p: Resource<*>) {
        activity.binding.progressUser.visibility = View.GONE
    }
}
