/*
 * Stand-in for MoEngage rich notifications (not served here): whether the system draws its own
 * header around a custom notification view (the decorated style, Android 7 on).
 */
package com.moengage.richnotification.internal

import android.os.Build

object StyleSupport {
    fun isDecoratedStyleSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
}
