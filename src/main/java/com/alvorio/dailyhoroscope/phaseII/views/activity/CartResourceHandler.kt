/*
 * Handles a string result for the cart screen by passing the value to showMessage with code 505;
 * any other status does nothing.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

internal class CartResourceHandler(private val cartActivity: CartActivity) : (Resource<String>) -> Unit {
    override fun invoke(resource: Resource<String>) {
        when (resource.status) {
            Status.SUCCESS -> {
                val value = resource.data
                // A SUCCESS whose data is null throws here because of the !!.
                cartActivity.showMessage(505, value!!, "")
            }
            else -> {}
        }
    }

}
