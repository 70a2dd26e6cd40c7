/*
 * Reports a user-cancelled payment by gathering the transaction id, stored purchase data, cart
 * language, price, gateway and user details into one form map. The map is saved locally first and
 * then sent to the server only when a network is available. The listener clears the saved copy on
 * either a reply or an error, so the stored map outlives the call only when no request was made. A
 * payment-failure analytics event is logged after the request call, whether or not the request was
 * sent.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.android.volley.VolleyError
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener
import com.alvorio.dailyhoroscope.data.preference.AppPreferences
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import org.json.JSONArray
import org.json.JSONObject

class CancelPaymentLambda(
    private val viewModel: CheckoutViewModel,
    private val txnId: String,
    private val cartArray: JSONArray,
    private val sku: String,
    private val price: String,
    private val paymentGateway: String
) {
    @Suppress("unused")
    suspend operator fun invoke() {
        val purchaseData = AppPreferences.getStringPreference(viewModel.context, "AppSettings", "transactionData")
        val inputObject = JSONObject()
        val postData = HashMap<String, String>()

        // An exception here is only printed, and the entries added after this block are still
        // sent.
        try {
            postData["txnid"] = txnId
            inputObject.put("message", "user cancelled payment")
            inputObject.put("purchaseData", purchaseData)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The language comes from the last cart entry, and only when that entry has both rptLang
        // and sku. In every other case, including an empty cart, the language is the empty string.
        val rptLang = if (cartArray.length() > 0) {
            val cartObject = cartArray.getJSONObject(cartArray.length() - 1)
            if (cartObject.has("rptLang") && cartObject.has("sku")) {
                cartObject.getString("rptLang")
            } else {
                ""
            }
        } else {
            ""
        }

        postData["sku"] = sku
        // A null request id is sent as an empty string.
        postData["reqid"] = viewModel.requestId ?: ""
        postData["price"] = price
        postData["input"] = inputObject.toString()
        postData["status"] = "userCancelled"
        postData["rptLang"] = rptLang
        postData["pg"] = paymentGateway
        postData["rt"] = StaticMethods.md5("USER_CANCEL")
        postData["email"] = viewModel.userEmail
        postData["profileData"] = StaticMethods.getDefaultUser(viewModel.context).userPlaceJson
        
        // Call-center orders also carry the stored offer amount, the invoice id and the agent
        // name.
        if (viewModel.isCallCenter) {
            postData["callcenter_discount"] = SharedPreferenceMethods.getFromSharedPreference(viewModel.context, "callcenter_offeramount")
            postData["invid"] = viewModel.invoiceId
            postData["agent_name"] = viewModel.agentName
        }

        val volleyClient = VolleyClientHelper(CancelPaymentListener(viewModel))
        // The map is saved before the network check, so an offline cancel leaves it stored,
        // because no listener runs to clear it.
        StaticMethods.savePaymentData(viewModel.context, postData)
        if (StaticMethods.isNetworkAvailable(viewModel.context)) {
            volleyClient.getData(viewModel.context, "https://apps.horoscope-service.example/app/appcontroller.php", postData)
        }
        
        val context = viewModel.context
        // This event runs whether or not the request was sent.
        MoEngageEventTracker.setPaymentFailureActions(
            context, "N/A", "User Cancelled",
            StaticMethods.getLanguageCode(context), "Google pay", "N/A"
        )
    }

    /**
     * Both callbacks ignore the reply and only clear the saved payment data.
     */
    private class CancelPaymentListener(private val viewModel: CheckoutViewModel) : VolleyDataListener {
        override fun OnServerDataCompleted(data: String?) {
            StaticMethods.clearPaymentData(viewModel.context)
        }

        override fun OnErrorReturned(error: VolleyError?) {
            StaticMethods.clearPaymentData(viewModel.context)
        }
    }
}
