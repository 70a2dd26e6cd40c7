/*
 * Works out the discount a coupon gives on the cart and passes it as a string to
 * CartActivity.applyCoupon. A coupon whose sku is "ALL" is computed at once from cartItems. A
 * coupon naming one sku or a comma-separated list is computed from the matching rows that
 * cartViewModel.itemsFor observers deliver, and those observers are tied to the activity's
 * lifecycle. The discountType chooses between a flat amount per row and a percentage of each row's
 * amount. The observed flag decides whether the direct apply call at the end still runs.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.phaseII.model.ActiveCouponResponse
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.presenter.StaticMethods

class CouponDiscountCalculator(
    private val activity: CartActivity,
    private val discountType: String,
    private val response: ActiveCouponResponse,
    private val flag: Boolean
) {
    fun calculate() {
        try {
            // An empty cart skips all of the work, and applyCoupon is not called at all.
            if (activity.cartItems.size > 0) {
                var discountAmount = ""
                var amt = ""
                // A sku coupon's amount comes from the cart rows the observers deliver later, so
                // each delivery applies the coupon; the call at the end is for the other cases.
                var observed = false
                // Only the amountDiscount type uses offer_value as it stands; every other type
                // passes it through StaticMethods.getPaymentAmount first.
                discountAmount = if (discountType == activity.amountDiscount) {
                    response.offer_value
                } else {
                    StaticMethods.getPaymentAmount(
                        activity,
                        response.offer_value
                    )
                }
                if (response.sku == "ALL") {
                    // With percentDiscount the value is a flat amount per row: an offer of 50 over
                    // 3 rows gives "150.0". Otherwise it is a percentage of each row: an offer of
                    // 10 on rows of 200 and 300 gives 20 + 30 = "50.0".
                    amt = if (discountType == activity.percentDiscount) {
                        (discountAmount.toDouble() * activity.cartItems.size).toString()
                    } else {
                        var tmpDiscount = 0.0
                        for (i in 0 until activity.cartItems.size) {
                            tmpDiscount += (discountAmount.toDouble() / 100) *
                                    activity.cartItems[i].amount.toDouble()
                        }
                        tmpDiscount.toString()
                    }
                } else if (response.sku.contains(",")) {
                    // Every observer registered in this loop shares tmpDiscount. Each SUCCESS adds
                    // that sku's rows to the running total and applies the coupon with the total
                    // so far.
                    var tmpDiscount = 0.0
                    // The pieces from split are not trimmed before the skuList check, and any
                    // piece not in skuList gets no observer.
                    for (sku in response.sku.split(",")) {
                        if (activity.skuList.contains(sku)) {
                            observed = true
                            activity.cartViewModel.itemsFor(sku)
                                .observe(activity,
                                    CartObserverAdapter { resource ->
                                        when (resource.status) {
                                            Status.SUCCESS -> {
                                                // The data!! call throws a NullPointerException if a
                                                // SUCCESS resource carries no data.
                                                resource.data!!.let { items ->

                                                    if (discountType == activity.percentDiscount) {
                                                        tmpDiscount += discountAmount.toDouble() * items.size
                                                    } else {
                                                        for (item in items) {
                                                            tmpDiscount += (discountAmount.toDouble() / 100) *
                                                                    item.amount.toDouble()
                                                        }
                                                    }
                                                }.also {
                                                    amt = tmpDiscount.toString()
                                                    CartActivity.applyCoupon(activity, response, amt, flag)
                                                }
                                            }
                                            else -> {}
                                        }
                                    })
                        }
                    }
                } else {
                    if (activity.skuList.contains(response.sku)) {
                        observed = true
                        activity.cartViewModel.itemsFor(response.sku)
                            .observe(activity,
                                CartObserverAdapter { resource ->
                                    when (resource.status) {
                                        Status.SUCCESS -> {
                                            resource.data!!.let { items ->

                                                if (discountType == activity.percentDiscount) {
                                                    // Unlike the list branch, amt is replaced here
                                                    // rather than added to, so each delivery applies the
                                                    // discount for the latest rows only.
                                                    amt = (discountAmount.toDouble() * items.size).toString()
                                                } else {
                                                    var tmpDiscount = 0.0
                                                    for (item in items) {
                                                        tmpDiscount += (discountAmount.toDouble() / 100) *
                                                                item.amount.toDouble()
                                                    }
                                                    amt = tmpDiscount.toString()
                                                }
                                            }
                                            CartActivity.applyCoupon(activity, response, amt, flag)
                                        }
                                        else -> {}
                                    }
                                })
                    }
                }
                // This call is reached without observers for "ALL", or when no named sku is in
                // skuList; in the second case amt still holds its initial value.
                if (!observed) CartActivity.applyCoupon(activity, response, amt, flag)
            }
        } catch (e: Exception) {
        }
    }
}
