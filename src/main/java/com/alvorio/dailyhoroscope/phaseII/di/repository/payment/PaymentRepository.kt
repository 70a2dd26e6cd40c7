/*
 * Declares one entry point per payment channel. Each takes the launching activity, an item name
 * and an amount, and Google Pay also takes a description and a device id.
 */
package com.alvorio.dailyhoroscope.phaseII.di.repository.payment

import android.app.Activity
import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity

interface PaymentRepository {
    fun payWithUpi(activity: BaseActivity, itemName: String, amount: String)
    fun payWithPhonePe(activity: com.alvorio.dailyhoroscope.phaseII.views.activity.CheckoutActivity, itemName: String, amount: String)
    fun payWithGooglePay(activity: Activity, itemName: String, itemDescription: String, amount: String, deviceId: String)
    fun payWithPaytm(activity: BaseActivity, itemName: String, amount: String, isCallCenter: Boolean)
    fun payWithRazorpay(activity: Activity, itemName: String, amount: String)
}
