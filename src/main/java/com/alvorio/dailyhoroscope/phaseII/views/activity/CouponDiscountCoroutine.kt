/*
 * Computes the discount a coupon gives on the current cart and passes it as a string to
 * ProductCartActivity.applyCoupon. The sku is "ALL", a comma-separated list or one SKU. Percentage
 * coupons take offer_value as a percent of each eligible item's amount. Other types convert
 * offer_value with getPaymentAmount and apply it once per eligible item. For SKU-limited coupons
 * the amount is written inside LiveData observers, so applyCoupon gets whatever value those
 * observers have set by the time it is called.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import androidx.lifecycle.Observer
import com.alvorio.dailyhoroscope.model.CartDataModel
import com.alvorio.dailyhoroscope.phaseII.model.ActiveCouponResponse
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.presenter.StaticMethods

fun ProductCartActivity.couponDiscountCoroutine(
    selectedType: String,
    couponResponse: ActiveCouponResponse,
    isDefaultCoupon: Boolean
) {
    try {
        var calculatedDiscount = ""
        // An empty cart returns before applyCoupon, so no coupon is applied.
        if (cartItems.size <= 0) {
            return
        }
        var eligibleAmount = 0.0
        val couponValue: String
        couponValue = if (selectedType == percentageType) {
            couponResponse.offer_value
        } else {
            StaticMethods.getPaymentAmount(this@couponDiscountCoroutine, couponResponse.offer_value)
        }
        if (couponResponse.sku != "ALL") {
            if (couponResponse.sku.contains(",")) {
                val eligibleSKUs = couponResponse.sku.split(",")
                for (i in eligibleSKUs.indices) {
                    // Only SKUs present in the cart query the view model, and eligibleAmount adds
                    // up across every matching SKU's observer.
                    if (cartItems.any { it.productSku == eligibleSKUs[i] }) {
                        viewModel.itemsFor(eligibleSKUs[i]).observe(this@couponDiscountCoroutine, Observer { result ->
                            if (result.status == Status.SUCCESS) {
                                val items = result.data as List<CartDataModel>
                                if (selectedType == discountType) {
                                    eligibleAmount += couponValue.toDouble() * items.size
                                } else {
                                    for (j in items.indices) {
                                        // For example, a 10 percent coupon on items of 500 and 300
                                        // adds 50.0 and 30.0, giving "80.0".
                                        eligibleAmount += couponValue.toDouble().div(100) * items[j].amount.toDouble()
                                    }
                                }
                                calculatedDiscount = "" + eligibleAmount
                            }
                        })
                    }
                }
            } else {
                if (cartItems.any { it.productSku == couponResponse.sku }) {
                    viewModel.itemsFor(couponResponse.sku).observe(this@couponDiscountCoroutine, Observer { result ->
                        if (result.status == Status.SUCCESS) {
                            val items = result.data as List<CartDataModel>
                            if (selectedType == discountType) {
                                calculatedDiscount = "" + couponValue.toDouble() * items.size
                            } else {
                                var itemsDiscount = 0.0
                                for (j in items.indices) {
                                    itemsDiscount += couponValue.toDouble().div(100) * items[j].amount.toDouble()
                                }
                                calculatedDiscount = "" + itemsDiscount
                            }
                        }
                    })
                }
            }
        } else {
            if (selectedType == discountType) {
                // A flat coupon on ALL is multiplied by the number of cart rows, so 50 with 3 rows
                // gives "150.0".
                calculatedDiscount = "" + couponValue.toDouble() * cartItems.size
            } else {
                for (i in cartItems.indices) {
                    eligibleAmount += couponValue.toDouble().div(100) * cartItems[i].amount.toDouble()
                }
                calculatedDiscount = "" + eligibleAmount
            }
        }
        ProductCartActivity.applyCoupon(this@couponDiscountCoroutine, couponResponse, calculatedDiscount, isDefaultCoupon)
    } catch (e: Exception) {
        // errors while calculating or applying the discount are ignored
    }
}
