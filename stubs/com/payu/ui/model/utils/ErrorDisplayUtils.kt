/*
 * Stand-in for PayU Checkout Pro's UI (not served here): its error banner, which has no layout
 * here; the error goes to the log with the activity it was meant for.
 */
package com.payu.ui.model.utils

import android.app.Activity
import android.util.Log

object ErrorDisplayUtils {
    fun showError(message: String?, iconRes: Int, activity: Activity?) {
        Log.w("PayU", "error on ${activity?.javaClass?.simpleName}: $message")
    }
}
