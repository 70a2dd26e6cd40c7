package com.alvorio.dailyhoroscope.phaseII.model

/**
 * Answer to the coupon list request, handed whole to CouponListActivity.handleCouponResponse. No
 * caller reads its fields, so none are mapped.
 */
class CouponResponse
