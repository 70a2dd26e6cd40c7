/*
 * Finishes a call-center payment once the server call returns. On success, it gathers status,
 * order id, gateway, description and price from the request params and reads the stored sku and
 * product name lists from preferences. It hands these, with the product array and the view model's
 * processedSkus, to PaymentResponseHelper. Only after that is the raw response posted to the
 * LiveData. Errors are ignored.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.presenter.PaymentResponseHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.jvm.internal.Ref
import org.json.JSONArray

class PaymentResponseListener : VolleyDataListener {
    /**
     * Read through the reference when the response arrives, so a new array set after construction
     * is the one used.
     */
    val productList: Ref.ObjectRef<JSONArray>
    val liveData: Ref.ObjectRef<MutableLiveData<String>>
    val params: HashMap<String, String?>
    val context: Context
    private val apiDataViewModel: ApiDataViewModel
    constructor(apiDataViewModel: ApiDataViewModel,context: Context, params: HashMap<String, String?>, productArray : Ref.ObjectRef<JSONArray>, liveData: Ref.ObjectRef<MutableLiveData<String>>) {
        this.apiDataViewModel = apiDataViewModel
        this.context = context
        this.params = params
        productList = productArray
        this.liveData = liveData
    }

    override fun OnErrorReturned(error: VolleyError?) {
        
    }

    override fun OnServerDataCompleted(response: String?) {
        // Keys missing from params give null, which is passed on unchanged.
        val status = params["status"]
        val orderId = params["orderid"]
        val pg_id = params["pg"]
        val description = params["input"]
        val price = params["price"]
        val productQuantityJson = productList.element
        val gson = Gson()
        val paymentInfoString: String = SharedPreferenceMethods.getFromSharedPreference(
            context,
            "callcenter_responsehelper"
        )
        // The preference must hold a JSON object of string values. skuList and productNameList are
        // read from it and are null when absent.
        val paymentInfo = gson.fromJson<HashMap<String, String?>>(
            paymentInfoString,
            object : TypeToken<HashMap<String?, String?>?>() {}.type
        )
        val sku = paymentInfo["skuList"]
        val name = paymentInfo["productNameList"]
        val paymentResponseHelper = PaymentResponseHelper()
        paymentResponseHelper.processPaymentResponse(
            pg_id,
            sku,
            price,
            context,
            orderId,
            status,
            name,
            productQuantityJson,
            apiDataViewModel.processedSkus,
            description,
            true
        )
        liveData.element.value = response
    }
}
