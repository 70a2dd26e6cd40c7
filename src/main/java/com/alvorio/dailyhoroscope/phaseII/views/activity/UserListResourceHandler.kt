/*
 * On a SUCCESS resource, stores the returned list of strings as the launcher's pendingTabs. It
 * then hides or shows the pending-order view depending on whether the default user's id appears in
 * that list. Other statuses change nothing.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.presenter.StaticMethods

class UserListResourceHandler(
    private val activity: LauncherActivity
) : (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                (resource.data as MutableList<String>).let {
                    activity.pendingTabs = it
                    val userExists =
                        it.contains(StaticMethods.getDefaultUser(activity).userId.toString())
                    // Both outcomes set the visibility, so the view reflects the most recent list
                    // each time a SUCCESS arrives.
                    if (userExists) {
                        activity.binding.pendingOrderView.visibility =
                            View.GONE
                    } else {
                        activity.binding.pendingOrderView.visibility =
                            View.VISIBLE
                    }
                }
            }
            else -> {

            }
        }
    }
}
