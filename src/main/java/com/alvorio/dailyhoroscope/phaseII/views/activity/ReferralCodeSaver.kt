package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import kotlin.coroutines.Continuation

/**
 * Stores referralCode only while the first-launch flag is still set. getString throws if the key
 * is absent.
 * Runs as a coroutine block; completion is the call's unused continuation slot.
 */
class ReferralCodeSaver(private val data: JSONObject, private val activity: SplashActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val referralCode = data.getString("referralCode")
        if (SharedPreferenceMethods.isFirstLaunch(activity, "isFirstAppLaunch")) {
            SharedPreferenceMethods.setToSharedPreference(
                activity,
                "branch_referral_code",
                referralCode
            )
        }
    }
}
