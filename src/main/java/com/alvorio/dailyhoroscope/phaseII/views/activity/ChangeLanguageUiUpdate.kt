package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View

class ChangeLanguageUiUpdate(
    private val activity: ChangeLanguageActivity
) {

    fun update() {
        // From the launcher, layoutNext is left untouched. ChangeLanguageUiRestore mirrors these changes.
        if (activity.fromSource != "Launcher") {
            activity.binding.layoutNext.visibility = View.VISIBLE
        }

        activity.binding.languageRecyclerView.visibility = View.VISIBLE
        activity.binding.progressChange.visibility = View.GONE
    }
}
