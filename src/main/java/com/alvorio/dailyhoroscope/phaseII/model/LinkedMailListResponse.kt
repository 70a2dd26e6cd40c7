package com.alvorio.dailyhoroscope.phaseII.model

import com.google.gson.annotations.SerializedName

/**
 * Answer to the emails-for-phone request: "success" and the emails linked to the phone number.
 */
data class LinkedMailListResponse(
    @SerializedName("status") val status: String?,
    @SerializedName("email") val email: List<String>
)
