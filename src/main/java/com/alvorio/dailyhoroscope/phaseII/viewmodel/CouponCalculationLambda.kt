/*
 * Works out the coupon value for the cart and posts it as a string, which is empty when the coupon
 * does not apply. A re-applied current coupon is treated as a percentage of the balance left after
 * existing discounts. A new coupon's value comes from StaticMethods.getPaymentAmount. An SKU
 * filter then blanks the value unless the cart holds a matching item.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.model.CartDataModel
import com.alvorio.dailyhoroscope.phaseII.model.ActiveCouponResponse
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.presenter.StaticMethods

class CouponCalculationLambda(
    private val cartItems: MutableList<CartDataModel>,
    private val couponCode: String,
    val productCartViewModel: ProductCartViewModel,
    private val activeCoupon: ActiveCouponResponse,
    private val skuSet: MutableSet<String>,
    private val totalAmount: Double,
    private val discountAmount: Double,
    private val couponLiveData: MutableLiveData<Resource<String>>
) {

    @SuppressLint("SuspiciousIndentation")
    fun invoke(): @JvmSuppressWildcards Unit {
        var couponCalculation = ""
        // An empty cart posts nothing at all.
        if (cartItems.isEmpty()) return
        val isSameCoupon = couponCode == productCartViewModel.currentCoupon
        try {
            couponCalculation = if (isSameCoupon) {
                activeCoupon.offer_value
            } else {
                StaticMethods.getPaymentAmount(
                    productCartViewModel.context,
                    activeCoupon.offer_value
                )
            }
            // The value "ALL" skips the SKU check. Otherwise the coupon's sku is a single code or
            // a comma-separated list, and one match against the cart's SKU set keeps the value.
            if (activeCoupon.sku != "ALL") {
                couponCalculation = if (activeCoupon.sku.contains(",")) {
                    val couponSKU: Array<String> =
                        activeCoupon.sku.split(",").toTypedArray()
                    val skuMatched: Boolean = couponSKU.any { skuSet.contains(it) }
                    if (!skuMatched) {
                        ""
                    } else {
                        couponCalculation
                    }
                } else if (skuSet.contains(activeCoupon.sku)) {
                    couponCalculation
                } else {
                    ""
                }
            }
            try {
                if (couponCalculation != "" && isSameCoupon) {
                    val balanceAmount = totalAmount - discountAmount
                    // Example: offer_value 10, totalAmount 500 and discountAmount 100 give 10 /
                    // 100 * 400 = 40.0.
                    couponCalculation = (couponCalculation.toDouble() / 100 * (balanceAmount)).toString()
                }
                couponLiveData.postValue(Resource(Status.SUCCESS, couponCalculation, null))
            } catch (ex: java.lang.Exception) {
            }
        } catch (ex: java.lang.Exception) {
        }
    }
}
