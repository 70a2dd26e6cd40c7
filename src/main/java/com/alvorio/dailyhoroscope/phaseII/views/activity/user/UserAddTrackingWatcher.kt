/*
 * Reports each change of the add-user screen's name field to MoEngage; the before and after
 * callbacks do nothing. The report is launched on the IO dispatcher in that activity's
 * lifecycleScope, so it stays off the main thread and stops when the activity is destroyed.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Watches the name field on the add-user screen; each edit sends one tracking event.
 */
class UserAddTrackingWatcher(private val userAddActivity: UserAddActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        userAddActivity.lifecycleScope.launch(Dispatchers.IO) {
            // The screen label differs from the login watcher's, and the field label is the same;
            // the text itself is not passed.
            MoEngageEventTracker.setFieldViewActionsForReg(
                userAddActivity,
                "User Add screen",
                "User name",
                "NA"
            )
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
