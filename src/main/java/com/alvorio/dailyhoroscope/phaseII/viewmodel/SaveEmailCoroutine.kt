package com.alvorio.dailyhoroscope.phaseII.viewmodel

import android.content.Context
import com.alvorio.dailyhoroscope.data.preference.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Stores [email] as "emailId" in the "AppSettings" preferences. */
internal class SaveEmailCoroutine(private val context: Context, private val email: String, completion: Continuation<*>? = null) :
    suspend (CoroutineScope) -> Unit {
    /** The block form the sign-in listener launches in the view model scope. */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    /**
     * Replaces any earlier stored value; nothing here suspends.
     */
    operator fun invoke() {
        AppPreferences.setStringPreference(context, "AppSettings", "emailId", email)
    }
}
