/*
 * Copies the place-of-birth field into userDetails.userPob unless it still shows the placeholder,
 * in which case a field error is shown. Unlike the other watchers, it never touches placeResolved.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.activities

import android.text.Editable
import android.text.TextWatcher
import com.alvorio.freehoroscope.astrology.R

class PlaceOfBirthWatcher(private val edit: CallCenterEdit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val temp = edit.placeInput?.text.toString()
        if (temp == edit.resources.getString(R.string.place_of_birth)) {
            edit.showFieldError(edit.placeInput, edit.resources.getString(R.string.pob_error))
        } else
            edit.userDetails.userPob = temp
    }

}
