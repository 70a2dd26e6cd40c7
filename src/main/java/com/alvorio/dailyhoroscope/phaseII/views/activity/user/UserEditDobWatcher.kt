package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Watches the date-of-birth field of the edit-profile screen. Each edit sends one tracking event and
 * then re-checks the place, as on the add-profile screen.
 */
class UserEditDobWatcher(private val userEditActivity: UserEditActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Tracking runs on IO so it stays off the UI thread.
        userEditActivity.lifecycleScope.launch(Dispatchers.IO) {
            MoEngageEventTracker.setFieldViewActionsForReg(
                userEditActivity,
                "User edit Screen",
                "Date of birth",
                "NA"
            )
        }
    }

    override fun afterTextChanged(s: Editable?) {
        userEditActivity.binding.apply {
            // The match is case-sensitive. A place without "India" is cleared.
            if (!txtPlace.text.toString().contains("India")) {
                txtPlace.setText("")
            }
        }
    }
}
