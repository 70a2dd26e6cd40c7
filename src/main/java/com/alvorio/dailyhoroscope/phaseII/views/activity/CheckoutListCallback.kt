/*
 * On SUCCESS, stores the returned call-center list on the checkout activity and then starts
 * observing its payment data. Other statuses do nothing.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.view.callcenter.model.CallCenterItem

class CheckoutListCallback(val activity: CheckoutActivity) : Function1<Resource<*>, Unit> {
    override fun invoke(result: Resource<*>) {
        when (result.status) {
            Status.SUCCESS -> {
                activity.callCenterItems = result.data as MutableList<CallCenterItem>
                CheckoutActivity.observePaymentData(activity)
            }
            else -> {
            }
        }
    }
}
