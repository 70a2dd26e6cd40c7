/*
 * Resource callback for CartActivity that replaces responseItems with the payload, but only on
 * SUCCESS; other statuses leave it untouched.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

class CartActivityResourceHandler(private val activity: CartActivity) : (Resource<*>) -> Unit {
    override operator fun invoke(response: Resource<*>) {
        when (response.status) {
            Status.SUCCESS -> {
                // Null data sets responseItems to null.
                activity.responseItems = response.data as ArrayList<*>?
            }
            else -> {}
        }
    }
}
