/*
 * Looks up the referrer's email for the stored branch_referral_code and saves it as the
 * parent_referral_email preference.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.view.prediction.apicalls.ReferralDataProcess

class ReferrerEmailFetcher(private val checkoutModel: CheckoutViewModel) {

    fun fetch() {
        ReferralDataProcess(
            ReferrerEmailCallback(checkoutModel),
            checkoutModel.context
        ).getReferrerEmailFromServer(
            SharedPreferenceMethods.getFromSharedPreference(
                checkoutModel.context,
                "branch_referral_code"
            )
        )
    }

    class ReferrerEmailCallback(private val checkoutModel: CheckoutViewModel) :
        ReferralDataProcess.ReferralResponseHandler {
        override fun onSuccess2(s: String) {
            // The check is case-sensitive: "NULL", "null" and an empty string are ignored, but
            // "Null", for example, would be saved.
            if (s != "NULL" && s != "" && s != "null") {
                SharedPreferenceMethods.setToSharedPreference(
                    checkoutModel.context,
                    "parent_referral_email",
                    s
                )
            }
        }

        /**
         * An error leaves any earlier parent_referral_email value unchanged.
         */
        override fun onError() {}
    }

}
