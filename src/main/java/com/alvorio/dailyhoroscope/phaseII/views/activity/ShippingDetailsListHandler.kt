package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

/**
 * On SUCCESS the data replaces selectedIds (no data gives an empty list). Other statuses leave it
 * untouched.
 */
class ShippingDetailsListHandler(private val activity: ShippingDetailsActivity) : (Resource<ArrayList<String?>>) -> Unit {
    override fun invoke(it: Resource<ArrayList<String?>>) {
        when (it.status) {
            Status.SUCCESS -> {
                val shippingList = it.data
                activity.selectedIds = ArrayList(shippingList?.filterNotNull() ?: emptyList())
            }

            else -> {}
        }
    }
}
