package com.alvorio.dailyhoroscope.phaseII.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import com.alvorio.dailyhoroscope.phaseII.di.repository.payment.CheckoutRepository

/**
 * The view model of the coupon screens; ViewModelCImpl builds it with the cart's repository.
 */
class CouponViewModel(
    val context: Context,
    val checkoutRepository: CheckoutRepository
) : ViewModel(), LifecycleObserver
