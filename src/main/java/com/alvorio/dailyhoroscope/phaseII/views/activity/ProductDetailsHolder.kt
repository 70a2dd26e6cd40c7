package com.alvorio.dailyhoroscope.phaseII.views.activity

/**
 * The product screens last created (the product page and the CMLT page), kept for their helpers.
 * Null until such a screen starts.
 */
object ProductDetailsHolder {
    @JvmField
    var activity: ProductDetails? = null

    @JvmField
    var progressItem: CMLTProductDetails? = null
}
