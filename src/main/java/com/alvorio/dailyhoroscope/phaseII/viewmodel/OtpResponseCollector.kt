/*
 * Turns each OTP repository result into a Resource<String> on LiveData, so observers receive
 * either the OTP text or an ERROR.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.phaseII.model.OTPResponse
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import kotlinx.coroutines.flow.FlowCollector

internal class OtpResponseCollector(
    private val data: MutableLiveData<Resource<String>>
) : FlowCollector<Resource<OTPResponse>> {

    /**
     * postValue lets this run off the main thread, since the flow is collected inside a coroutine.
     */
    override suspend fun emit(resource: Resource<OTPResponse>) {
        data.postValue(
            when (resource.status) {
                Status.SUCCESS -> {
                    // A SUCCESS result is expected to carry data, because the !! throws if it is
                    // null.
                    val response = resource.data!!
                    val otp = response.otp
                    // A missing or empty OTP, or the literal text "null" or "NULL", counts as an
                    // ERROR even under a SUCCESS status.
                    if (otp == null || otp == "" || otp == "null" || otp == "NULL") {
                        Resource<String>(Status.ERROR, null, "")
                    } else {
                        Resource<String>(Status.SUCCESS, otp, null)
                    }
                }
                else -> Resource<String>(Status.ERROR, null, "")
            }
        )
    }
}
