package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

/**
 * On SUCCESS the data replaces selectedIds, including null. Other statuses leave it untouched.
 */
class ShippingDetailsListHandler(private val activity: ShippingDetailsActivity) : (Resource<ArrayList<Any?>?>) -> Unit {
    override fun invoke(it: Resource<ArrayList<Any?>?>) {
        when (it.status) {
            Status.SUCCESS -> {
                val shippingList = it.data
                activity.selectedIds = shippingList
            }

            else -> {}
        }
    }
}
