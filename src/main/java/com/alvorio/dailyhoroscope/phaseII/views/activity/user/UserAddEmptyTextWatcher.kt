package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import android.text.Editable
import android.text.TextWatcher
import android.view.View

/**
 * Watches the place field of the add-profile screen for being emptied: with no text left no search is running
 * (the filter searches from three characters), so the place loading indicator is hidden.
 */
class UserAddEmptyTextWatcher(private val activity: UserAddActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (s.isNullOrEmpty()) {
            activity.binding.pbInputPlaceLoading.visibility = View.GONE
        }
    }
}
