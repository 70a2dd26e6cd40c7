/*
 * Carries one coupon's details; every field except the Boolean status is a raw String, so amounts
 * and dates stay unparsed.
 */
package com.alvorio.dailyhoroscope.phaseII.model

data class ActiveCouponResponse(val cpcode: String, val ctype: String, val device: String,
                                val dtype: String, val minamount: String, val offer_value: String,
                                val sku: String, val status: Boolean, val url: String, val validity_till: String)
