/*
 * Watches the date-of-birth field of a CallCenterEdit screen and copies each valid entry into its
 * userDetails. If the text still equals the date-of-birth placeholder, a field error is shown and
 * nothing is stored.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.activities

import android.text.Editable
import android.text.TextWatcher
import com.alvorio.freehoroscope.astrology.R

class DateOfBirthWatcher(private val edit: CallCenterEdit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val str2 = edit.dobInput?.text.toString()
        if (str2 == edit.resources.getString(R.string.date_of_birth)) {
            edit.showFieldError(edit.dobInput, edit.resources.getString(R.string.dob_error))
        } else {
            // Check if dob has changed
            if (str2 != edit.userDetails.userDob) {
                // Changed dates raise the flag, but the watcher never clears it.
                edit.placeResolved = true
            }
            // Stored after the comparison above, so the comparison still sees the previous value.
            edit.userDetails.userDob = str2
        }
    }

}
