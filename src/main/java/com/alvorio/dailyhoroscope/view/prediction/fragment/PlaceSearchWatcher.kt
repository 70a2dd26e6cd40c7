package com.alvorio.dailyhoroscope.view.prediction.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View

/**
 * Watches the place search text: a new search hides the "no places" message of the last one, and
 * an emptied field hides the loading bar, since no search runs below three characters.
 */
class PlaceSearchWatcher(private val fragment: PlacesFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.emptyView.visibility = View.GONE
    }

    override fun afterTextChanged(s: Editable?) {
        if (s.isNullOrEmpty()) {
            fragment.loadingBar.visibility = View.GONE
        }
    }
}
