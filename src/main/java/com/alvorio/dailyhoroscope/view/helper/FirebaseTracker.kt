/*
 * Builds and sends analytics events and holds the event names used with them. track turns a
 * positional string array into a Bundle under fixed keys on AnalyticsTracker's IO scope, trimming
 * long values and sending value as a number; trackEvents passes a ready Bundle to AnalyticsTracker
 * and fans purchase events out to two extra names. getInstallSource reads the stored install
 * referrer.
 */
package com.alvorio.dailyhoroscope.view.helper

import android.content.Context
import android.os.Bundle

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FirebaseTracker {
    fun getInstallSource(context: Context): String {
        // The preference is read twice; an empty stored value gives none instead.
        return if (SharedPreferenceMethods.getFromSharedPreference(context, "installReferrerUrl") != "")
            SharedPreferenceMethods.getFromSharedPreference(context, "installReferrerUrl")
        else "none"
    }

    /**
     * Values match keys by position: 0 source, 1 screen, 2 product, 3 label, 4 value, 5 currency.
     * Entries past the sixth are ignored and empty ones are left out, so [push, home, , cta, 12.5]
     * logs source, screen, label and value=12.5 but no product or currency. A null or empty array
     * logs nothing.
     */
    fun track(context: Context, eventName: String, values: Array<String>?) {
        AnalyticsTracker.ioScope.launch(Dispatchers.IO) {
            try {
                if (values != null && values.isNotEmpty()) {
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                    val eventParams = "source,screen,product,label,value,currency".split(",")
                    // A new Bundle per call, so events never share parameters.
                    val bundle = Bundle()
                    for (i in eventParams.indices) {
                        val key = eventParams[i]
                        var value = if (values.size > i) values[i] else ""
                        if (value != null && value != "") {
                            // Values longer than VALUE_MAX_LENGTH are cut to substring(0, limit -
                            // 1), so with the default of 100 a 150-character value keeps 99
                            // characters.
                            if (value.length > VALUE_MAX_LENGTH)
                                value =
                                    value.substring(0, VALUE_MAX_LENGTH - 1)
                        }
                        if (value != "") {
                            if (key == "value")
                                bundle.putDouble(key, value.toDouble())
                            else
                                bundle.putString(key, value)
                        }
                    }
                    firebaseAnalytics.logEvent(eventName, bundle)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().d(StaticMethods.GetServerUserId(context))
                FirebaseCrashlytics.getInstance().recordException(e)
                val gson = Gson().toJson(values)
                FirebaseCrashlytics.getInstance().c(gson)
            }
        }
    }

    fun trackEvents(context: Context, eventName: String, bundle: Bundle) {
        AnalyticsTracker.logEvent(context, eventName, bundle)
        // A purchase is logged three times with the same bundle: under its own name, as
        // mca_ca_all_purchase and as mca_ca_all_nondeal_purchase.
        if (eventName == PURCHASE) {
            AnalyticsTracker.logEvent(context, MCA_CA_ALL_PURCHASE, bundle)
            AnalyticsTracker.logEvent(context, MCA_CA_NON_DEAL_PURCHASES, bundle)
        }
    }

    companion object {
        @JvmField
        var VALUE_MAX_LENGTH = 100

        @JvmField
        var PURCHASE = "purchase"
        @JvmField
        var MCA_CLICK = "mca_click"
        @JvmField
        var MCA_SET = "mca_set"
        @JvmField
        var MCA_GENERAL = "mca_general"
        @JvmField
        var MCA_CONTINUE_TO_CART = "mca_continue_to_cart"
        @JvmField
        var MCA_CMLT_PAY_ATTEMPT = "mca_cmlt_pay_attempt"
        @JvmField
        var MCA_PG_SELECTION = "mca_payment_gateway_selection"
        @JvmField
        var MCA_DEBUG = "mca_debug"
        @JvmField
        var MCA_NOTIFICATION = "mca_notification"
        @JvmField
        var MCA_VISIT = "mca_visit"
        @JvmField
        var MCA_PURCHASE_ATTEMPT = "mca_pay_attempt"
        @JvmField
        var MCA_PURCHASE = "mca_purchase"
        @JvmField
        var MCA_CONTINUE_PAYMENT = "mca_continue_to_payment"
        @JvmField
        var MCA_SUBSCRIPTION = "mca_subscription"
        @JvmField
        var MCA_CMLT_BANNER_CLICK = "mca_cmlt_banner_click"
        @JvmField
        var MCA_CMLT_PURCHASE = "mca_cmlt_purchase"
        @JvmField
        var MCA_CMLT_VIEW = "mca_cmlt_view"
        @JvmField
        var MCA_SAMPLE_REPORT_VIEW = "mca_sample_report_view"
        @JvmField
        var MCA_SAMPLE_REPORT_CLICK = "mca_sample_report_click"
        @JvmField
        var MCA_SAMPLE_REPORT_BUY_NOW = "mca_sample_report_buynow"
        @JvmField
        var MCA_SHOW_VIDEO_BUY_NOW = "mca_showvideo_buy_now"
        @JvmField
        var MCA_PG_SELECTION_SCREEN_VIEW = "mca_pg_selection_screen_view"
        @JvmField
        var MCA_CA_ALL_PURCHASE = "mca_ca_all_purchase"
        @JvmField
        var MCA_CA_NON_DEAL_PURCHASES = "mca_ca_all_nondeal_purchase"
        @JvmField
        var MCA_CART_VIEW = "mca_cart_view"
        @JvmField
        var MCA_CONTINUE_PHONE = "mca_continue_phone_number"
        @JvmField
        var MCA_PAYMENT_DETAILS_CLICK = "mca_payment_details"
        //track consultancy
        @JvmField
        var MCA_CONSULTANCY_PURCHASE_ATTEMPT = "mca_consultancy_pay_attempt"
        @JvmField
        var MCA_CONSULTANCY_PURCHASE = "mca_consultancy_purchase"
        @JvmField
        var MCA_YOUR_ORDERS_VIEW = "mca_your_orders_view"
        @JvmField
        var MCA_YOUR_ORDERS_REPORT_VIEW = "mca_your_orders_report_view"
        @JvmField
        var MCA_YOUR_ORDERS_LINK_VIEW = "mca_your_orders_link_view"
        @JvmField
        var MCA_YOUR_ORDERS_LINK_ATTEMPT = "mca_your_orders_link_attempt"
        @JvmField
        var MCA_YOUR_ORDERS_LINK_SUCCESS = "mca_your_orders_link_success"

    }
}
