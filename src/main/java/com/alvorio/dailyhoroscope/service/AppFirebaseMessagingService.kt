/*
 * Receives Firebase Cloud Messaging pushes and token refreshes and routes each one.
 * onMessageReceived first sets up notification channels 0 and 1. MoEngage payloads go to
 * saveCampaignDetails and then to the MoEngage helper. Other data payloads are routed by their
 * keys to a delivery-status check, a reward-point update, background storage of purchased reports,
 * the account-deletion flag and dialog, or a plain notification, and notification-only messages
 * are rebuilt as a map and shown. onNewToken hands the token to MoEngage and then runs
 * sendRegistrationToServer on a new thread, which stores the token in shared preferences and sends
 * it to the server when the user is signed in.
 */
package com.alvorio.dailyhoroscope.service

import android.content.Context
import android.os.Bundle

import com.alvorio.dailyhoroscope.data.database.DatabaseHandler
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.model.HoroscopePurchaseData
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity
import com.alvorio.dailyhoroscope.phaseII.views.activity.showOkDialog
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.moengage.firebase.MoEFireBaseHelper
import com.moengage.pushbase.MoEPushHelper

import com.android.volley.VolleyError
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

class AppFirebaseMessagingService : FirebaseMessagingService() {

    private var intent: String? = null
    var notificationUtility = NotificationUtility()

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Both channels are set up on every message, before any branch below can show a notification.
     * Everything after that depends on where the message came from and which keys its data map
     * holds.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        notificationUtility.getInstance()
            .setupNotificationChannel(applicationContext, 0)
        notificationUtility.getInstance()
            .setupNotificationChannel(applicationContext, 1)
        var bundle = Bundle()
        for ((key, value) in remoteMessage.data) {
            bundle.putString(key, value)
        }

        // saveCampaignDetails and passPushPayload share one try. A JSONException from malformed
        // moeFeatures therefore also skips passing the payload to MoEngage. The exception is sent
        // to Crashlytics with the server user id attached.
        if (MoEPushHelper.getInstance().isFromMoEngagePlatform(remoteMessage.data)) {
            try {
                saveCampaignDetails(applicationContext, remoteMessage.data)
                MoEFireBaseHelper.getInstance().passPushPayload(applicationContext, remoteMessage.data)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().setUserId(StaticMethods.GetServerUserId(applicationContext))
                FirebaseCrashlytics.getInstance().recordException(e)
            }


        } else {
            // The branch order decides the route. A payload with both orderid and sku is always a
            // delivery-status check, even if it also has a topic. After that the topics are tested
            // in this order: WEB-PURCHASE (which also needs a profile key), UNMASK, ACCOUNT-DEL.
            // Any other data payload is shown as a notification. Exceptions in this block are only
            // printed.
            if (remoteMessage.data.isNotEmpty()) {
                try {
                    // containsKey has already confirmed both keys, so the null defaults only
                    // matter if the map holds no value for them.
                    if (remoteMessage.data.containsKey("orderid") && remoteMessage.data.containsKey("sku")) {
                        notificationUtility.getInstance().checkReportDeliveryStatus(
                            applicationContext,
                            remoteMessage.data.getOrDefault("orderid", null),
                            remoteMessage.data.getOrDefault("sku", null)
                        )
                    } else if (remoteMessage.data.containsKey("profile") && remoteMessage.data.containsKey(
                            "topic"
                        ) && remoteMessage.data.getOrDefault("topic", null) == "WEB-PURCHASE"
                    ) {
                        // Points are applied only when redeempoints is present and not empty, and
                        // the same string goes to three places. For example, "250" is passed to
                        // the launcher activity, saved under reward_points and set as the MoEngage
                        // attribute. These calls share the outer try, so if an earlier call
                        // throws, the later ones are skipped.
                        if (remoteMessage.data.containsKey("redeempoints") && remoteMessage.data.getOrDefault(
                                "redeempoints",
                                null
                            ) != null && remoteMessage.data.getOrDefault(
                                "redeempoints",
                                null
                            ) != ""
                        ) {
                            LauncherActivity.getInstance().updateRewardPoints(
                                remoteMessage.data.getOrDefault("redeempoints", null)
                            )
                            SharedPreferenceMethods.setToSharedPreference(
                                applicationContext,
                                "reward_points",
                                remoteMessage.data.getOrDefault("redeempoints", null)
                            )
                            MoEngageEventTracker.setUserAttributeRewardPoint(
                                applicationContext,
                                remoteMessage.data.getOrDefault(
                                    "redeempoints",
                                    null
                                )
                            )
                        }
                    } else if (remoteMessage.data.containsKey("topic") && remoteMessage.data.getOrDefault(
                            "topic",
                            null
                        ) == "UNMASK"
                    ) {
                        // The data map is captured before the worker thread starts, and the
                        // database inserts then run off the messaging callback.
                        val messageData = remoteMessage.data
                        // Stores the purchased reports listed in the profile tags
                        Thread {
                            // Any failure, such as a missing profile field or bad JSON, stops the
                            // remaining inserts and is recorded. Rows already written stay in place.
                            try {
                                val jsonObject = JSONObject(messageData["profile"])
                                val reportLang = messageData["lang"]
                                val reportTags = jsonObject.getString("tags")
                                // Trailing empty tokens are dropped, but inner ones are not. For
                                // example, tags "C,W," gives two rows, with report ids CP and WL,
                                // while "C,,W" gives three rows, the middle one with an empty
                                // report id. Any token other than C, L or W maps to an empty id.
                                for (token in reportTags.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                                    .toTypedArray()) {
                                    var reportId: String
                                    when (token) {
                                        "C" -> reportId = "CP"
                                        "L" -> reportId = "LI"
                                        "W" -> reportId = "WL"
                                        else -> reportId = ""
                                    }
                                    // Each row repeats the same profile fields from the JSON, with
                                    // reportType set to "0" and both flags set to "N". userLang is
                                    // the app's current language code. reportLanguage is the
                                    // message's lang entry, which is null when that key is absent.
                                    val incomingPurchasedData = HoroscopePurchaseData()
                                    incomingPurchasedData.userName = jsonObject.getString("name")
                                    incomingPurchasedData.userDob = jsonObject.getString("dob")
                                    incomingPurchasedData.userPob = jsonObject.getString("place_name")
                                    incomingPurchasedData.userGender = jsonObject.getString("gender")
                                    incomingPurchasedData.userTob = jsonObject.getString("tob")
                                    incomingPurchasedData.isUpdated = "N"
                                    incomingPurchasedData.isDeleted = "N"
                                    incomingPurchasedData.reportType = "0"
                                    incomingPurchasedData.userLang =
                                        StaticMethods.getLanguageCode(applicationContext)
                                    incomingPurchasedData.reportLanguage = reportLang
                                    incomingPurchasedData.reportId = reportId
                                    DatabaseHandler.getInstance(applicationContext).insertHoroscopePurchaseDetails(
                                        incomingPurchasedData
                                    )
                                }

                            } catch (e: Exception) {
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        }.start()
                    } else if (remoteMessage.data.containsKey("topic") && remoteMessage.data.getOrDefault(
                            "topic",
                            null
                        ) == "ACCOUNT-DEL"
                    ) {
                        // The flag is written before the dialog is attempted, so the deletion is
                        // recorded even when getting the launcher activity throws and no dialog
                        // appears.
                        SharedPreferenceMethods.setBoolean(
                            applicationContext,
                            "isAccountDeleted",
                            true
                        )
                        try {
                            val activity = LauncherActivity.getInstance()
                            // The deletion dialog (its OK logs out) must run on the UI thread; it
                            // is skipped if the activity is already finishing.
                            activity.runOnUiThread {
                                if (!activity.isFinishing) {
                                    showOkDialog(activity)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // This is the fallback for data payloads that match none of the routes
                        // above; the raw data map is passed on unchanged.
                        notificationUtility.getInstance()
                            .showNotificationData(applicationContext, remoteMessage.data)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else if (remoteMessage.notification != null) {
                // This branch runs only when the data map is empty. Both category_id and message
                // take the notification body.
                try {
                    // If body, title or channelId is null, the !! operators throw and nothing is
                    // shown. The image is optional. (The shrunk build read the category from the
                    // notification's fourth field, which is its body.)
                    val bundleMessage: HashMap<String, String> = HashMap()
                    bundleMessage["category_id"] = remoteMessage.notification!!.body!!
                    bundleMessage["message"] = remoteMessage.notification!!.body!!
                    bundleMessage["title"] = remoteMessage.notification!!.title!!
                    bundleMessage["channel_id"] = remoteMessage.notification!!.channelId!!
                    // The image_url key is added only when the notification has an image, so
                    // consumers of the map must treat it as optional.
                    if (remoteMessage.notification!!.imageUrl != null) {
                        bundleMessage["image_url"] =
                            remoteMessage.notification!!.imageUrl.toString()
                    }
                    notificationUtility.getInstance()
                        .showNotificationData(applicationContext, bundleMessage)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    /*
    Called when the FCM registration token is generated or updated.
    */
    override fun onNewToken(token: String) {
        // The token reaches MoEngage on the calling thread. Storing the token and the network call
        // run on a separate thread.
        super.onNewToken(token)
        MoEFireBaseHelper.getInstance().passPushToken(applicationContext, token)
        Thread { sendRegistrationToServer(token) }
            .start()
    }

    /**
     * Stores the token and sends it to the server when a user is signed in.
     *
     * @param token The new token.
     */
    private fun sendRegistrationToServer(token: String?) {
        var mToken = token
        // Nothing is stored unless the token is non-null and non-empty and a server user id
        // exists. The token is saved under fcm_token whenever these checks pass, but it is sent to
        // the server only if a Firebase user is also signed in.
        if (mToken != null && mToken != "" && StaticMethods.GetServerUserId(this) != null) {
            SharedPreferenceMethods.setToSharedPreference(this, "fcm_token", mToken)
            val currentUser =
                FirebaseAuth.getInstance().currentUser
            if (currentUser != null) {
                val url = "https://api.horoscope-app.example/app/appcontroller.php"
                val params = HashMap<String, String?>()
                // The rt parameter carries the md5 of a fixed string rather than the string
                // itself, and the token is sent next to it.
                params["rt"] = StaticMethods.md5("REFRESH_TOKEN")
                params["token"] = mToken
                // Both listener callbacks are empty, so the server's reply and any request error
                // are ignored, and no retry follows.
                val client = VolleyClientHelper(object : VolleyDataListener {
                    override fun OnServerDataCompleted(response: String) {
                    }

                    override fun OnErrorReturned(volleyError: VolleyError) {}
                })
                try {
                    client.getData(this, url, params)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Reads the moeFeatures JSON down the path richPush, then defaultActions, then kvPairs. Only
     * the first action that has kvPairs is considered. If its PredictionName is not empty, it
     * saves campaign_name, for example "Push-Weekly", along with the receive time and, if
     * available, the campaign id. JSON errors from moeFeatures are thrown to the caller, which
     * records them.
     */
    @Throws(JSONException::class)
    private fun saveCampaignDetails(context: Context, data: Map<String, String>) {
        val campaignDetails: String
        // The receive time uses day/month/four-digit year and 24-hour time in the English locale.
        // It is computed on every call, even when nothing ends up being saved.
        val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH)
        val cal = Calendar.getInstance()
        campaignDetails = sdf.format(cal.time)

        // If moeFeatures is missing or empty, no campaign preferences are written at all, and any
        // earlier values stay as they were.
        if (data.containsKey("moeFeatures") && data["moeFeatures"] != "") {
            val moeFeatures: String = data["moeFeatures"]!!
            val jsonObject = JSONObject(moeFeatures)

            if (jsonObject.has("richPush")) {
                val richPushObject = jsonObject.getJSONObject("richPush")
                if (richPushObject.has("defaultActions")) {
                    val defaultActions = richPushObject.getJSONArray("defaultActions")
                    // Actions without kvPairs are passed over. The two breaks below end the loop
                    // at the first action that has kvPairs, whether or not its PredictionName is
                    // set.
                    for (i in 0 until defaultActions.length()) {
                        val defaultActionObject = defaultActions.getJSONObject(i)
                        if (defaultActionObject.has("kvPairs")) {
                            val kvPairsObject = defaultActionObject.getJSONObject("kvPairs")
                            if (kvPairsObject.has("PredictionName") && kvPairsObject.getString(
                                    "PredictionName"
                                ) != ""
                            ) {
                                val predictionName = kvPairsObject.getString("PredictionName")
                                SharedPreferenceMethods.setToSharedPreference(
                                    applicationContext,
                                    "campaign_name",
                                    "Push-" + kvPairsObject.getString("PredictionName")
                                )
                                SharedPreferenceMethods.setToSharedPreference(
                                    applicationContext,
                                    "campaign_received_time",
                                    campaignDetails
                                )
                                // The literal strings "NULL" and "null" are rejected as well as
                                // empty strings.
                                if (data.containsKey("moe_cid_attr") && data["moe_cid_attr"] != null
                                    && data["moe_cid_attr"] != "NULL" && data["moe_cid_attr"] != "null" && data["moe_cid_attr"] != ""
                                ) {
                                    // A parse error in moe_cid_attr is swallowed, so campaign_id
                                    // keeps its previous value while campaign_name and the receive
                                    // time have already been updated.
                                    try {
                                        val jObjectAttr = JSONObject(data["moe_cid_attr"]!!)
                                        val campaignId = jObjectAttr.getString("moe_campaign_id")
                                        SharedPreferenceMethods.setToSharedPreference(
                                            context,
                                            "campaign_id",
                                            campaignId
                                        )
                                    } catch (e: JSONException) {
                                    }

                                }
                                break
                            }
                            break
                        }
                    }
                }
            }
        }

    }

    companion object {

        private val TAG = "Firebase Message"
    }
}
