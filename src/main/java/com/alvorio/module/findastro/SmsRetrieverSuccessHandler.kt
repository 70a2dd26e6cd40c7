package com.alvorio.module.findastro

/**
 * Hears that the SMS retriever started for the portal's OTP login. Nothing follows from it here:
 * the code itself arrives through MySMSBroadcastReceiver.
 */
object SmsRetrieverSuccessHandler : (Any?) -> Unit {
    override fun invoke(result: Any?) {
    }
}
