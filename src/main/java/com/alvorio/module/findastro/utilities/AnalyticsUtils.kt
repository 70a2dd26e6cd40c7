package com.alvorio.module.findastro.utilities

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.firebase.analytics.FirebaseAnalytics
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.sentry.transport.ITransportGate
import org.json.JSONObject

/**
 * isConnected always returns true, so this gate never holds back transport.
 */
object AnalyticsUtils : ITransportGate {

    /**
     * Turns each key of the JSON object into a Bundle parameter. "value" and "_value" become
     * Doubles, and everything else becomes a string. For example, {"value":"499","item":"x"} gives
     * value=499.0 and item="x". A non-numeric value or invalid JSON throws, and nothing is logged.
     */
    fun logFirebaseEvent(activity: FragmentActivity, data: String, method_name: String) {
        try {
            val json = JSONObject(data)
            val params = Bundle()
            val iterator = json.keys()
            while (iterator.hasNext()) {
                val key = iterator.next() as String
                if (method_name.equals("purchase", ignoreCase = true) && key.equals(
                        "value",
                        ignoreCase = true
                    )
                ) {
                    val value = json[key].toString().toDouble()
                    params.putDouble(key, value)
                } else if (key.equals("_value", ignoreCase = true) || key.equals(
                        "value",
                        ignoreCase = true
                    )
                ) {
                    val value = json[key].toString().toDouble()
                    params.putDouble(key, value)
                } else {
                    params.putString(key, json[key].toString())
                }
            }
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            mFirebaseAnalytics.logEvent(method_name, params)
        } catch (e: Exception) {

        }
    }

    /**
     * Returns without logging when "eventType" is absent. Known purchase event names are renamed
     * before logging, and unrecognised names pass through unchanged.
     */
    fun logBranchEvent(activity: FragmentActivity, data: String) {
        try {
            var action_type = ""
            val json = JSONObject(data)
            if (!json.has("eventType")) {
                return
            }
            if (json.has("actionType")) {
                action_type = json.getString("actionType")
            }
            var event_type = json.getString("eventType")
            event_type =
                if (event_type.equals(BRANCH_STANDARD_EVENT.PURCHASE.toString(), ignoreCase = true)) "TA_PURCHASE" else if (event_type.equals(
                        BRANCH_STANDARD_EVENT.INITIATE_PURCHASE.toString(),
                        ignoreCase = true
                    )
                ) "TA_INITIATE_PURCHASE" else if (event_type.equals(
                        "COT_ALL_PURCHASE",
                        ignoreCase = true
                    )
                ) "mca_cot_all_purchases" else event_type
            val params = Bundle()
            val iterator = json.keys()
            while (iterator.hasNext()) {
                val key = iterator.next() as String
                if (event_type.equals("purchase", ignoreCase = true) || action_type.equals(
                        "purchase",
                        ignoreCase = true
                    )
                ) {
                    if (key.equals("value", ignoreCase = true)) {
                        val value = json[key].toString().toDouble()
                        params.putDouble(key, value)
                        continue
                    }
                }
                // Unlike logFirebaseEvent, "amount" is also sent as a Double here. A non-numeric
                // one aborts the whole event.
                if (key.equals("_value", ignoreCase = true) || key.equals(
                        "value",
                        ignoreCase = true
                    ) || key.equals("amount", ignoreCase = true)
                ) {
                    val value = json[key].toString().toDouble()
                    params.putDouble(key, value)
                } else {
                    params.putString(key, json[key].toString())
                }
            }
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            mFirebaseAnalytics.logEvent(event_type, params)
        } catch (e: Exception) {
            // Failures are printed, and no event is logged.
            e.printStackTrace()
        }
    }

    override fun isConnected(): Boolean =  true

}
