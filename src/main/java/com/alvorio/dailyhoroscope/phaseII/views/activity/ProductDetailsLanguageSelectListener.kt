/*
 * Applies a language picked in a dialog to the ProductDetails screen: it closes the dialog, flags
 * the language as changed and shows the chosen name.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.app.AlertDialog
import android.view.View
import android.widget.AdapterView
import com.alvorio.dailyhoroscope.phaseII.utils.AppUtils

/**
 * Listener for language selection in a dialog.
 */
class ProductDetailsLanguageSelectListener(
    private val dialog: AlertDialog,
    private val productDetails: ProductDetails
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        dialog.dismiss()
        productDetails.languageChanged = true
        // The clicked position indexes availableLanguages directly, so the dialog's item order
        // must match that list. A null anywhere in the chain, or a non-String entry, makes the
        // cast throw.
        val lang = productDetails.productResponse?.product_details?.availableLanguages?.get(position) as String

        productDetails.pricingBinding!!.txtLanguageName.text = lang
        // Only SKU "LI" recomputes the page label for the new language.
        if (productDetails.sku == "LI") {
            productDetails.pricingBinding!!.txtPages.text = AppUtils.getPagesLabel(productDetails, lang)
        }
    }
}
