/*
 * Watches the time-of-birth field, shows an error while it holds the placeholder, and otherwise
 * stores the time in 24-hour form in userDetails, raising placeResolved when that value differs
 * from the stored one.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.activities

import android.text.Editable
import android.text.TextWatcher
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.freehoroscope.astrology.R

class TimeOfBirthWatcher(private val edit: CallCenterEdit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val temp = edit.timeInput?.text.toString()
        if (temp == edit.resources.getString(R.string.time_of_birth)) {
            edit.showFieldError(edit.timeInput, edit.resources.getString(R.string.tob_error))
        } else {
            // Converting before the comparison means the comparison and the stored value use the
            // same 24-hour format as userTob.
            val str1: String = StaticMethods.timeString24HourFormat(temp)
            // Check if TOB has changed
            if (edit.userDetails.userTob != str1) {
                edit.placeResolved = true
            }
            edit.userDetails.userTob = str1
        }
    }

}
