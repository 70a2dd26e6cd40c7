package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View

class ChangeLanguageUiUpdate(
    private val activity: ChangeLanguageActivity
) {

    fun update() {
        // From the launcher, e is left untouched. ChangeLanguageUiRestore mirrors these changes.
        if (activity.fromSource != "Launcher") {
            activity.binding.e.visibility = View.VISIBLE
        }

        activity.binding.c.visibility = View.VISIBLE
        activity.binding.f.visibility = View.GONE
    }
}
