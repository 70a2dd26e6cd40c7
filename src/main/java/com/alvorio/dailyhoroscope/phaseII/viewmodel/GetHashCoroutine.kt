/*
 * Assembles the payment parameters for one checkout and requests a hash for them from the server;
 * GetHashResponseListener later posts the parsed reply or an error to hashLiveData. The view model
 * supplies email, user name, id and checkout repository, preferences supply agent, phone and
 * campaign fields, and the merchant transaction id is saved before the request goes out.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.data.preference.AppPreferences
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.phaseII.model.GetHashResponse
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import org.json.JSONArray
import org.json.JSONObject

fun runGetHash(amount: String, viewModel: PaymentViewModel,cartArray:JSONArray,merchantTxnId:String,paymentMethod:String,hashLiveData:MutableLiveData<Resource<GetHashResponse>>) {
    val context = viewModel.context
    val userEmail = viewModel.email
    var selectedPrice = amount
    var holdingProductSKU = ""
    var cartEntries = ""
    var campaignName = ""
    // When isValidCode accepts the email, the charge is forced to 1.00 and the cart refreshed, and
    // that price is sent for both amount and currencyValue.
    if (viewModel.checkoutRepository.isValidCode(userEmail)) {
        selectedPrice = "1.00"
        viewModel.checkoutRepository.refreshCart()
    }
    if (cartArray.length() > 0) {
        cartEntries = cartArray.toString()
        // Only the last cart entry supplies the SKU and rptLang campaign, and only if it has both
        // keys; otherwise both stay empty while cart_entries still carries the whole array.
        val cat = cartArray.getJSONObject(cartArray.length() - 1)
        if (cat.has("rptLang") && cat.has("sku")) {
            holdingProductSKU = cat.getString("sku")
            campaignName =  cat.getString("rptLang")
        }
    }
        // merchantTxnId is stored under gPayIdentification before the request, so it is kept even
        // if the request fails.
        AppPreferences.setStringPreference(
        context,
        "TRANSACTION-KEY",
        "gPayIdentification",
        merchantTxnId
    )
    val userDetails = StaticMethods.getDefaultUser(context)
    val placeJSON = userDetails.userPlaceJson
    // The default user's place JSON must parse and contain name, or this throws before any request
    // is made.
    val jsonObject = JSONObject(placeJSON)
    val userNameFromPlace = jsonObject.getString("name")
    val params = HashMap<String, String>()
    // Each !! throws NullPointerException on a null value, aborting the request before it is sent.
    params["amount"] = selectedPrice!!
    params["txnid"] = merchantTxnId
    params["email"] = userEmail!!
    params["key"] = paymentMethod!!
    params["productinfo"] = holdingProductSKU!!
    params["currencyValue"] = selectedPrice!!
    params["currency"] = StaticMethods.getCurrency(context)
    params["conversionRate"] = StaticMethods.getConversionRate(context).toString()
    params["firstname"] = viewModel.userName!!
    params["profileUser"] = userNameFromPlace
    params["udf1"] = holdingProductSKU
    params["udf3"] = campaignName!!
    params["udf4"] = placeJSON!!
    params["udf2"] = viewModel.userId!!
    params["udf5"] = "com.alvorio.freehoroscope.astrology"
    params["agent_name"] =
        SharedPreferenceMethods.getFromSharedPreference(context, "agentName")
    params["mobile_number"] =
        SharedPreferenceMethods.getFromSharedPreference(context, "phoneNumber")
    params["whatsapp_check"] =
        if (SharedPreferenceMethods.getBoolean(context, "is_whatsapp_permission_enabled")) "Y" else "N"
    params["campaign_name"] =
        SharedPreferenceMethods.getFromSharedPreference(context, "campaign_name")
    params["rt"] = StaticMethods.md5("GET_HASH_COMBO")
    params["cart_entries"] = cartEntries
    if (paymentMethod == "razorPay") {
        // Razorpay gets the amount in paise: 199.50 becomes 199.5, then 19950.0, sent as
        // "19950.0".
        params["paisaamount"] = (selectedPrice.toBigDecimal().stripTrailingZeros().toPlainString().toDouble() * 100).toString()
    }
    VolleyClientHelper(GetHashResponseListener(hashLiveData)).getData(
        context,
        "https://apps.service.example/portal/appcontroller.php",params)
}
