/*
 * Declares Retrofit suspend endpoints for account actions. Four of them post to the same
 * appcontroller.php path with all data in query parameters and a plain-text content type. For
 * these four, the rt parameter selects the action; the repository passes StaticMethods.md5 of an
 * action name. The payment status call instead uses path segments and caller-supplied headers. It
 * returns a raw Response so the caller can inspect the HTTP status. The others return parsed
 * bodies and throw on a non-2xx reply.
 */
package com.alvorio.dailyhoroscope.phaseII.di.network

import com.alvorio.dailyhoroscope.phaseII.model.CheckStatusModel
import com.alvorio.dailyhoroscope.phaseII.model.LinkedMailListResponse
import com.alvorio.dailyhoroscope.phaseII.model.LinkingResponse
import com.alvorio.dailyhoroscope.phaseII.model.OTPResponse
import com.alvorio.dailyhoroscope.phaseII.model.ProfileResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AccountApiService {
    /**
     * The repository's authToken argument is sent here as the userid query.
     */
    @Headers("Content-Type: text/plain")
    @POST("appcontroller.php")
    suspend fun updateEmail(@Query("email") oldEmail: String,
                        @Query("new_email") newEmail: String,
                        @Query("userid") userId: String,
                        @Query("rt") rt: String
    ): LinkingResponse

    @Headers("Content-Type: text/plain")
    @POST("appcontroller.php")
    suspend fun fetchProfile(@Query("email") oldEmail: String,
                             @Query("rt") rt: String
    ): ProfileResponse

    /**
     * Headers are passed per call, so the caller must build the whole map itself.
     */
    @GET("apis/hermes/pg/v1/status/{merchantId}/{transactionId}")
    suspend fun checkPaymentStatus(
        @Path("merchantId") merchantId: String, @Path("transactionId") transactionId: String,
        @HeaderMap headers: Map<String, String>
    ): Response<CheckStatusModel>

    /**
     * The second argument is sent as the phone query, whatever its Kotlin name.
     */
    @Headers("Content-Type: text/plain")
    @POST("appcontroller.php")
    suspend fun requestOtp(@Query("email") oldEmail: String,
                           @Query("phone") newEmail: String,
                           @Query("rt") rt: String
    ): OTPResponse

    /**
     * The email argument is sent as the phone query.
     */
    @Headers("Content-Type: text/plain")
    @POST("appcontroller.php")
    suspend fun fetchLinkedMails(@Query("phone") email: String,
                               @Query("rt") rt: String
    ): LinkedMailListResponse

}
