/*
 * On SUCCESS it copies the received variants into a new mutable list on details.userVarients, or
 * sets null when there is no data; other statuses keep the previous list.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

class ProductDetailsListHandler(private val details: ProductDetails) : (Resource<List<UserVarients>>) -> Unit {
    override fun invoke(it: Resource<List<UserVarients>>) {
        when (it.status) {
            Status.SUCCESS -> {
                val value = it.data
                details.userVarients = value?.toMutableList<UserVarients?>()
            }

            else -> {}
        }
    }
}
