/*
 * Shared helpers used across the app. The account-exit flow sends one request and, only when the
 * server answers, clears preferences, the databases and saved report files, then restarts at the
 * language screen. It reuses clearAllPreferences and deleteReports, which can also be called
 * alone. Other helpers flatten JSON arrays into comma-separated text, look up a product's language
 * list in cached JSON, convert models with Gson, and map codes to language names or badge
 * resources. getProductNames and joinJsonStrings swallow JSONException and return what they built
 * so far, while getAvailableLanguages lets it propagate.
 */
package com.alvorio.dailyhoroscope.phaseII.utils

import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import com.android.volley.VolleyError
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler
import com.alvorio.dailyhoroscope.data.database.PurchaseHistoryDbHelper
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.model.ActiveCouponResponse
import com.alvorio.dailyhoroscope.phaseII.model.BadgeInfoResponse
import com.alvorio.dailyhoroscope.phaseII.views.activity.ChangeLanguageActivity
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductDetails
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.freehoroscope.astrology.R
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object AppUtils {

    /**
     * Logout and account deletion send the same request and differ only in the hashed rt value;
     * all local cleanup happens in the success callback, in the order written below.
     */
    @JvmStatic
    fun logoutOrDeleteAccount(context: Context, isLogout:Boolean){
        val params: HashMap<String, String> = HashMap()
        params["rt"] = StaticMethods.md5(if (!isLogout) "DEL-ACCNT" else "LOGOUT")
        params["email"] = StaticMethods.getEmailId(context)
        params["cot_environment"] = "release"

        VolleyClientHelper(object :
            VolleyDataListener {
            override fun OnServerDataCompleted(xmldata: String?) {
                try {
                    try {
                        // Dismissing has its own try, so a null dialog (the !! throws) cannot stop
                        // the cleanup that follows.
                        if (DialogUtils.progressDialog!!.isShowing) DialogUtils.progressDialog!!.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    com.moengage.core.b.a(context)
                    AppUtils.clearAllPreferences(context)
                    val dbHelper = PurchaseHistoryDbHelper.getInstance(context)
                    val databaseHandler = DatabaseHandler.getInstance(context)
                    databaseHandler.deleteAppDatabase(context)
                    // Purchase history is kept through a separate helper, so its table is emptied
                    // on its own after the main database is deleted.
                    val db = dbHelper!!.writableDatabase
                    db.delete("purchase_history", null, null)
                    deleteReports(context)
                    // Set after clearAllPreferences so this flag is written back as true after the
                    // wipe.
                    SharedPreferenceMethods.setBoolean(context, "talkToAstrologerVisibility", true)
                    val i = Intent(context, ChangeLanguageActivity::class.java)
                    // CLEAR_TASK with NEW_TASK empties the back stack so Back cannot return to
                    // signed-in screens; NEW_TASK is also what lets a non-Activity context start
                    // an activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(i)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun OnErrorReturned(error: VolleyError?) {

            }
        }).getData(context, "https://apps.example/app/appcontroller.php", params)
    }

    /**
     * Empties the default preferences and each named file below; mode 0 is MODE_PRIVATE, and
     * apply() writes to disk asynchronously.
     */
    @JvmStatic
    fun clearAllPreferences(context: Context) {
        val defaultSettings = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = defaultSettings.edit()
        editor.clear()
        editor.apply()

        context.getSharedPreferences("FindAstroSharedPref", 0).edit().clear().apply()
        context.getSharedPreferences("sharedPreferenceHoroscope", 0).edit().clear().apply()
        context.getSharedPreferences("AppSettings", 0).edit().clear().apply()
        context.getSharedPreferences("FindAstroModule", 0).edit().clear().apply()
        context.getSharedPreferences("parentAppPref", 0).edit().clear().apply()
        context.getSharedPreferences("TRANSACTION-KEY", 0).edit().clear().apply()
        context.getSharedPreferences("version_check", 0).edit().clear().apply()
        context.getSharedPreferences("paymentData", 0).edit().clear().apply()
        context.getSharedPreferences("InAppSettings", 0).edit().clear().apply()
    }

    /**
     * Expects an array of objects with a name field, e.g. [{"name":"A"},{"name":"B"}] gives "A,
     * B"; an element without name stops the loop.
     */
    fun getProductNames(products: String): String {
        var names: String = ""
        try {
            val jsonArray: JSONArray = JSONArray(products)
            for (i in 0 until jsonArray.length()) {
                val obj: JSONObject = jsonArray.getJSONObject(i)
                names += obj.getString("name") + ", "
            }
            if (names.endsWith(", ")) names = names.substring(0, names.length - 2)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return names
    }

    /**
     * Same joining for arrays of plain values; getString turns non-strings into text, so ["a",1]
     * gives "a, 1", and setLength drops the final separator in place.
     */
    fun joinJsonStrings(jsonString: String): String {
        val result = StringBuilder()
        try {
            val jsonArray: JSONArray = org.json.JSONArray(jsonString)
            for (i in 0 until jsonArray.length()) {
                result.append(jsonArray.getString(i)).append(", ")
            }
            if (result.toString().endsWith(", ")) result.setLength(result.length - 2)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return result.toString()
    }

    /**
     * Removes only files directly inside the Reports folder. If external storage is unavailable,
     * getExternalFilesDir returns null, the !! throws and the catch leaves everything in place.
     */
    @JvmStatic
    fun deleteReports(context: Context) {
        try {
            val folder = File(context.getExternalFilesDir("/Android/data")!!.absolutePath + "/" + context.packageName + "/Reports/")
            if (folder.isDirectory) {
                val children = folder.list()
                for (i in children.indices) {
                    File(folder, children[i]).delete()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the availableLanguages array, as JSON text, from the first cached catalogue
     * containing the id. Malformed cached JSON, or a matching product without availableLanguages,
     * throws instead of moving on to the next cache.
     */
    @Throws(JSONException::class)
    fun getAvailableLanguages(context: Context, id: String): String {
        val reportsJson = SharedPreferenceMethods.getFromSharedPreference(context, "reportsJsonData")
        val transitJson = SharedPreferenceMethods.getFromSharedPreference(context, "transitJsonData")
        val comboJson = SharedPreferenceMethods.getFromSharedPreference(context, "comboJsonData")

        // Reports are searched first, then transits, then combos
        if (reportsJson != "") {
            findAvailableLanguages(reportsJson, id)?.let { return it }
        }
        if (transitJson != "") {
            findAvailableLanguages(transitJson, id)?.let { return it }
        }
        if (comboJson != "") {
            return findAvailableLanguages(comboJson, id) ?: ""
        }
        return ""
    }

    /**
     * Null covers both a missing products object and an id that is not a key, which lets the
     * caller fall through to the next cache.
     */
    private fun findAvailableLanguages(jsonString: String, productId: String): String? {
        val jsonObject = JSONObject(jsonString)
        if (!jsonObject.has("products")) return null
        val products = jsonObject.getJSONObject("products")
        val keys = products.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            if (key == productId) {
                val productObject = products.getJSONObject(key)
                return productObject.getJSONArray("availableLanguages").toString()
            }
        }
        return null // No match found
    }

    fun couponToJson(data: ActiveCouponResponse): String = Gson().toJson(data)

    /**
     * The anonymous TypeToken subclass keeps the generic arguments at runtime, so Gson builds
     * ArrayList<String> values, e.g. {"a":["x","y"]}, not untyped lists.
     */
    fun fromJsonToMap(json: String): HashMap<String, ArrayList<String>> {
        val typeToken = object : TypeToken<HashMap<String, ArrayList<String>>>() {}
        return Gson().fromJson(json, typeToken.type)
    }

    /**
     * An empty selection falls back to the language StaticMethods reads from the details screen;
     * English gives "100+pages", any other language "60+pages".
     */
    fun getPagesLabel(details: ProductDetails, selectedLanguage:String): String{
        val isEnglish = if (selectedLanguage == "English" || (selectedLanguage.isEmpty() && StaticMethods.getLanguage(details) == "English")) true else false
        val pages = if (isEnglish) 100 else 60
        return "${pages}+pages"
    }

    /**
     * Matching is exact and case-sensitive, so an unknown code such as "hin" maps to "English".
     */
    fun getLanguageName(langCode: String): String {
        val langMap = hashMapOf(
            "ENG" to "English",
            "HIN" to "Hindi",
            "TAM" to "Tamil",
            "TEL" to "Telugu",
            "KAN" to "Kannada",
            "MAL" to "Malayalam",
            "MAR" to "Marathi",
            "ORI" to "Oriya",
            "BEN" to "Bengali",
            "GUJ" to "Gujarati"
        )
        return langMap[langCode] ?: "English"
    }

    /**
     * Several codes share one badge, and any unlisted code gets the remedies icon and label.
     */
    fun getBadgeInfo(code: String): BadgeInfoResponse {
        return when (code) {
            "MP" -> BadgeInfoResponse(R.drawable.icon_muhurtha, R.string.txt_badge_muhurthas)
            "CP", "ED", "WL" -> BadgeInfoResponse(R.drawable.icon_yoga, R.string.txt_badge_yogas)
            "YG", "BP" -> BadgeInfoResponse(R.drawable.icon_oneyear, R.string.txt_badge_1_year)
            else -> BadgeInfoResponse(R.drawable.ic_svg_remedies, R.string.txt_badge_remedies)
        }
    }

    fun userVarientsToJson(data: UserVarients): String = Gson().toJson(data)

    /**
     * Each of the 32 digest bytes becomes two lower-case hex digits, giving 64 characters; %02x
     * prints a negative byte unsigned, so -1 becomes ff.
     */
    @Throws(NoSuchAlgorithmException::class)
    fun sha256Hex(input: String): String {
        val bytes = input.toByteArray(Charsets.UTF_8)
        val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
        return digest.joinToString("") { "%02x".format(it) }
    }
}
