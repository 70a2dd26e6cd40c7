package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import com.alvorio.dailyhoroscope.data.network.GoogleSync

/**
 * After the add-profile screen links an anonymous user's Google account, the save the user started
 * goes on, as a tap on the save button would (an anonymous user is first sent to link).
 */
class UserAddGoogleLinkCallback(private val activity: UserAddActivity) : GoogleSync.LoginCallback {
    override fun onLoginResult(email: String?) {
        activity.onClick(activity.binding.layoutUserAction)
    }
}
