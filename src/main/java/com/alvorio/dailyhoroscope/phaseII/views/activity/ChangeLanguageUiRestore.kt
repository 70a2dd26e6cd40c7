package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View

class ChangeLanguageUiRestore(
    private val activity: ChangeLanguageActivity
) {

    /**
     * Reverses ChangeLanguageUiUpdate. When fromSource is "Launcher", e is left unchanged.
     */
    fun update() {
        activity.binding.c.visibility = View.GONE

        if (activity.fromSource != "Launcher") {
            activity.binding.e.visibility = View.GONE
        }

        activity.binding.f.visibility = View.VISIBLE
    }
}
