/*
 * Measures uptime between startTime and stopTime: run reposts itself with no delay, refreshing the
 * elapsed fields on the handler's thread until stopTime removes it. stopTime returns
 * minutes:seconds:milliseconds and clears every counter, so 83,456 ms gives 1:23:456 and the next
 * start begins at zero.
 */
package com.alvorio.dailyhoroscope.view.helper

import android.os.Handler
import android.os.SystemClock

class Timer(private val timeHandler: Handler) : Runnable {
    private var startTime = 0L
    var timeInMilliseconds = 0L
    var timeSwapBuff = 0L
    var updatedTime = 0L

    override fun run() {
        timeInMilliseconds = SystemClock.uptimeMillis() - startTime
        updatedTime = timeSwapBuff + timeInMilliseconds
        timeHandler.postDelayed(this, 0)
    }

    fun startTime() {
        startTime = SystemClock.uptimeMillis()
        timeHandler.postDelayed(this, 0)
    }

    fun stopTime(): String {
        // The result uses the elapsed time from the last run, not the exact moment of this call.
        timeSwapBuff += timeInMilliseconds
        val secs = (timeSwapBuff / 1000).toInt()
        val mins = secs / 60
        val seconds = secs % 60
        val milliseconds = (updatedTime % 1000).toInt()
        val timer = "$mins" + ":" + String.format(
            "%02d",
            seconds
        ) + ":" + String.format("%03d", milliseconds)
        timeHandler.removeCallbacks(this)
        startTime = 0L
        timeInMilliseconds = 0L
        timeSwapBuff = 0L
        updatedTime = 0L
        return timer
    }

}
