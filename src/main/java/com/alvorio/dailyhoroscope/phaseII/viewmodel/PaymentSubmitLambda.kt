/*
 * Reports a completed purchase to the server. Gateway, transaction, campaign, user, contact,
 * referral and cart fields are gathered into one form map. The map is saved with savePaymentData
 * and is_purchase_success is set to true before anything is sent. The post goes out only when the
 * network is available, and PaymentResponseListener then clears the saved data and resets the
 * flag; offline, both stay set.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.data.preference.AppPreferences
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import org.json.JSONArray
import org.json.JSONObject

class PaymentSubmitLambda(
    val cartItems: JSONArray,
    val viewModel: PaymentViewModel,
    val gateway: String,
    val inputData: String,
    val currencyValue: String,
    val orderId: String,
    val hasShippingAddress: Boolean,
    val shippingAddress: String
) {

    public fun invoke() {
        val paymentPostData =
            HashMap<String, String>()

        // If any step below throws, for example because the profile JSON has no name, the trace is
        // printed and the map keeps only the entries set before that step. That partial map is
        // still saved and sent.
        try {
            var cartEntries = ""

            // An empty cart sends an empty string rather than "[]"; a one-item cart sends that
            // item's JSON array text.
            if (cartItems.length() > 0) {
                cartEntries = cartItems.toString()
            }

            val is_whatsapp_permission_enabled =
                SharedPreferenceMethods.getBoolean(
                    viewModel.context,
                    "is_whatsapp_permission_enabled"
                )

            // The WhatsApp permission flag is sent as "Y" or "N".
            var whatsapp_check = "N"

            if (is_whatsapp_permission_enabled) {
                whatsapp_check = "Y"
            }

            // userPlaceJson must parse as a JSON object holding a name, and getString throws if
            // the name is absent.
            val userPlace =
                JSONObject(StaticMethods.getDefaultUser(viewModel.context).userPlaceJson)

            val userName = userPlace.getString("name")

            // The transaction id is read from the TRANSACTION-KEY preferences under
            // gPayIdentification, whatever the gateway is.
            val txnid = AppPreferences.getStringPreference(
                viewModel.context,
                "TRANSACTION-KEY",
                "gPayIdentification"
            )

            paymentPostData["pg"] = gateway
            paymentPostData["txnid"] = txnid
            var campaignData: String =
                SharedPreferenceMethods.getFromSharedPreference(
                    viewModel.context,
                    "installReferrerUrl"
                )
            // An empty install referrer is sent as "NONE", so campaignData is never blank.
            if (campaignData == "") {
                campaignData = "NONE"
            }
            paymentPostData["campaignData"] = campaignData
            paymentPostData["email"] = viewModel.email
            paymentPostData["input"] = inputData
            paymentPostData["status"] = "success"
            paymentPostData["reqid"] = viewModel.requestId
            paymentPostData["currencyValue"] = currencyValue
            paymentPostData["currency"] = StaticMethods.getCurrency(viewModel.context)
            paymentPostData["conversionRate"] =
                StaticMethods.getConversionRate(viewModel.context).toString()
            paymentPostData["userName"] = userName
            paymentPostData["orderid"] = orderId
            // currencyValue is sent twice, as currencyValue and as price.
            paymentPostData["price"] = currencyValue
            paymentPostData["whatsapp_check"] = whatsapp_check
            paymentPostData["agent_name"] =
                SharedPreferenceMethods.getFromSharedPreference(
                    viewModel.context,
                    "agentName"
                )
            paymentPostData["branch_key"] = StaticMethods.getBranchKey(viewModel.context)

            // shipping_address is added only when the caller says one exists.
            if (hasShippingAddress) {
                paymentPostData["shipping_address"] = shippingAddress
            }

            // bank_ref is added only for the razorPay gateway, and only when a non-empty
            // razorPay_taxid is stored.
            if (gateway == "razorPay") {
                if (SharedPreferenceMethods.getFromSharedPreference(
                        viewModel.context,
                        "razorPay_taxid"
                    ) != "")
                    paymentPostData["bank_ref"] =
                        SharedPreferenceMethods.getFromSharedPreference(
                            viewModel.context,
                            "razorPay_taxid"
                        )
            }

            paymentPostData["cart_entries"] = cartEntries
            paymentPostData["mobile_number"] =
                SharedPreferenceMethods.getFromSharedPreference(viewModel.context, "phoneNumber")
            paymentPostData["aaid"] =
                SharedPreferenceMethods.getFromSharedPreference(viewModel.context, "aaid")

            // Referral fields are sent only when all three hold: it is the first purchase, a
            // referral code is stored, and a parent email is stored.
            if (SharedPreferenceMethods.getBoolean(
                    viewModel.context,
                    "is_first_purchase"
                ) && SharedPreferenceMethods.getFromSharedPreference(
                    viewModel.context,
                    "branch_referral_code"
                ) != "" && SharedPreferenceMethods.getFromSharedPreference(
                    viewModel.context,
                    "parent_referral_email"
                ) != ""
            ) {

                paymentPostData["parent_referral_email"] =
                    SharedPreferenceMethods.getFromSharedPreference(
                        viewModel.context,
                        "parent_referral_email"
                    )

                paymentPostData["parent_referral_code"] =
                    SharedPreferenceMethods.getFromSharedPreference(
                        viewModel.context,
                        "branch_referral_code"
                    )
            }
            paymentPostData["campaign_name"] =
                SharedPreferenceMethods.getFromSharedPreference(
                    viewModel.context,
                    "campaign_name"
                )

            paymentPostData["registration_token"] = StaticMethods.getCurrentToken(viewModel.context)
            // Each request in these files sets rt from StaticMethods.md5 of its own fixed tag.
            paymentPostData["rt"] = StaticMethods.md5("PRODUCT_PURCHASE_CART")

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Responses and errors go to PaymentResponseListener, which undoes the save and flag
        // below.
        val helper =
            VolleyClientHelper(
                PaymentResponseListener(viewModel)
            )
        // These run before the network check, so they persist when offline.
        StaticMethods.savePaymentData(viewModel.context, paymentPostData)
        SharedPreferenceMethods.setBoolean(viewModel.context, "is_purchase_success", true)

        if (StaticMethods.isNetworkAvailable(viewModel.context)) {
            // After this request is queued, the stored razorPay_taxid is removed. That removal
            // happens only inside this branch, so offline the tax id stays for the next submit.
            helper.getData(
                viewModel.context,
                "https://apps.horoscope-service.example/app/appcontroller.php",
                paymentPostData
            )

            //to remove RAZOR PAY TXNID
            SharedPreferenceMethods.removeSharedPreference(
                viewModel.context,
                "razorPay_taxid"
            )
        }
    }
}
