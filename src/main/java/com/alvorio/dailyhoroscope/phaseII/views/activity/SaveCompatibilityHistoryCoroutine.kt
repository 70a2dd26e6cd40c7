package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.content.Context
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods

/**
 * Runs where it is built (the compatibility screen constructs it in its IO block): keeps the
 * request of the last successful compatibility check, the screen's compatibility history.
 */
class SaveCompatibilityHistoryCoroutine(context: Context, request: String) {
    init {
        SharedPreferenceMethods.setToSharedPreference(context, "compatibilityHistory", request)
    }
}
