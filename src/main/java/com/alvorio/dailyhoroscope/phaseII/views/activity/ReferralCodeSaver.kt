package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import org.json.JSONObject

/**
 * Stores referralCode only while the first-launch flag is still set. getString throws if the key
 * is absent.
 */
suspend fun SplashActivity.ReferralCodeSaver(data: JSONObject, activity: SplashActivity) {
    val referralCode = data.getString("referralCode")
    if (SharedPreferenceMethods.isFirstLaunch(activity, "isFirstAppLaunch")) {
        SharedPreferenceMethods.setToSharedPreference(
            activity,
            "branch_referral_code",
            referralCode
        )
    }
}
