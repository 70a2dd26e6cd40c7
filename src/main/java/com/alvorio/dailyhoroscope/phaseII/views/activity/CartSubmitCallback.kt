/*
 * Ignores the resource result and, whenever invoked, submits the cart with the two modes fixed at
 * construction.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.phaseII.utils.Resource

class CartSubmitCallback(val activity: CartActivity, val payMode: String, val paymentMode: String) : Function1<Resource<*>, Unit> {
    override fun invoke(result: Resource<*>) {
        activity.submitCart(payMode, paymentMode)
    }
}
