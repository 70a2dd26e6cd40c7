/*
 * Builds two Retrofit instances, each with a Gson converter and a base URL passed through
 * ServerAddress.url. Each is built on first use and then reused.
 */
package com.alvorio.module.findastro.utilities

import com.alvorio.dailyhoroscope.data.network.ServerAddress
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClients {

    private val apiBase by lazy {
        Retrofit.Builder().baseUrl(ServerAddress.url("https://api.service.example/api/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }


    private val cotBase by lazy {
        Retrofit.Builder().baseUrl(ServerAddress.url("https://www.portal.example/cot/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * clients refers back to this object, so each read returns the same lazily built instance.
     */
    val apiRetrofit: Retrofit get() = clients.apiBase
    val cotRetrofit: Retrofit get() = clients.cotBase

    private val clients get() = RetrofitClients
}
