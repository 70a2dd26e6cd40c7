package com.alvorio.dailyhoroscope.phaseII.model

import android.graphics.drawable.Drawable

/**
 * One row of the payment options list: the payment gateway id ("razorPay", "upi", "googlePay" ...),
 * its icon, title and description. Several rows share an id.
 */
class PaymentOptionResponse(
    paymentMethod: String,
    drawable: Drawable?,
    val title: String,
    val description: String
) {
    val id: String = paymentMethod
    val img: Drawable? = drawable

    companion object {
        // CheckoutViewModel builds the same row naming the values gateway, icon and name.
        operator fun invoke(gateway: String, icon: Drawable?, name: String, description: String) =
            PaymentOptionResponse(gateway, icon, name, description)
    }
}
