package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import kotlin.coroutines.Continuation

/**
 * Stores referralCode only while the first-launch flag is still set. getString throws if the key
 * is absent.
 */
class ReferralCodeSaver(private val data: JSONObject, private val activity: SplashActivity, completion: Continuation<*>?) :
    (CoroutineScope, Continuation<in Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? {
        val referralCode = data.getString("referralCode")
        if (SharedPreferenceMethods.isFirstLaunch(activity, "isFirstAppLaunch")) {
            SharedPreferenceMethods.setToSharedPreference(
                activity,
                "branch_referral_code",
                referralCode
            )
        }
        return Unit
    }
}
