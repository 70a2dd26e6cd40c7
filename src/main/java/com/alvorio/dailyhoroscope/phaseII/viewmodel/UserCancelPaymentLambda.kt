/*
 * Records that the user cancelled a payment. It builds a form map with the transaction id, an
 * input JSON wrapping a fixed message and the stored transactionData, sku, price, the
 * userCancelled status, the last cart item's report language, the gateway, email and profile JSON.
 * The map is saved with savePaymentData and posted only when the network is available;
 * CancelResponseListener clears the saved copy on either reply. A MoEngage payment-failure event
 * is sent in every case, online or not.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.data.preference.AppPreferences
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import org.json.JSONArray
import org.json.JSONObject

class UserCancelPaymentLambda(
    val viewModel: PaymentViewModel,
    val transactionId: String,
    val cartItems: JSONArray,
    val sku: String,
    val price: String,
    val gateway: String
) {

    public fun invoke() {
        val purchaseData =
            AppPreferences.getStringPreference(viewModel.context, "AppSettings", "transactionData")
        val input = JSONObject()
        val paymentPostData = HashMap<String, String>()

        // JSONObject.put declares JSONException, hence the try. On failure, the remaining fields
        // are still filled and sent.
        try {
            paymentPostData["txnid"] = transactionId
            input.put("message", "user cancelled payment")
            input.put("purchaseData", purchaseData)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var language = ""
        var item: JSONObject? = null
        // Only the last cart item is read, and its rptLang counts only if that item also has a
        // sku. E.g. with [{sku:A,rptLang:hi},{sku:B}], the last item has no rptLang, so language
        // stays empty.
        if (cartItems.length() > 0) {
            item = cartItems.getJSONObject(cartItems.length() - 1)
        }

        if (item != null && item.has("rptLang") && item.has("sku")) {
            language = item.getString("rptLang")
        }

        paymentPostData["sku"] = sku
        paymentPostData["reqid"] = viewModel.requestId
        paymentPostData["price"] = price
        paymentPostData["input"] = input.toString()
        paymentPostData["status"] = "userCancelled"
        paymentPostData["rptLang"] = language
        paymentPostData["pg"] = gateway
        paymentPostData["rt"] = StaticMethods.md5("USER_CANCEL")
        paymentPostData["email"] = viewModel.email
        paymentPostData["profileData"] = StaticMethods.getDefaultUser(viewModel.context).userPlaceJson


        val helper = VolleyClientHelper(
            CancelResponseListener(viewModel)
        )
        // The map is saved before the network check, so offline it stays stored; only a server
        // reply through CancelResponseListener clears it.
        StaticMethods.savePaymentData(viewModel.context, paymentPostData)

        if (StaticMethods.isNetworkAvailable(viewModel.context)) {
            helper.getData(
                viewModel.context,
                "https://apps.horoscope-service.example/app/appcontroller.php",
                paymentPostData
            )
        }

        MoEngageEventTracker.setPaymentFailureActions(
            viewModel.context,
            "N/A", "User Cancelled",
            StaticMethods.getLanguageCode(viewModel.context), "Google pay", "N/A"
        )
    }
}
