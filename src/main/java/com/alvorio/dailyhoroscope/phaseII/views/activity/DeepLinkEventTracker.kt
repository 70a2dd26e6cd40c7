/*
 * Turns a deep-link payload and the splash screen's parsed state into at most one analytics event.
 * The payload's "~channel" value is read first, then an event name is chosen from
 * SplashActivity.categoryId and deepLinkData. Only when both are non-empty are two preferences
 * written and the event passed to BranchEventTracker and MoEngageEventTracker.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.view.helper.BranchEventTracker
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import kotlin.coroutines.Continuation

/**
 * Maps the activity's current categoryId to an event name. Only mapped ids with a non-empty
 * channel are saved as campaign and acquisition source and sent to both trackers.
 * Runs as a coroutine block; completion is the call's unused continuation slot.
 */
class DeepLinkEventTracker(private val data: JSONObject, private val activity: SplashActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // getString throws a JSONException when "~channel" is absent, so such a payload ends the
        // block before any preference write or tracker call.
        val deeplinkChannel = data.getString("~channel")
        var deepLinkEvent = ""
        when (activity.categoryId) {
            "14" -> {
                // A null deepLinkData, text that is not a JSON object, or a missing "sku" all
                // yield null and leave the event empty; for example {"sku":"LI"} gives "Product
                // Details LI".
                val sku = activity.deepLinkData?.let { runCatching { JSONObject(it).getString("sku") }.getOrNull() }
                if (sku != null) deepLinkEvent = "Product Details " + sku
            }

            "0" -> {
                deepLinkEvent = "REPORTS"
            }

            "7" -> {
                deepLinkEvent = "CONSULTANCY"
            }

            "32" -> {
                deepLinkEvent = "Show Reward Points"
            }

            else -> {

            }
        }
        // Unmapped ids such as the default "01" leave deepLinkEvent empty, so nothing is stored or
        // tracked.
        if (deepLinkEvent != "" && deeplinkChannel != "") {

            SharedPreferenceMethods.setToSharedPreference(
                activity,
                "campaign_name",
                deeplinkChannel
            )
            SharedPreferenceMethods.setToSharedPreference(
                activity,
                "acquisition_source",
                deeplinkChannel
            )

            BranchEventTracker.setDeeplinkEvent(
                activity,
                data.getString("~channel"),
                deepLinkEvent
            )
            MoEngageEventTracker.trackDeeplinkEvent(
                activity,
                data.getString("~channel"),
                deepLinkEvent
            )
        }
    }
}
