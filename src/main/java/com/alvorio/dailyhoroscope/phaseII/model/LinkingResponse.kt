package com.alvorio.dailyhoroscope.phaseII.model

import com.google.gson.annotations.SerializedName

/**
 * Answer to an email link/update request: "success" or an error status, and the reward points to
 * redeem that come with the linked account.
 */
data class LinkingResponse(
    @SerializedName("status") val status: String?,
    @SerializedName("redeempoints") val redeempoints: String?
)
