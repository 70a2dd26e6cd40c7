/*
 * Reads integer settings from Firebase Remote Config, each under its own key and with a fixed
 * default. The defaults are 1 for the cmlt, payment-info and sample-report values, 5 for the
 * review and testimonial counts, and 5000 for the sold-report count. A blank value, or one that
 * toInt cannot parse, returns the default. For example, "3" gives 3, but "3.5" or " 7 " falls
 * back.
 */
package com.alvorio.dailyhoroscope.phaseII.utils

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object RemoteConfigUtils {
    /**
     * takeIf turns a blank string into null so the elvis picks the default. A parse exception is
     * caught and returns the unchanged initial value.
     */
    fun getCmltVariant(): Int {
        var cmltVariant = 1
        try {
            val dataString: String? =
                FirebaseRemoteConfig.getInstance().getString("ca_cmlt_variant").takeIf { it.isNotBlank() }
            cmltVariant = dataString?.toInt() ?: 1
            return cmltVariant
        } catch (exception: Exception) {
            return cmltVariant
        }
    }

    fun getPaymentInfoVariant(): Int {
        var payInfoVariant = 1
        try {
            val dataString: String? =
                FirebaseRemoteConfig.getInstance().getString("ca_payment_info").takeIf { it.isNotBlank() }
            payInfoVariant = dataString?.toInt() ?: 1
            return payInfoVariant
        } catch (exception: Exception) {
            return payInfoVariant
        }
    }

    fun getReviewCount(): Int {
        var reviewCount = 5
        try {
            val dataString = FirebaseRemoteConfig.getInstance().getString("ca_review_count")
            if (dataString.isNotBlank())
                reviewCount = dataString.toInt()
            return reviewCount
        } catch (exception: Exception) {
            // Returns the literal 5 rather than the variable, which has the same value here.
            return 5
        }
    }

    fun getSoldReportCount(): Int {
        var reportCount = 5000
        try {
            val dataString = FirebaseRemoteConfig.getInstance().getString("ca_soldreport_count")
            if (dataString.isNotBlank())
                reportCount = dataString.toInt()
            return reportCount
        } catch (exception: Exception) {
            return reportCount
        }
    }

    fun getTestimonialCount(): Int {
        var count = 5
        try {
            val dataString: String? =
                FirebaseRemoteConfig.getInstance().getString("ca_testimonial_count").takeIf { it.isNotBlank() }
            count = dataString?.toInt() ?: 5
            return count
        } catch (exception: Exception) {
            return count
        }
    }

    fun getSampleReportInfo(): Int {
        var count = 1
        try {
            val dataString: String? =
                FirebaseRemoteConfig.getInstance().getString("ca_sample_report_info").takeIf { it.isNotBlank() }
            count = dataString?.toInt() ?: 1
            return count
        } catch (exception: Exception) {
            return count
        }
    }
}
