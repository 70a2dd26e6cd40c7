/*
 * On SUCCESS it replaces the combo details' eligibleItems with the received list, including null
 * when there is no data; other statuses keep the previous value.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

class ComboProductListHandler(private val details: ComboProductDetails) : (Resource<List<Any?>?>) -> Unit {
    override fun invoke(it: Resource<List<Any?>?>) {
        when (it.status) {
            Status.SUCCESS -> {
                val value = it.data
                details.eligibleItems = value as List<Nothing?>?
            }

            else -> {}
        }
    }
}
