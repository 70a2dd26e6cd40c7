/*
 * Switches the language screen from its list to its loading state, changing only views on the
 * activity's binding.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View

class ChangeLanguageUiRestore(
    private val activity: ChangeLanguageActivity
) {

    /**
     * Reverses ChangeLanguageUiUpdate. When fromSource is "Launcher", layoutNext is left unchanged.
     */
    fun update() {
        activity.binding.languageRecyclerView.visibility = View.GONE

        if (activity.fromSource != "Launcher") {
            activity.binding.layoutNext.visibility = View.GONE
        }

        // The progress view is shown last, after the content views are hidden; the method keeps no
        // state, so repeated calls are harmless.
        activity.binding.progressChange.visibility = View.VISIBLE
    }
}
