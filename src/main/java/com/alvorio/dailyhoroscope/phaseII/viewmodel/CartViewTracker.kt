/*
 * Reports a cart view. It builds the product list once and sends it, with the item count, total
 * and currency, to two tracker helpers. It then starts a purchase event job on the IO dispatcher
 * with a comma-joined list of product names.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.model.CartDataModel
import com.alvorio.dailyhoroscope.view.helper.BranchEventTracker
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CartViewTracker(
    private val cartEntries: List<CartDataModel>,
    private val viewModel: ProductCartViewModel,
    private val amount: Double,
    private val currency: String,
    private val screen: String
) {

    suspend operator fun invoke(){
        val value = viewModel.context
        val totalitems = cartEntries.size.toString()

        val products = viewModel.buildProductList(cartEntries)

        val itemList = products.toString()
        val totalCartValue = amount.toString()
        BranchEventTracker.viewCartEvent(value, itemList, totalCartValue, totalitems, currency)

        var formatedProducts = ""

        // Joins product names with commas and no trailing comma, so Gem and Report become
        // "Gem,Report".
        products.indices.forEach {
            val productName = products[it]["product"].toString()
            if (it != products.size - 1)
                formatedProducts += "$productName,"
            else
                formatedProducts += productName
        }

        // Product names are capped at 100 characters
        val length = formatedProducts.length
        // The cap applies after joining, so the last name can be cut partway.
        formatedProducts =
            formatedProducts.substring(0, if (length > 100) 100 else length)
        MoEngageEventTracker.trackCartView(value, itemList, totalCartValue, totalitems, currency)

        val event = FirebaseTracker.MCA_VISIT
        // The job is stored on the view model and not awaited, so invoke returns before
        // runCartPurchaseEvent finishes. A later launch replaces the stored job.
        viewModel.job = CoroutineScope(Dispatchers.IO).launch {
            runCartPurchaseEvent(amount, viewModel, formatedProducts, screen, event)
        }
    }

}
