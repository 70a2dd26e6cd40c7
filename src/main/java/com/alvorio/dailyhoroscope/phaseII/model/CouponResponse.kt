package com.alvorio.dailyhoroscope.phaseII.model

import com.google.gson.annotations.SerializedName

/**
 * Answer to the coupon list request, handed whole to CouponListActivity.handleCouponResponse,
 * which lists its coupons.
 */
class CouponResponse(
    @SerializedName("coupons") val coupons: List<Coupon>? = null
)
