/*
 * Acts as a function object: on a SUCCESS resource it casts the data to String and passes it to
 * handleCouponError with code 505. Other statuses are ignored.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

class ProductCartResourceHandler(
    private val activity: ProductCartActivity
) : (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                activity.handleCouponError(
                    505,
                    resource.data as String, ""
                )
            }
            else -> {}
        }
    }
}
