/*
 * Builds the parameter map for a payment hash request and posts it to the app controller endpoint.
 * The map draws on the view model's user data, the cart JSON and shared preferences.
 * GetHashResponseListener reports the parsed GetHashResponse, or an error, through hashLiveData as
 * a Resource. The transaction id comes from the repository's getCouponCode and is saved to
 * preferences before the request goes out. An exception thrown while invoke builds the map posts
 * nothing.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener
import com.alvorio.dailyhoroscope.data.preference.AppPreferences
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.phaseII.model.GetHashResponse
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import java.lang.reflect.Type
import java.math.BigDecimal
import org.json.JSONArray
import org.json.JSONObject

class GetHashLambda(private val viewModel: CheckoutViewModel, private val amount: String, private val cartItems: JSONArray, private val key: String, private val hashLiveData: MutableLiveData<Resource<GetHashResponse>>) {
    suspend operator fun invoke() {
        val txnId = viewModel.checkoutRepository.getCouponCode()
        val checkoutRepository = viewModel.checkoutRepository
        val email = viewModel.userEmail
        var payAmount = amount
        // For an email that passes isValidCode, the cart is refreshed and the charge is forced to
        // "1.00". That value then feeds amount, currencyValue and paisaamount.
        if (checkoutRepository.isValidCode(email)) {
            checkoutRepository.refreshCart()
            payAmount = "1.00"
        }
        var cartList = ""
        var sku = ""
        var rptLang = ""
        if (cartItems.length() > 0) {
            cartList = cartItems.toString()
            // Only the last cart entry supplies sku and rptLang, and only when it has both keys;
            // otherwise both are sent as empty strings.
            val cartObject = cartItems.getJSONObject(cartItems.length() - 1)

            if(cartObject.has("rptLang") && cartObject.has("sku")){
                sku = cartObject.getString("sku")
                rptLang = cartObject.getString("rptLang")
            }
        }
        val context = viewModel.context
        AppPreferences.setStringPreference(context, "TRANSACTION-KEY", "gPayIdentification", txnId)
        val isUserJson = StaticMethods.getDefaultUser(context).userPlaceJson
        // userPlaceJson must be a JSON object with a "name" key, or this line throws out of
        // invoke.
        val user = JSONObject(isUserJson).getString("name")
        val map: HashMap<String, String> = HashMap()
        map["amount"] = payAmount
        // A null transaction id is sent as an empty string, although the null is still what was
        // saved to preferences above.
        map["txnid"] = txnId ?: ""
        map["email"] = email
        map["key"] = key
        map["productinfo"] = sku
        map["currencyValue"] = payAmount
        map["currency"] = StaticMethods.getCurrency(context)
        map["conversionRate"] = StaticMethods.getConversionRate(context).toString()
        map["firstname"] = viewModel.userName
        map["profileUser"] = user
        map["udf1"] = sku
        map["udf3"] = rptLang
        map["udf4"] = isUserJson
        map["udf2"] = viewModel.requestId ?: ""
        map["udf5"] = "com.alvorio.freehoroscope.astrology"
        // Call-center checkouts send the discount, invoice id and agent name from the view model.
        // Other checkouts send only an agent name read from preferences.
        if (viewModel.isCallCenter) {
            map["callcenter_discount"] = SharedPreferenceMethods.getFromSharedPreference(context, "callcenter_offeramount")
            map["invid"] = viewModel.invoiceId
            map["agent_name"] = viewModel.agentName
        } else {
            val agentName = SharedPreferenceMethods.getFromSharedPreference(context, "agentName")
            map["agent_name"] = agentName
        }
        val phone = SharedPreferenceMethods.getFromSharedPreference(context, "phoneNumber")
        map["mobile_number"] = phone
        val isPermission = SharedPreferenceMethods.getBoolean(context, "is_whatsapp_permission_enabled")
        map["whatsapp_check"] = if (isPermission) "Y" else "N"
        val namecampaign = SharedPreferenceMethods.getFromSharedPreference(context, "campaign_name")
        map["campaign_name"] = namecampaign
        map["rt"] = StaticMethods.md5("GET_HASH_COMBO")
        map["cart_entries"] = cartList
        if (key == "razorPay"){
            // Amount in paise for the razorPay gateway
            map["paisaamount"] = (BigDecimal(payAmount).stripTrailingZeros().toPlainString().toDouble() * 100).toString()
        }
        VolleyClientHelper(GetHashResponseListener(hashLiveData)).getData(context, "https://apps.stargazer.example/stargazer/appcontroller.php", map)
    }

    class GetHashResponseListener(private val hashLiveData: MutableLiveData<Resource<GetHashResponse>>): VolleyDataListener {
        /**
         * Subclassing TypeToken captures GetHashResponse as a runtime Type for Gson.
         */
        class GetHashResponseType : TypeToken<GetHashResponse>()

        override fun OnErrorReturned(error: VolleyError) {
            error.printStackTrace()
            /**
             * The error text sent to observers is the VolleyError's toString.
             */
            val resource = Resource<GetHashResponse>(status = Status.ERROR, data = null, message = error.toString())
            hashLiveData.postValue(resource)
        }

        override fun OnServerDataCompleted(response: String) {
            val gson = Gson()
            val responseType: Type = GetHashResponseType().type
            // A malformed body makes Gson throw, and in that case an error resource is posted.
            try {
                val hashResponse: GetHashResponse = gson.fromJson<GetHashResponse>(response, responseType)
                val resource = Resource(status = Status.SUCCESS, data = hashResponse)
                hashLiveData.postValue(resource)
            } catch (e: Exception) {
                e.printStackTrace()
                hashLiveData.postValue(Resource<GetHashResponse>(status = Status.ERROR, data = null, message = e.toString()))
            }
        }

    }
}
