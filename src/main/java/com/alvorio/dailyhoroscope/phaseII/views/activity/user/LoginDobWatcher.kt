/*
 * Watches the login screen's date-of-birth field: each keystroke logs a registration field event
 * on an IO coroutine, and after every change the place field is cleared unless its text contains
 * "India".
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginDobWatcher(private val loginActivity: LoginActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        loginActivity.lifecycleScope.launch(Dispatchers.IO) {
            MoEngageEventTracker.setFieldViewActionsForReg(
                loginActivity,
                "Login user add",
                "Date of birth",
                "NA"
            )
        }
    }

    override fun afterTextChanged(s: Editable?) {
        loginActivity.apply {
            // For example "Mumbai, Maharashtra, India" is kept, while "Paris, France" or a
            // half-typed place is wiped, so the user must enter the place again.
            if (!detailsBinding.txtPlace.text.toString().contains("India")) {
                detailsBinding.txtPlace.setText("")
            }
        }
    }
}
