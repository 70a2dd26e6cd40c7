/*
 * Saves campaign attribution built from the payload's "~campaign" value. WhatsApp-channel payloads
 * set campaign_name to "whatsapp" and nothing else. All other payloads get "Branch-" plus the
 * campaign as both campaign_name and acquisition_source, plus a received-time stamp.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import kotlin.coroutines.Continuation

/** Runs as a coroutine block; completion is the call's unused continuation slot. */
class WhatsAppCampaignSaver(private val data: JSONObject, private val activity: SplashActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The stamp uses day/month/year with 24-hour time in the English locale, taken from the
        // device clock in the default time zone.
        val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH)
        val currentDate = dateFormat.format(Calendar.getInstance().time)
        // getString throws if "~campaign" is missing, and this happens before the channel is
        // checked, so WhatsApp payloads need it too.
        val campaignTitle = data.getString("~campaign")
        if ((data.has("~channel")) && data.getString("~channel").equals(
                "whatsapp"
            )
        ) {
            SharedPreferenceMethods.setToSharedPreference(
                activity,
                "campaign_name",
                "whatsapp"
            )
        } else {
            SharedPreferenceMethods.setToSharedPreference(
                activity,
                "campaign_name",
                "Branch-$campaignTitle"
            )
            SharedPreferenceMethods.setToSharedPreference(
                activity,
                "campaign_received_time",
                currentDate
            )
            SharedPreferenceMethods.setToSharedPreference(
                activity,
                "acquisition_source",
                "Branch-$campaignTitle"
            )
        }
    }
}
