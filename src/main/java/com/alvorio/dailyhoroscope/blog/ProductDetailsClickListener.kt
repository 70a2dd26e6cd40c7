/*
 * On a click, opens ProductDetails for the given sku, marked with source "free_report_buy", then
 * dismisses the dialog. Any exception, such as from a null page or dialog, is printed and
 * swallowed, which leaves the dialog open.
 */
package com.alvorio.dailyhoroscope.blog

import android.app.Dialog
import android.content.Intent
import android.view.View
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductDetails

class ProductDetailsClickListener(
    private val dialog: Dialog?,
    private val page: BlogDetailsPage?,
    private val sku: String?
) :View.OnClickListener {

    override fun onClick(v: View) {

        try {
            val intent = Intent(page!!, ProductDetails::class.java)
            intent.putExtra("source", "free_report_buy")
            intent.putExtra("sku", sku)
            // Sku "LI" gets the fixed screen name "product_promotion_video"; every other sku, null
            // included, is sent as its own screen name.
            if (sku == "LI") {
                intent.putExtra("screen_name", "product_promotion_video")
            } else {
                intent.putExtra("screen_name", sku)
            }
            page.startActivity(intent)
            dialog!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
