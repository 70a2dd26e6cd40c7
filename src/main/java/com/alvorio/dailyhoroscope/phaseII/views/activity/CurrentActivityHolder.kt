package com.alvorio.dailyhoroscope.phaseII.views.activity

/**
 * The combo product page last created, kept for its helpers. Null until one starts.
 */
object CurrentActivityHolder {
    @JvmField
    var activity: ComboProductDetails? = null

    @JvmStatic
    fun setCurrentActivity(activity: ComboProductDetails) {
        this.activity = activity
    }
}
