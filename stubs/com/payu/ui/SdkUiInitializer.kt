/*
 * Stand-in for PayU Checkout Pro's UI (not served here): the checkout the UI is showing, with the
 * payment's parameters. The stand-in checkout opens no UI, so there is none.
 */
package com.payu.ui

import com.payu.base.models.PayUPaymentParams

object SdkUiInitializer {
    class ApiLayer(val payUPaymentParams: PayUPaymentParams?)

    var apiLayer: ApiLayer? = null
}
