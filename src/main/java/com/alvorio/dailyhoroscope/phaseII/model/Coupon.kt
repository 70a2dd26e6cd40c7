package com.alvorio.dailyhoroscope.phaseII.model

import com.google.gson.annotations.SerializedName

/**
 * One offered coupon: its code, description text (amounts written "Rs.N/-") and the expiry time
 * "yyyy-MM-dd HH:mm:ss", empty or null when it does not expire.
 */
data class Coupon(
    @SerializedName("cpcode") val cpcode: String,
    @SerializedName("desc") val desc: String,
    @SerializedName("valid_till") val valid_till: String?
)
