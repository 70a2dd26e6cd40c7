package com.alvorio.dailyhoroscope.phaseII.model

import com.google.gson.annotations.SerializedName

/**
 * Answer to the OTP request; otp is empty or "null" when none was sent.
 */
data class OTPResponse(
    @SerializedName("otp") val otp: String?
)
