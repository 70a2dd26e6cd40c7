/*
 * Watches the occupation field and, once its text is cleared, hides the user progress indicator
 * through OccupationTextWatcherCoroutine on the main dispatcher.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class OccupationTextWatcher(private val activity: ConsultNowActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        if (s != null) {
            val searchText: String = s.toString()
            // Non-empty text and a null Editable do nothing. The launch uses the activity's
            // lifecycle scope, so it is cancelled if the activity is destroyed.
            if (searchText.isEmpty()) {
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    OccupationTextWatcherCoroutine(/* activity = */ activity)()
                }
            }
        }
    }
}
