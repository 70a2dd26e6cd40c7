package com.alvorio.module.findastro.utilities

import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Paths are relative to the base URL of whichever Retrofit instance creates the service.
 */
interface PaymentApi {
    @POST("payment_native.php")
    fun sendPaymentNative(@Body body: JSONObject): Call<ResponseBody>

    @POST("v1/webhooks/payments/save-order-status-app")
    fun saveOrderStatus(@Body body: JSONObject): Call<ResponseBody>

}
