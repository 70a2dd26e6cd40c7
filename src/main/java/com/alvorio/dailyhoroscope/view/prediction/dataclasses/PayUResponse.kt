package com.alvorio.dailyhoroscope.view.prediction.dataclasses

/**
 * The result map PayU hands to a successful checkout, kept on the gateway. A field because the
 * Java listener assigns it directly.
 */
class PayUResponse {
    @JvmField
    var response: HashMap<*, *>? = null
}
