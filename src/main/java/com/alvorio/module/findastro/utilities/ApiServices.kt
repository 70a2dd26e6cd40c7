/*
 * Exposes two PaymentApi services, one per Retrofit base in RetrofitClients, each created on first
 * access.
 */
package com.alvorio.module.findastro.utilities

object ApiServices {
    val apiService: PaymentApi by lazy {
        RetrofitClients.apiRetrofit.create(PaymentApi::class.java)
    }

    val cotService: PaymentApi by lazy {
        RetrofitClients.cotRetrofit.create(PaymentApi::class.java)
    }

}
