/*
 * Validates the name field of a CallCenterEdit screen on each edit and copies an acceptable name
 * into userDetails. Empty text and text rejected by StaticMethods.isValidName show different field
 * errors.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.activities

import android.text.Editable
import android.text.TextWatcher
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.freehoroscope.astrology.R

class NameWatcher(private val edit: CallCenterEdit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val str = edit.nameInput?.text.toString()
        // The empty check comes first, so isValidName is never called with an empty string.
        if (str == "") {
            edit.showFieldError(edit.nameInput, edit.resources.getString(R.string.name_error))
        } else if (!StaticMethods.isValidName(str)) {
            edit.showFieldError(
                edit.nameInput,
                edit.resources.getString(R.string.name_validation_message)
            )
        } else {
            // Check if name has changed
            if (str != edit.userDetails.userName) {
                edit.placeResolved = true
            }
            // Assigned after the change check so the comparison uses the old name; invalid input
            // never reaches userDetails.
            edit.userDetails.userName = str
        }
    }

}
