/*
 * Turns the extras of an opened push notification into stored campaign tracking data and a started
 * screen. The override k runs three steps on one Bundle: extractDivId fills divId,
 * saveCampaignInfo writes a "Push-" campaign name and receive time to shared preferences, and
 * routeToScreen works out categoryId, deepLinkAction, deepLinkData and listPosition, sometimes
 * through parseDeepLink, before it starts an Activity. The routing state lives in instance fields
 * that these methods assign but never reset to their defaults, so a value set by one step can be
 * read or overwritten by a later one. saveCampaignInfo and extractDivId each try several extra
 * sources in a fixed priority and use only the first one present.
 */
package com.alvorio.dailyhoroscope.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.alvorio.dailyhoroscope.blog.BlogDetailsPage
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.phaseII.utils.RemoteConfigUtils
import com.alvorio.dailyhoroscope.phaseII.views.activity.AstrologerDetailsActivity
import com.alvorio.dailyhoroscope.phaseII.views.activity.CMLTProductDetails
import com.alvorio.dailyhoroscope.phaseII.views.activity.CartActivity
import com.alvorio.dailyhoroscope.phaseII.views.activity.ChangeLanguageActivity
import com.alvorio.dailyhoroscope.phaseII.views.activity.ComboProductDetails
import com.alvorio.dailyhoroscope.phaseII.views.activity.ConsultNowActivity
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductCartActivity
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductDetails
import com.alvorio.dailyhoroscope.phaseII.views.activity.RewardPointActivity
import com.alvorio.dailyhoroscope.phaseII.views.activity.YourOrdersActivity
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.UserAddActivity
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.callcenter.views.activities.CallCenterCart
import com.alvorio.dailyhoroscope.view.prediction.activity.DownloadSampleActivity
import com.alvorio.dailyhoroscope.view.prediction.useractivity.UserListAll
import com.alvorio.dailyhoroscope.view.subscription.SubscriptionList
import com.moengage.pushbase.push.PushMessageListener
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class PushNotificationHandler : PushMessageListener() {

    companion object {
        /**
         * Shared by every handler instance because it sits in the companion; routeToScreen sets it
         * to true for categories "24", "25" and "30", but only when the user check passes, and no
         * shown code sets it back to false.
         */
        @JvmField
        var premiumFlag: Boolean? = false

        /**
         * Reads one source of campaign name, in this order: a PredictionName extra, then the
         * moe_cid_attr JSON, then the moe_navAction JSON, then the PredictionName query parameter
         * of moe_webUrl. The branches are exclusive, so when an earlier key exists, later keys are
         * never looked at even if the earlier one yields nothing. When a name is found,
         * campaign_name and campaign_received_time are written together. JSON errors in the
         * moe_navAction branch are not caught here and leave the method.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun saveCampaignInfo(context: Context, extras: Bundle) {

            // The time is formatted once so that every write in this call stores the same stamp;
            // Locale.ENGLISH keeps the digits and pattern fixed whatever the device language is.
            val sdf =
                SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH)
            val currentDateandTime: String = sdf.format(Calendar.getInstance().time)

            // The "NULL" and "null" checks compare case-sensitively (ignoreCase is false), so a
            // value such as "Null" passes and is stored as "Push-Null".
            if (extras.containsKey("PredictionName") && extras.getString("PredictionName") != null && !extras.getString(
                    "PredictionName"
                ).equals("NULL", false) && !extras.getString("PredictionName")
                    .equals("null", false) && !extras.getString(
                    "PredictionName"
                ).equals("", false)
            ) {
                SharedPreferenceMethods.setToSharedPreference(
                    context, "campaign_name", "Push-" + extras.getString(
                        "PredictionName"
                    )
                )
                SharedPreferenceMethods.setToSharedPreference(
                    context, "campaign_received_time", currentDateandTime
                )
            } else if (extras.containsKey("moe_cid_attr")) {
                // The same guard as for PredictionName; a key that is present but fails this guard
                // ends the method without writing, because the later else-if branches are skipped.
                if (extras.getString("moe_cid_attr") != null && !extras.getString("moe_cid_attr")
                        .equals("NULL", false) && !extras.getString("moe_cid_attr")
                        .equals("null", false) && !extras.getString(
                        "moe_cid_attr"
                    ).equals("", false)
                ) {
                    try {
                        val jsonCampaignObj =
                            JSONObject(extras.getString("moe_cid_attr"))

                        // Writes only when the stored campaign_id differs from moe_campaign_id;
                        // the stored name is "Push-" plus that id, and campaign_id itself is not
                        // written by this method.
                        if (!SharedPreferenceMethods.getFromSharedPreference(
                                context, "campaign_id"
                            ).equals(
                                jsonCampaignObj.getString(
                                    "moe_campaign_id"
                                )
                            )
                        ) {

                            SharedPreferenceMethods.setToSharedPreference(
                                context, "campaign_name", "Push-" + jsonCampaignObj.getString(
                                    "moe_campaign_id"
                                )
                            )
                            SharedPreferenceMethods.setToSharedPreference(
                                context, "campaign_received_time", currentDateandTime
                            )
                        }
                    } catch (e: JSONException) {
                        // A malformed moe_cid_attr or a missing moe_campaign_id key lands here, so
                        // nothing is saved and the exception does not reach the caller.
                        e.printStackTrace()
                    }
                }
            } else if (extras.containsKey("moe_navAction") && extras["moe_navAction"] != "") {
                // The value's string form has every occurrence of the words NavigationAction and
                // Bundle removed before it is parsed as JSON; replace removes them everywhere,
                // including inside values.
                val navAction = extras["moe_navAction"].toString().replace("NavigationAction", "")
                    .replace(
                        "Bundle", ""
                    )
                val jsonObj = JSONObject(
                    navAction
                )
                // When keyValuePair is present and non-empty, the navigationUrl fallback below is
                // never tried, even if the pair yields no PredictionName.
                if (jsonObj.has("keyValuePair") && !jsonObj.getString("keyValuePair").equals("") && !jsonObj.get(
                        "keyValuePair"
                    ).equals(null)
                ) {
                    val jsonArray =
                        jsonObj.getJSONArray("keyValuePair")
                    // Only the first pair is read; an empty array makes the index throw
                    // JSONException, which leaves this method and is caught in k, so routeToScreen
                    // does not run.
                    val jsonObjNew = JSONObject(
                        jsonArray[0].toString()
                    )

                    if (jsonObjNew.has("PredictionName") && !jsonObjNew.getString("PredictionName")
                            .equals("") && !jsonObjNew.getString(
                            "PredictionName"
                        ).equals(null)
                    ) {
                        SharedPreferenceMethods.setToSharedPreference(
                            context, "campaign_name",
                            "Push-" + jsonObjNew.getString(
                                "PredictionName"
                            )
                        )
                        SharedPreferenceMethods.setToSharedPreference(
                            context, "campaign_received_time", currentDateandTime
                        )
                    }
                } else {
                    // Used only when there is no usable keyValuePair; the name is found by plain
                    // text search, not URI parsing, so any occurrence of "PredictionName" in the
                    // URL counts.
                    if (jsonObj.has("navigationUrl") && !jsonObj.getString("navigationUrl")
                            .equals("") && !jsonObj.getString("navigationUrl").equals(null)
                    ) {
                        if (jsonObj.getString("navigationUrl").contains("PredictionName")) {
                            // Takes the text after the first "PredictionName" and drops one
                            // separator character. For example, "x?PredictionName=Career" splits
                            // into ["x?", "=Career"], giving "Career". The name ends at the next
                            // "&", so later parameters are not taken into it.
                            val campaignName: String = jsonObj.getString("navigationUrl").split(
                                "PredictionName"
                            )[1].substring(1).substringBefore("&")
                            SharedPreferenceMethods.setToSharedPreference(
                                context, "campaign_name", "Push-$campaignName"
                            )
                            SharedPreferenceMethods.setToSharedPreference(
                                context, "campaign_received_time", currentDateandTime
                            )
                        }
                    }
                }
            } else {
                // getQueryParameter returns the decoded value, so "PredictionName=Love%20Life"
                // stores "Push-Love Life".
                if (extras.containsKey("moe_webUrl") && extras["moe_webUrl"] != "") {
                    val uri = Uri.parse(extras.getString("moe_webUrl"))
                    if (uri.queryParameterNames.contains("PredictionName")) {
                        if (!uri.getQueryParameter("PredictionName")
                                .equals("", false) && !uri.getQueryParameter(
                                "PredictionName"
                            ).equals(null, false)
                        ) {
                            SharedPreferenceMethods.setToSharedPreference(
                                context, "campaign_name",
                                "Push-" + uri.getQueryParameter("PredictionName")
                            )
                            SharedPreferenceMethods.setToSharedPreference(
                                context, "campaign_received_time", currentDateandTime
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Set by routeToScreen from moe_navAction or a web URL extra; stays null when neither exists,
     * which the findastroUrl step relies on catching.
     */
    var navigationUri: Uri? = null
    /**
     * Filled by extractDivId and possibly replaced by parseDeepLink or the category_id branch; for
     * category "17" it becomes the deepLinkData extra.
     */
    var divId: String? = ""
    var deepLinkAction: String? = ""
    var deepLinkData: String? = ""
    var categoryId: String? = ""
    /**
     * Default list position sent with every started screen; only the keyword mapping in
     * parseDeepLink and the "position" extra change it.
     */
    var listPosition: String? = "0"
    /**
     * Holds the chatInfo extra, then the JSON text that wraps it.
     */
    var chatInfo = ""

    init {

        NotificationUtility()

    }

    // Handles a tapped push notification: reads tracking data, then opens the target screen.
    override fun k(activity: Activity, extra: Bundle) {
        // extractDivId runs before routeToScreen so divId is already set when routing overwrites
        // or copies it. Any exception stops the remaining steps: if saveCampaignInfo throws,
        // routeToScreen is skipped and no screen opens.
        try {
            extractDivId(extra)
            saveCampaignInfo(activity, extra)
            routeToScreen(activity, extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets divId from the first present source: a direct divId extra, the first keyValuePair of
     * moe_navAction, the text of its navigationUrl, or the divId query parameter of moe_webUrl. As
     * in saveCampaignInfo, moe_webUrl is consulted only when moe_navAction is absent or empty. If
     * no source yields a value, divId keeps whatever it held before.
     */
    @Throws(JSONException::class)
    fun extractDivId(extra: Bundle) {

        // Rejects null, empty and the exact strings "NULL" and "null"; any other spelling is taken
        // as the id.
        if (extra.containsKey("divId") && extra.getString("divId") != null && !extra.getString(
                "divId"
            ).equals("NULL", false) && !extra.getString("divId")
                .equals("null", false) && !extra.getString("divId").equals("", false)
        ) {
            divId = extra.getString("divId")
        } else {
            if (extra.containsKey("moe_navAction") && extra["moe_navAction"] != "") {
                val navAction = extra["moe_navAction"].toString().replace("NavigationAction", "")
                    .replace("Bundle", "")
                val jsonObj = JSONObject(
                    navAction
                )
                // A present keyValuePair blocks the navigationUrl fallback even when its first
                // pair has no divId.
                if (jsonObj.has("keyValuePair") && !jsonObj.getString("keyValuePair")
                        .equals("") && !jsonObj.get("keyValuePair").equals(null)
                ) {
                    val jsonArray =
                        jsonObj.getJSONArray("keyValuePair")
                    val jsonObjNew = JSONObject(
                        jsonArray[0].toString()
                    )
                    if (jsonObjNew.has("divId") && !jsonObjNew
                            .getString("divId")
                            .equals("") && !jsonObjNew["divId"].equals(null)
                    ) {
                        divId = jsonObjNew.getString("divId")
                    }
                } else {

                    if (jsonObj.has("navigationUrl") && !jsonObj
                            .getString("navigationUrl")
                            .equals("") && !jsonObj["navigationUrl"].equals(null)
                    ) {
                        // Matches any text containing "divId", so "xdivIdy" in the URL also splits
                        // there.
                        if (jsonObj.getString("navigationUrl").contains("divId")) {
                            // Same split rule as the campaign name, but cut at the next "&". For
                            // "...divId=42", index 1 is "=42" and substring(1) gives "42".
                            val temp_divId =
                                jsonObj.getString("navigationUrl").split("divId")
                            divId = temp_divId[1].substring(1).substringBefore("&")
                        }
                    }
                }
            } else {

                if (extra.containsKey("moe_webUrl") && extra["moe_webUrl"] != "") {
                    // Uses decoded query parsing, unlike the text split above, so encoded
                    // characters in the id are decoded.
                    val uri = Uri.parse(extra.getString("moe_webUrl"))
                    if (uri.queryParameterNames.contains("divId")) {
                        if (!uri.getQueryParameter("divId")
                                .equals("", false) && !uri.getQueryParameter("divId")
                                .equals(null, false)
                        ) {
                            divId = uri.getQueryParameter("divId")
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills routing fields from a URI in one of two modes. With a non-null category_id query
     * parameter it copies category, action, data and divId parameters. Without one, and only for
     * URIs on none of the three listed hosts, it maps keywords in the URI text to a category and
     * list position. Fields are only assigned, never cleared, so anything set before this call
     * stays when the URI lacks it.
     */
    fun parseDeepLink(uri: Uri) {

        if (uri.queryParameterNames.contains("category_id") && uri.getQueryParameter(
                "category_id"
            ) != null
        ) {

            val catBasedOnUri = uri.getQueryParameter("category_id")

            if (catBasedOnUri != null) {
                try {

                    // Assigned before deepLinkData is parsed, so a malformed deepLinkData still
                    // leaves this category (and any deepLinkAction already read) in place after
                    // the catch.
                    categoryId = catBasedOnUri

                    if (uri.queryParameterNames.contains("deepLinkAction") && uri.getQueryParameter(
                            "deepLinkAction"
                        ) != null && uri.getQueryParameter(
                            "deepLinkAction"
                        ) != ""
                    ) deepLinkAction =
                        uri.getQueryParameter("deepLinkAction")

                    if (uri.queryParameterNames.contains("deepLinkData") && uri.getQueryParameter(
                            "deepLinkData"
                        ) != null && uri.getQueryParameter(
                            "deepLinkData"
                        ) != ""
                    ) {
                        deepLinkData = uri.getQueryParameter("deepLinkData")
                        // deepLinkData must be a JSON object; other text throws here and skips the
                        // divId handling below, but deepLinkData itself has already been stored.
                        val jsonObj = JSONObject(
                            deepLinkData
                        )
                        if (jsonObj.has("cotdynamicnotify")) {
                            val cotObj = jsonObj.getJSONObject("cotdynamicnotify")
                            // When cotdynamicnotify.astrologer is 0 or less, the category is
                            // swapped for default_category_id. For example, deepLinkData
                            // {"cotdynamicnotify":{"astrologer":0}} with default_category_id=11
                            // routes to category "11". A non-numeric astrologer value makes getInt
                            // throw.
                            if (cotObj.has("astrologer") && cotObj.getInt("astrologer") <= 0) {
                                // A present but empty default_category_id gives "" here, which
                                // matches no route and opens LauncherActivity.
                                if (uri.queryParameterNames.contains("default_category_id")) categoryId =
                                    uri.getQueryParameter("default_category_id")
                                if (uri.queryParameterNames.contains("divId") && uri.getQueryParameter(
                                        "divId"
                                    ) != null && uri.getQueryParameter(
                                        "divId"
                                    ) != ""
                                ) divId = uri.getQueryParameter("divId")
                            }
                        }
                    } else if (uri.queryParameterNames.contains("divId") && uri.getQueryParameter("divId") != null) {
                        // Reached only when deepLinkData is absent or empty; divId may be empty
                        // here, unlike the check above.
                        divId = uri.getQueryParameter("divId")
                        if (uri.queryParameterNames.contains("default_category_id")) categoryId =
                            uri.getQueryParameter("default_category_id")
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        } else {

            // URIs on these hosts skip the keyword mapping entirely, leaving categoryId and
            // listPosition as they were.
            if (!uri.toString().contains("alvorio.test-app.link") && !uri.toString()
                    .contains("mobile.alvorio.com") && !uri.toString().contains("alvorio.app.link")
            ) {

                // Tested top to bottom on the whole URI string, query included, and the first
                // match wins. "free-career-horoscope" matches the "free-career" branch: category
                // "0", position "2". A URI with both "kundli" and "free-marriage" goes to "17".
                // Matching is case-sensitive, so "refer" does not match "Refer"; with no match
                // nothing changes.
                when {
                    uri.toString().contains("free-horoscope") || uri.toString().contains("free-astrology-online") || uri.toString().contains("kundli") || uri.toString().contains("jathakam") || uri.toString().contains("jataka") || uri.toString().contains(
                        "super-horoscope"
                    ) || uri.toString().contains("in-depth") -> {
                        // Category "17" later sends divId as deepLinkData and has no route of its
                        // own, so it opens LauncherActivity.
                        categoryId = "17"
                    }

                    uri.toString().contains("free-marriage") -> {
                        // Category "0" has no route of its own, so these branches open
                        // LauncherActivity, and only list_position tells them apart.
                        categoryId = "0"
                        listPosition = "7"
                    }

                    uri.toString().contains("free-career") || uri.toString()
                        .contains("career-horoscope") -> {
                        categoryId = "0"
                        listPosition = "2"
                    }

                    uri.toString().contains("free-wealth") -> {
                        categoryId = "0"
                        listPosition = "1"
                    }

                    uri.toString().contains("free-numerology") -> {
                        categoryId = "0"
                        listPosition = "3"
                    }

                    uri.toString().contains("astrology-consultancy") -> {
                        categoryId = "7"
                    }

                    uri.toString().contains("education-horoscope") -> {
                        categoryId = "0"
                        listPosition = "10"
                    }

                    uri.toString().contains("rahu-ketu-transit") -> {
                        categoryId = "0"
                        listPosition = "6"
                    }

                    uri.toString().contains("couples-horoscope") -> {
                        categoryId = "18"
                    }

                    uri.toString().contains("saturn-transit") || uri.toString().contains("sani-peyarchi") -> {
                        categoryId = "0"
                        listPosition = "4"
                    }

                    uri.toString().contains("Refer") -> {
                        categoryId = "28"
                    }
                }

            }
        }

    }

    /**
     * Gathers routing fields from the extras, then starts one Activity. Coupons come first, then
     * chatInfo, then either the moe_navAction URL or the category_id extras or a web URL, then any
     * coupon inside deepLinkData. A signed-in user with a valid profile gets the screen for
     * categoryId; anyone else gets UserAddActivity with the same routing extras. Because earlier
     * steps can be overwritten by later ones, the order of these blocks decides which value wins.
     */
    @Throws(JSONException::class)
    fun routeToScreen(activity: Activity, extra: Bundle) {

        if (extra.containsKey("gcm_coupon_code") && extra.getString("gcm_coupon_code") != null && !extra.getString(
                "gcm_coupon_code"
            ).equals("NULL", false) && !extra.getString(
                "gcm_coupon_code"
            ).equals("null", false) && !extra.getString("gcm_coupon_code").equals("", false)
        ) {
            // May be replaced below by a coupon found inside deepLinkData.
            SharedPreferenceMethods.setToSharedPreference(
                activity, "notification_coupon", extra.getString("gcm_coupon_code")
            )

        }

        if (extra.containsKey("chatInfo") && extra.get("chatInfo") != null) {
            chatInfo = extra.getString("chatInfo").toString()
            try {
                val dataObject = JSONObject()
                dataObject.put("chatInfo", chatInfo)
                // Wraps the raw text as a JSON string field, e.g. chatInfo abc becomes
                // {"chatInfo":"abc"}, so deepLinkData is valid JSON whatever the raw text is.
                chatInfo = dataObject.toString()

            } catch (e: Exception) {
                e.printStackTrace()
            }
            deepLinkData = chatInfo
            // Can still be overwritten by the moe_navAction or category_id steps below; "27"
            // itself has no route and opens LauncherActivity.
            categoryId = "27"

        }

        if (extra.containsKey("moe_navAction") && extra["moe_navAction"] != "") {

            // Same stripping of NavigationAction and Bundle as in the other two readers; a parse
            // failure throws out of this method.
            val navAction = extra["moe_navAction"].toString().replace("NavigationAction", "")
                .replace("Bundle", "")
            val jsonObj = JSONObject(
                navAction
            )
            if (jsonObj.has("navigationUrl") && !jsonObj.getString("navigationUrl")
                    .equals("") && !jsonObj.getString(
                    "navigationUrl"
                ).equals(null)
            ) {

                // Only navigationUrl is used here; the category_id extras below are ignored
                // whenever moe_navAction is present and non-empty.
                navigationUri = Uri.parse(jsonObj.getString("navigationUrl"))
                parseDeepLink(navigationUri!!)

            }
        } else {
            if (extra.containsKey("category_id")) {

                val catBasedOnUri = extra.getString("category_id")

                // Only an empty string is rejected; a category_id extra holding a non-string or
                // null value makes categoryId null, which falls to LauncherActivity.
                if (catBasedOnUri != "") {
                    try {

                        categoryId = catBasedOnUri
                        if (extra.containsKey("position") && extra.getString("position") != "") listPosition =
                            extra.getString(
                                "position"
                            )
                        if (extra.containsKey("deepLinkAction")) deepLinkAction =
                            extra.getString("deepLinkAction")
                        if (extra.containsKey("deepLinkData")) {
                            // Parsed the same way as in parseDeepLink; a failure is caught below
                            // after categoryId, listPosition, deepLinkAction and deepLinkData are
                            // already set.
                            deepLinkData = extra.getString("deepLinkData")
                            val jsonObj = JSONObject(
                                deepLinkData
                            )
                            if (jsonObj.has("cotdynamicnotify")) {
                                val cotObj = jsonObj.getJSONObject("cotdynamicnotify")
                                if (cotObj.has("astrologer") && cotObj.getInt("astrologer") <= 0) {
                                    if (extra.containsKey("default_category_id"))
                                        categoryId = extra.getString("default_category_id")
                                    if (extra.containsKey("divId") && extra.getString("divId") != null && extra.getString(
                                            "divId"
                                        ) != ""
                                    )
                                        divId = extra.getString("divId")
                                }
                            } else if (extra.containsKey("divId") && extra.getString("divId") != null) {
                                divId = extra.getString("divId")
                                if (extra.containsKey("default_category_id")) categoryId =
                                    extra.getString("default_category_id")
                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            } else if (extra.containsKey("gcm_webUrl") || extra.containsKey("moe_webUrl") || extra.containsKey(
                    "gcm_activityName"
                )
            ) {
                // Precedence is gcm_webUrl, then moe_webUrl, then gcm_activityName; only the first
                // present key is parsed.
                if (extra.containsKey("gcm_webUrl")) navigationUri =
                    Uri.parse(extra.getString("gcm_webUrl"))
                else if (extra.containsKey("moe_webUrl")) navigationUri =
                    Uri.parse(extra.getString("moe_webUrl"))
                else if (extra.containsKey("gcm_activityName")) navigationUri =
                    Uri.parse(extra.getString("gcm_activityName"))
                if (navigationUri != null) {
                    parseDeepLink(navigationUri!!)
                }
            }
        }

        // A coupon inside deepLinkData replaces any gcm_coupon_code saved above; deepLinkData that
        // is not JSON is skipped silently.
        if (deepLinkData != null && deepLinkData != "") {
            try {
                val jsonObj = JSONObject(deepLinkData)
                if (jsonObj.has("coupon")) {

                    SharedPreferenceMethods.setToSharedPreference(
                        activity, "notification_coupon", jsonObj.getString("coupon")
                    )

                }
            } catch (ignored: Exception) {
            }
        }
        val user = StaticMethods.getDefaultUser(activity)
        // The screen route needs a non-empty server user id, a default user with a non-zero
        // userId, and a profile that passes isProfileValid.
        if (StaticMethods.GetServerUserId(activity) != "" && user !== null && user.userId != 0L && StaticMethods.isProfileValid(
                user
            )
        ) {
            if (categoryId == "24" || categoryId == "25") premiumFlag = true
            else if (categoryId == "30") premiumFlag = true
            // Only category "31" uses the sku: deepLinkAction "6" gives the 6-month sku, "12" the
            // 1-year sku, and any other value keeps the 1-month default.
            var sku = "dailypredictions_1month"
            if (categoryId == "31") {
                if (deepLinkAction == "6") {
                    sku = "dailypredictions_6month"
                } else if (deepLinkAction == "12") sku = "dailypredictions_1year"

            }
            val intent: Intent = when (categoryId) {
                "15" -> Intent(activity, DownloadSampleActivity::class.java)

                "31" -> Intent(activity, SubscriptionList::class.java).putExtra("sku", sku)

                "14" -> if (deepLinkData != null) {
                    // Category "14" needs deepLinkData as JSON with an sku; a parse error, an
                    // empty deepLinkData or a missing sku all end in the catch and open
                    // LauncherActivity. A coupon here is also stored under deepLinkCoupon, beside
                    // notification_coupon.
                    try {
                        val jsonObj = JSONObject(
                            deepLinkData
                        )
                        if (jsonObj.has("coupon")) {

                            SharedPreferenceMethods.setToSharedPreference(
                                activity, "deepLinkCoupon", jsonObj.getString("coupon")
                            )

                        }
                        if (jsonObj.has("isCombo") && jsonObj.getBoolean("isCombo")) {

                            // Combo products go to CMLTProductDetails only for the exact sku
                            // "CMLT" and to ComboProductDetails otherwise, with the sku also used
                            // as screen_name.
                            if (jsonObj.getString("sku") == "CMLT") Intent(activity, CMLTProductDetails::class.java).putExtra(
                                "source", "free_report_buy"
                            ).putExtra("sku", jsonObj.getString("sku")).putExtra(
                                "screen_name", jsonObj.getString("sku")
                            ) else Intent(activity, ComboProductDetails::class.java).putExtra(
                                "source", "free_report_buy"
                            ).putExtra("sku", jsonObj.getString("sku")).putExtra(
                                "screen_name", jsonObj.getString("sku")
                            )

                        } else {
                            // LI, CP and WL get screen_name product_promotion_video; any other sku
                            // is its own screen_name, and no sku at all throws into the catch.
                            if (jsonObj.has("sku") && (jsonObj.getString("sku") == "LI" || jsonObj.getString(
                                    "sku"
                                ) == "CP" || jsonObj.getString("sku") == "WL")
                            ) {
                                Intent(activity, ProductDetails::class.java).putExtra("source", "free_report_buy")
                                    .putExtra("sku", jsonObj.getString("sku")).putExtra(
                                        "screen_name", "product_promotion_video"
                                    )
                            } else Intent(activity, ProductDetails::class.java).putExtra(
                                "source", "free_report_buy"
                            ).putExtra("sku", jsonObj.getString("sku")).putExtra(
                                "screen_name", jsonObj.getString("sku")
                            )

                        }
                    } catch (e: Exception) {
                        Intent(activity, LauncherActivity::class.java)
                    }

                } else Intent(activity, LauncherActivity::class.java)

                "11" -> Intent(activity, ConsultNowActivity::class.java)

                "9" -> Intent(activity, UserListAll::class.java)

                "5" -> Intent(activity, BlogDetailsPage::class.java)

                "8" -> Intent(activity, ChangeLanguageActivity::class.java)

                "10" -> Intent(activity, AstrologerDetailsActivity::class.java)

                "2" -> Intent(activity, YourOrdersActivity::class.java)

                "30" -> Intent(activity, CallCenterCart::class.java)

                "24", "25" -> if (RemoteConfigUtils.getPaymentInfoVariant() == 1) Intent(activity, ProductCartActivity::class.java)
                else Intent(activity, CartActivity::class.java)

                "32" -> Intent(activity, RewardPointActivity::class.java)

                else -> Intent(activity, LauncherActivity::class.java)
            }
            try {
                // When navigationUri is null the !! throws and is caught, so findastroUrl is
                // skipped but the intent is still started.
                val uri = navigationUri!!
                if (uri.queryParameterNames.contains("findastroUrl")) intent.putExtra(
                    "deepLinkUrl", uri.getQueryParameter("findastroUrl")
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (categoryId == "17") {
                // For category "17" the divId replaces deepLinkData, e.g. divId "42" sends
                // deepLinkData "42"; with no divId found it sends "".
                deepLinkData = divId
            }
            intent.putExtra("category_id", categoryId)
            intent.putExtra("deepLinkAction", deepLinkAction)
            intent.putExtra("deepLinkData", deepLinkData)
            intent.putExtra("list_position", listPosition)
            activity.startActivity(intent)
        } else {
            // This path leaves premiumFlag alone, does not copy divId into deepLinkData, and adds
            // no deepLinkUrl extra.
            val intent = Intent(activity, UserAddActivity::class.java)
            intent.putExtra("from", "start")
            intent.putExtra("category_id", categoryId)
            intent.putExtra("deepLinkAction", deepLinkAction)
            intent.putExtra("deepLinkData", deepLinkData)
            intent.putExtra("list_position", listPosition)
            activity.startActivity(intent)
        }
    }
}
