/*
 * Sends the compatibility action string fixed at construction to MoEngageEventTracker, together
 * with the activity, each time update is called.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker

class CompatibilityActionEvent(
    private val activity: ChooseCompatibilityProfileActivity,
    private val compatibilityAction: String
) {

    fun update() {
        MoEngageEventTracker.setHoroscopeCompatibilityAction(
            activity,
            compatibilityAction
        )
    }
}
