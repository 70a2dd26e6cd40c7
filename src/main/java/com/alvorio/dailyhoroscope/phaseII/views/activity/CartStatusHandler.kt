/*
 * Reacts to a cart-loading Resource for CartActivity. Success stores the items and subscribes once
 * to cart action results to show their messages. Error launches the referral email fetch. Other
 * statuses are ignored.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import androidx.lifecycle.lifecycleScope
import com.alvorio.dailyhoroscope.model.CartDataModel
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CartStatusHandler(private val activity: CartActivity) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // A value that is not a Resource throws ClassCastException here.
        val it = p1 as Resource<*>
        when (it.status) {
            Status.SUCCESS -> {
                // cartItems is replaced on every success, even after the observer already exists.
                // The list cast is unchecked per element.
                activity.cartItems = it.data as MutableList<CartDataModel>
                // The first success adds an observer on cartLiveData, tied to the activity's
                // lifecycle.
                if (activity.cartViewModel.cartLiveData().hasObservers()) return
                activity.cartViewModel.cartLiveData().observe(activity) { event ->
                    when (event.status) {
                        Status.SUCCESS -> {
                            CartActivity.showMessage(
                                activity,
                                event.data as String
                            )
                        }

                        // An error event shows an empty string, not any text carried by the event.
                        Status.ERROR -> {
                            CartActivity.showMessage(
                                activity, ""
                            )
                        }

                        else -> {}
                    }
                }
            }

            Status.ERROR -> {
                // lifecycleScope cancels this coroutine when the activity is destroyed, and the
                // fetch runs on the main dispatcher.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    ReferralEmailFetcher(activity)()
                }
            }

            else -> {}
        }
    }
}
