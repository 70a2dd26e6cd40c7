package com.alvorio.dailyhoroscope.phaseII.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import com.alvorio.dailyhoroscope.data.network.PurchaseHistoryApiListener
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.android.volley.VolleyError
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import org.json.JSONObject

/**
 * The splash screen's start-up requests. None of them is waited for: the splash navigates after
 * its animation, and each answer only lands in the preferences or the database.
 */
class SplashViewModel(val context: Context) : ViewModel(), LifecycleObserver {

    /** A signed-in account, not the anonymous user of a first start. */
    fun isSignedUser(): Boolean {
        val user = FirebaseAuth.getInstance().currentUser
        return user != null && !user.isAnonymous
    }

    /** Stores the messaging token under "fcm_token" (FcmTokenListener). */
    fun getStartTask() {
        // FcmTokenListener is a raw listener; the token task yields a String.
        @Suppress("UNCHECKED_CAST")
        FirebaseMessaging.getInstance().token.addOnCompleteListener(FcmTokenListener(this) as OnCompleteListener<String>)
    }

    /** Fills the empty purchase table from the server's purchase history of the account. */
    fun callPurchaseHistoryApi() {
        val params = HashMap<String, String>()
        params["rt"] = StaticMethods.md5("PURCHASE_HISTORY")
        params["user_id"] = StaticMethods.GetServerUserId(context)
        params["email"] = StaticMethods.getEmailId(context)
        PurchaseHistoryApiListener(object : PurchaseHistoryApiListener.PurchaseCallback {
            override fun onUpdated() {}
            override fun onError() {}
            override fun onEmpty() {}
        }, context).setLauncherDataRequest(context, params)
    }

    /** Loads the all-products data ("allReportsJsonData") the product lists read, once. */
    fun getWebDataApi() {
        if (SharedPreferenceMethods.getFromSharedPreference(context, "allReportsJsonData") != "") return
        VolleyClientHelper(object : VolleyDataListener {
            override fun OnServerDataCompleted(data: String) {
                // Stored only when it parses, so a broken answer is fetched again next start.
                JSONObject(data)
                SharedPreferenceMethods.setToSharedPreference(context, "allReportsJsonData", data)
            }

            override fun OnErrorReturned(error: VolleyError?) {}
        }).getData(context, "https://apps.starline.example/general/product_details_api.php", HashMap<String, String>())
    }

    /**
     * Stores the sold counts the report lists show: {"premium": {sku: {"soldcount": ...}},
     * "transit": {...}, "combo": {...}}, each under its *_report_sold_count preference.
     */
    fun getReportSoldCountApi() {
        val params = HashMap<String, String>()
        params["rt"] = StaticMethods.md5("REPORT_SOLD_COUNT")
        VolleyClientHelper(object : VolleyDataListener {
            override fun OnServerDataCompleted(data: String) {
                val counts = JSONObject(data)
                for (type in arrayOf("premium", "transit", "combo")) {
                    counts.optJSONObject(type)?.let {
                        SharedPreferenceMethods.setToSharedPreference(context, "${type}_report_sold_count", it.toString())
                    }
                }
            }

            override fun OnErrorReturned(error: VolleyError?) {}
        }).getData(context, "https://apps.example/app/appcontroller.php", params)
    }
}
