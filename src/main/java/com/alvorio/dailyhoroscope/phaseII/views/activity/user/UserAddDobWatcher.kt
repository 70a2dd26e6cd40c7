/*
 * Watches the user-add date-of-birth field: each keystroke logs a registration field event on an
 * IO coroutine, and after every change the place field is cleared unless its text contains
 * "India".
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserAddDobWatcher(private val userAddActivity: UserAddActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        userAddActivity.lifecycleScope.launch(Dispatchers.IO) {
            MoEngageEventTracker.setFieldViewActionsForReg(
                userAddActivity,
                "User Add screen",
                "Date of birth",
                "NA"
            )
        }
    }

    override fun afterTextChanged(s: Editable?) {
        userAddActivity.binding.apply {
            // For example "Chennai, Tamil Nadu, India" is kept, but "Tokyo, Japan" is cleared, so
            // a changed birth date with a non-matching place forces the place to be entered again.
            if (!txtPlace.text.toString().contains("India")) {
                txtPlace.setText("")
            }
        }

    }

}
