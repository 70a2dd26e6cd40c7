/*
 * Receives SMS Retriever broadcasts and passes either a one-time code or a timeout to a callback.
 * The owner must set the callback before the broadcast arrives. On success, the message has its
 * "<#> " markers removed and trailing blank lines dropped, and the first line is searched for six
 * digits.
 */
package com.alvorio.module.findastro.utilities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class MySMSBroadcastReceiver : BroadcastReceiver() {

    interface SmsCallback {
        fun onCodeReceived(otp: String)
        fun onTimeout()
    }

    /**
     * While this is null, successful and timed-out broadcasts are both ignored.
     */
    var callback: SmsCallback? = null

    override fun onReceive(context: Context?, intent: Intent) {
        try {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {

                val extras = intent.extras
                if (extras != null && extras.containsKey(SmsRetriever.EXTRA_STATUS)) {

                    val status = extras[SmsRetriever.EXTRA_STATUS] as Status

                    // Status codes other than SUCCESS and TIMEOUT trigger no callback.
                    when (status.statusCode) {
                        CommonStatusCodes.SUCCESS -> {

                            val message = extras[SmsRetriever.EXTRA_SMS_MESSAGE] as String

                            callback?.apply {

                                // Every "<#> " occurrence is removed before the message is split
                                // on newlines.
                                val lines = message.replace("<#> ", "").split("\n")

                                // Drop trailing empty lines; an all-empty message leaves no lines
                                val otpStringArray = lines.indexOfLast { it.isNotEmpty() }.let {
                                    if (it < 0)
                                        emptyList<String>()
                                    else
                                        lines.take(it + 1)
                                }

                                // The empty alternative lets the match start anywhere, so "Code
                                // 123456 is valid" yields "123456". An empty list makes the index
                                // throw, and the catch then skips both callbacks.
                                val matchResult = Regex("(|^)\\d{6}")
                                    .find(otpStringArray.toTypedArray()[0])

                                // With no six-digit run, the whole first line is passed on as the
                                // code.
                                val otp  = matchResult?.value?.trim() ?: otpStringArray.toTypedArray()[0]
                                onCodeReceived(otp)

                            }
                        }
                        CommonStatusCodes.TIMEOUT -> {
                            callback?.onTimeout()
                        }
                    }
                }
            }
        }
        catch (e:Exception){

        }


    }


}
