/*
 * Reads a stored call-center reference id and payment info from shared preferences and, when both
 * are non-empty, asks the server for that invoice's status over Volley. The listener turns the
 * reply into a Resource on resultData. It posts SUCCESS with the reply's value field when status
 * is "success", and ERROR otherwise. postValue is used throughout, so observers receive the result
 * on the main thread whichever thread the callback runs on.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import org.json.JSONException
import org.json.JSONObject

class CallCenterInvoiceStatusLambda(
    private val launcherViewModel: LauncherViewModel,
    private val resultData: MutableLiveData<Resource<String>>
) {
    suspend operator fun invoke() {
        // Both keys are read fresh on every call, and an empty value for either one skips the
        // request, so nothing is posted to resultData.
        val invoiceId = SharedPreferenceMethods.getFromSharedPreference(launcherViewModel.context, "callcenter_referenceId")
        launcherViewModel.context.run {
            val paymentInfo = SharedPreferenceMethods.getFromSharedPreference(this, "callcenter_payment_info")

            if (paymentInfo != "" && invoiceId != "") {
                // the invoice number is the part after "-IN"
                val invoiceParts = invoiceId.split("-IN")
                // rt carries the MD5 of a fixed request label, and invid is the text after the
                // first "-IN", so "REF-IN42" sends "42".
                val postData = mapOf(
                    "rt" to StaticMethods.md5("INVC-STATUS"),
                    "invid" to invoiceParts[1]
                )

                val volleyClient = VolleyClientHelper(InvoiceStatusListener(resultData))
                volleyClient.getData(this, "https://apps.horoscope-service.example/app/appcontroller.php", postData)
            }
        }
    }

    private class InvoiceStatusListener(private val resultData: MutableLiveData<Resource<String>>) : VolleyDataListener {
        override fun OnServerDataCompleted(data: String) {
            // An empty body posts nothing, so observers keep whatever value resultData held
            // before.
            if (data != "") {
                val resultObj = try {
                    JSONObject(data)
                } catch (e: JSONException) {
                    // Malformed JSON becomes ERROR carrying the exception text, and the return
                    // leaves the callback before the status check runs.
                    resultData.postValue(Resource(Status.ERROR, null, e.toString()))
                    return
                }
                if (resultObj.has("status") && resultObj.getString("status") == "success") {
                    val str = resultObj.getString("value")
                    resultData.postValue(Resource(Status.SUCCESS, str, null))
                } else {
                    resultData.postValue(Resource(Status.ERROR, null, ""))
                }
            }
        }

        override fun OnErrorReturned(error: VolleyError?) {
            // A null error still yields a message, the string "null".
            val errorMessage = error.toString()
            resultData.postValue(Resource(Status.ERROR, null, errorMessage))
        }
    }
}
