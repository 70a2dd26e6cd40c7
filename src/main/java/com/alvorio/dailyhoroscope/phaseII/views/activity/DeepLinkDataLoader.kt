package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.net.Uri
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import org.json.JSONObject

/**
 * Loads the data that an opened link carries: a "coupon" in its deepLinkData JSON is stored as
 * "deepLinkCoupon", as the product deep link (category 14) and the launcher store it. The splash
 * creates it on an IO coroutine and does not wait for it; it does its work when created.
 */
class DeepLinkDataLoader(activity: SplashActivity, url: Uri) {
    init {
        val data = url.getQueryParameter("deepLinkData")
        if (!data.isNullOrEmpty()) {
            // deepLinkData that is not JSON carries no coupon.
            val coupon = runCatching { JSONObject(data).optString("coupon") }.getOrDefault("")
            if (coupon != "") {
                SharedPreferenceMethods.setToSharedPreference(activity, "deepLinkCoupon", coupon)
            }
        }
    }
}
