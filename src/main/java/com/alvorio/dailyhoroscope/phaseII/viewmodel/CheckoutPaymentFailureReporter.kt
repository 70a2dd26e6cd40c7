/*
 * Reports a failed payment by gathering transaction, cart, price and user details into a flat
 * string map. It stores that map locally, then sends it to the server when a network is available.
 * PaymentFailureCallback clears the stored copy once the request either completes or fails. A copy
 * therefore stays saved only when no request was sent or the request never returned.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.android.volley.VolleyError
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener
import com.alvorio.dailyhoroscope.data.preference.AppPreferences
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.presenter.StaticMethods

import org.json.JSONArray
import org.json.JSONObject

class CheckoutPaymentFailureReporter(
    private val transactionData: String?,
    private val checkoutModel: CheckoutViewModel,
    private val txnId: String,
    private val cartData: JSONArray,
    private val sku: String,
    private val price: String,
    private val gateway: String
) {

    fun report() {
        var rptLang = ""
        val dataObject = HashMap<String, String>()
        val inputObject = JSONObject()
        try {
            // Falls back to the transactionData setting in AppSettings when no transaction data
            // was passed in.
            val purchaseData = transactionData
                ?: AppPreferences.getStringPreference(checkoutModel.context, "AppSettings",
                    "transactionData")
            dataObject["txnid"] = txnId
            inputObject.put("message", "payment failed")
            inputObject.put("purchaseData", "" + purchaseData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only the last cart entry is checked, and only when it has both rptLang and sku; for
        // example, a last entry with sku but no rptLang leaves rptLang empty.
        if (cartData.length() > 0) {
            val cartObject = cartData.getJSONObject(cartData.length() - 1)
            if (cartObject.has("rptLang") && cartObject.has("sku")) {
                rptLang = cartObject.getString("rptLang")
            }
        }
        dataObject["sku"] = sku
        dataObject["reqid"] = checkoutModel.requestId ?: ""
        dataObject["price"] = price
        dataObject["status"] = "CANCELED"
        dataObject["input"] = inputObject.toString()
        dataObject["rptLang"] = rptLang
        dataObject["pg"] = gateway
        dataObject["rt"] = StaticMethods.md5("PAY_FAIL")
        dataObject["email"] = checkoutModel.userEmail
        dataObject["profileData"] = StaticMethods.getDefaultUser(checkoutModel.context).userPlaceJson
        // Discount, invoice id and agent name are sent only for call-center checkouts.
        if (checkoutModel.isCallCenter) {
            dataObject["callcenter_discount"] = SharedPreferenceMethods.getFromSharedPreference(
                checkoutModel.context, "callcenter_offeramount")
            dataObject["invid"] = checkoutModel.invoiceId
            dataObject["agent_name"] = checkoutModel.agentName
        }
        val volleyClientHelper = VolleyClientHelper(PaymentFailureCallback(checkoutModel))
        // The data is saved before the network check, so it is kept even when no request goes out.
        StaticMethods.savePaymentData(checkoutModel.context, dataObject)
        if (StaticMethods.isNetworkAvailable(checkoutModel.context)) {
            volleyClientHelper.getData(checkoutModel.context,
                "https://api.example/service/appcontroller.php", dataObject)
        }
    }

    /**
     * Both outcomes clear the saved payment data; the server response text is not read.
     */
    class PaymentFailureCallback(private val checkoutModel: CheckoutViewModel) : VolleyDataListener {
        override fun OnServerDataCompleted(response: String) {
            StaticMethods.clearPaymentData(checkoutModel.context)
        }

        override fun OnErrorReturned(error: VolleyError) {
            StaticMethods.clearPaymentData(checkoutModel.context)
        }
    }

}
