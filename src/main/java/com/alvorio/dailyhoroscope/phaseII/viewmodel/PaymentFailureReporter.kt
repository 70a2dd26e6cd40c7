/*
 * Reports a canceled payment to the server. The request carries the transaction id, sku, price,
 * request id, gateway, email, the default user's place data, and a JSON input holding a failure
 * message and the raw purchase data. The parameters are passed to StaticMethods.savePaymentData
 * before any request is made. PaymentFailureListener calls clearPaymentData on either callback,
 * error or success.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.android.volley.VolleyError
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener
import com.alvorio.dailyhoroscope.data.preference.AppPreferences
import com.alvorio.dailyhoroscope.presenter.StaticMethods

import org.json.JSONArray
import org.json.JSONObject

class PaymentFailureReporter(
    private val transactionData: String?,
    private val viewModel: PaymentViewModel,
    private val txnId: String,
    private val purchaseArray: JSONArray,
    private val sku: String,
    private val price: String,
    private val paymentGateway: String
) {
    fun execute() {
        val params = java.util.HashMap<String, String>()
        val inputJson = JSONObject()
        try {
            // When no transactionData is passed in, the value stored under AppSettings is used.
            val purchaseData = transactionData
                ?: AppPreferences.getStringPreference(viewModel.context, "AppSettings", "transactionData")
            params["txnid"] = txnId
            inputJson.put("message", "payment failed")
            // String concatenation turns a null purchaseData into the text null instead of
            // dropping the key.
            inputJson.put("purchaseData", "" + purchaseData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var rptVal = ""
        if (purchaseArray.length() > 0) {
            // The last element of purchaseArray supplies rptLang, and only when it has both
            // rptLang and sku; an empty array or missing keys leave rptLang empty.
            val firstPrice = purchaseArray.getJSONObject(purchaseArray.length() - 1)
            if (firstPrice.has("rptLang") && firstPrice.has("sku")) {
                rptVal = firstPrice.getString("rptLang")
            }
        }
        params["sku"] = sku
        params["reqid"] = viewModel.requestId
        params["price"] = price
        params["status"] = "CANCELED"
        params["input"] = inputJson.toString()
        params["rptLang"] = rptVal
        params["pg"] = paymentGateway
        params["rt"] = StaticMethods.md5("PAY_FAIL")
        params["email"] = viewModel.email
        val defaultUser = StaticMethods.getDefaultUser(viewModel.context)
        params["profileData"] = defaultUser.userPlaceJson
        val volleyClientHelper = VolleyClientHelper(PaymentFailureListener(viewModel))
        StaticMethods.savePaymentData(viewModel.context, params)
        // Without a network connection nothing is sent, and nothing here clears the saved
        // parameters.
        if (StaticMethods.isNetworkAvailable(viewModel.context)) {
            volleyClientHelper.getData(viewModel.context, "https://apps.horoscope.example/app/appcontroller.php", params)
        }
    }

    class PaymentFailureListener(private val viewModel: PaymentViewModel): VolleyDataListener {
        override fun OnErrorReturned(error: VolleyError) {
            StaticMethods.clearPaymentData(viewModel.context)
        }

        override fun OnServerDataCompleted(response: String) {
            StaticMethods.clearPaymentData(viewModel.context)
        }
    }
}
