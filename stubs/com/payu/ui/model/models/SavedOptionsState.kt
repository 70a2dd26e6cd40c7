/*
 * Stand-in for PayU Checkout Pro's UI (not served here): the user's saved payment options, and
 * whether they are locked until the user verifies the phone number.
 */
package com.payu.ui.model.models

import com.payu.base.models.PaymentMode

class SavedOptionsState(val paymentModes: ArrayList<PaymentMode>?, val isLocked: Boolean)
