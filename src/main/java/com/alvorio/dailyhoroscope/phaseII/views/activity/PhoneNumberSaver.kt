/*
 * Saves a phone number to shared preferences under a fixed key, reporting any exception to
 * MoEngage instead of throwing it.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker

private class PhoneNumberSaver(private val activity: LauncherActivity, private val phoneNumber: String) {
    fun run() {
        try {
            // Empty text and the literal string "null" are skipped, so any previously stored
            // number stays unchanged.
            if (phoneNumber != "" && phoneNumber != "null")
                SharedPreferenceMethods.setToSharedPreference(activity, "cot_phone_number", phoneNumber)
        } catch (e: Exception) {
            MoEngageEventTracker.exceptionTracking(activity, "cot phone number saving", e.toString())
        }
    }
}
