package com.alvorio.module.findastro.utilities

import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Paths are relative to the base URL of whichever Retrofit instance creates the service. The
 * bodies are Gson's JsonObject, which the clients' Gson converter writes as the JSON itself.
 */
interface PaymentApi {
    @POST("payment_native.php")
    fun sendPaymentNative(@Body body: JsonObject): Call<ResponseBody>

    @POST("v1/webhooks/payments/save-order-status-app")
    fun saveOrderStatus(@Body body: JsonObject): Call<ResponseBody>

}
