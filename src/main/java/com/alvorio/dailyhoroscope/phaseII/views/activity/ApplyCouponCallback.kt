/*
 * On a successful Resource, takes the amount of the first cart entry, stores it in the shared
 * ObjectRef so the caller can read it later, and passes it to ProductCartActivity.applyCoupon with
 * the coupon response and cashback flag. Any other status is ignored and leaves the ref unchanged.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.model.CartDataModel
import com.alvorio.dailyhoroscope.phaseII.model.ActiveCouponResponse
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import kotlin.jvm.internal.Ref

class ApplyCouponCallback(
    private val amountRef: Ref.ObjectRef<String?>,
    private val activity: ProductCartActivity,
    private val response: ActiveCouponResponse,
    private val cashbackChecked: Boolean
) : (Any?) -> Unit
{
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val resource = value as Resource<*>
        if (resource.status == Status.SUCCESS) {
            val list = resource.data as List<CartDataModel>
            // Expects at least one entry, because list[0] on an empty list throws.
            val amount = list[0].amount
            amountRef.element = amount
            activity.applyCoupon(response, amount, cashbackChecked)
        }
    }
}
