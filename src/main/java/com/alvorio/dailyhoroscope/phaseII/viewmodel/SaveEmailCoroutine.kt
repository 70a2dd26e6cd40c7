package com.alvorio.dailyhoroscope.phaseII.viewmodel

import android.content.Context
import com.alvorio.dailyhoroscope.data.preference.AppPreferences

/** Stores [email] as "emailId" in the "AppSettings" preferences. */
internal class SaveEmailCoroutine(private val context: Context, private val email: String) {
    /**
     * Replaces any earlier stored value; nothing here suspends.
     */
    operator fun invoke() {
        AppPreferences.setStringPreference(context, "AppSettings", "emailId", email)
    }
}
