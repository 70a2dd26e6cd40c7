/*
 * Keeps CallCenterEdit.gender in step with the gender spinner and raises placeResolved when the
 * selection differs from the stored user gender.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.activities

import android.view.View
import android.widget.AdapterView
import com.alvorio.freehoroscope.astrology.R

class GenderSelectedListener (private val edit: CallCenterEdit) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(arg0: AdapterView<*>?, arg1: View?, arg2: Int, arg3: Long) {
        // The callback arguments are ignored and the spinner's current item is read instead, so
        // genderSpinner must be set before any selection fires.
        edit.gender = edit.genderSpinner!!.selectedItem.toString()
        // Check if gender has changed
        if (edit.userDetails.userGender != edit.gender) {
            edit.placeResolved = true
        }
    }

    override fun onNothingSelected(arg0: AdapterView<*>?) {
        // Stores the placeholder label and leaves placeResolved unchanged.
        edit.gender = edit.resources.getString(R.string.select_gender)
    }

}
