package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import com.alvorio.dailyhoroscope.data.network.GoogleSync
import com.alvorio.freehoroscope.astrology.R

/**
 * After the sample report screen links a Google account, the purchase the user started goes on,
 * as a tap on the payment button would.
 */
class GoogleLinkCallback(private val activity: SampleReportActivity) : GoogleSync.LoginCallback {
    override fun onLoginResult(email: String?) {
        activity.onClick(activity.findViewById<View>(R.id.ll_btn_payment))
    }
}
