/*
 * Holds a cashback summary whose JSON keys match the property names; total and expire_date stay
 * unparsed strings.
 */
package com.alvorio.dailyhoroscope.phaseII.model

import com.google.gson.annotations.SerializedName

data class CashBackResponse(
    @SerializedName("expire_date") val expire_date: String,
    @SerializedName("status") val status: Boolean,
    @SerializedName("total") val total: String

)
