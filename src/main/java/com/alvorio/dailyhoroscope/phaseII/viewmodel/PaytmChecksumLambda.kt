/*
 * Requests a Paytm transaction checksum from the app's server by posting the order parameters. It
 * then publishes the returned checksum and stores the returned order id in shared preferences.
 * invoke blocks until makeHttpRequest returns its JSON reply.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.view.consultancy.paytm.JSONParser
import org.json.JSONException
import org.json.JSONObject

class PaytmChecksumLambda(
    private val orderId: String,
    val paytmViewModel: PaytmViewModel,
    private val customerId: String,
    private val amount: String,
    val resultLiveData: MutableLiveData<Resource<String>>
) {

    fun invoke():@JvmSuppressWildcards Unit {
        //Callback url for paytm
        val CALLBACK_URL="https://securegw.paytm.in/theia/paytmCallback?ORDER_ID="+orderId

        val checksumURL = "https://apps.example/consultancy/Paytm_checksum/generateChecksum.php"

        // The form body joins key=value pairs with '&', repeats the order id inside CALLBACK_URL
        // and reads the email from the view model at call time.
        val mPost = ("MID=YOUR_MERCHANT_ID"+"&"+ "ORDER_ID="+orderId+"&"
                + "CUST_ID="+customerId+"&"+ "CHANNEL_ID=WAP"+"&"+ "TXN_AMOUNT="+amount+"&"+ "WEBSITE="
                + "YOUR_WEBSITE_NAME"+"&"+ "EMAIL="+ paytmViewModel.email +"&"+ "CALLBACK_URL="+CALLBACK_URL+"&"+"INDUSTRY_TYPE_ID=Retail")

        val mJSON: JSONObject? = JSONParser(paytmViewModel.context).makeHttpRequest(checksumURL, "POST", mPost)

        // A null reply posts nothing, so observers see no change when the request yields no JSON.
        if (mJSON != null) {
            try {
                // A missing key falls back to an empty string, so SUCCESS may carry an empty
                // checksum and an empty id can still be written to payTm_taxid.
                val checksum = if (mJSON.has("CHECKSUMHASH")) {
                    mJSON.getString("CHECKSUMHASH")
                } else {
                    ""
                }
                val tx_id = if (mJSON.has("ORDER_ID")) {
                    mJSON.getString("ORDER_ID")
                } else {
                    ""
                }
                SharedPreferenceMethods.setToSharedPreference(paytmViewModel.context, "payTm_taxid", tx_id)
                resultLiveData.postValue(Resource(Status.SUCCESS, checksum, null))
            } catch (ex: JSONException) {
                // Only a JSONException from reading the keys reaches this point. It posts ERROR
                // with the exception text, and the preference write is skipped.
                resultLiveData.postValue(Resource(Status.ERROR, null, ex.toString()))
            }
        }
    }
}
