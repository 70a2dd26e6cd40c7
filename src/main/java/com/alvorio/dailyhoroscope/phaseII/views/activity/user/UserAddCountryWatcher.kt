/*
 * Watches a user-add screen field: each change logs a registration field event on an IO coroutine,
 * and after every edit the place field is cleared unless its text contains "India".
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserAddCountryWatcher(private val userAddActivity: UserAddActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        userAddActivity.lifecycleScope.launch(Dispatchers.IO) {
            MoEngageEventTracker.setFieldViewActionsForReg(
                userAddActivity,
                "User Add screen",
                "Time of birth",
                "NA"
            )
        }

    }

    override fun afterTextChanged(s: Editable?) {
        userAddActivity.binding.apply {
            // For example "Delhi, India" survives any edit of this field, while "London, UK" or a
            // partly typed place is emptied and must be entered again.
            if (!txtPlace.text.toString().contains("India")) {
                txtPlace.setText("")
            }
        }

    }

}
