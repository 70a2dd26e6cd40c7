/*
 * On a successful Resource, swaps the adapter item at the given position for the first entry of
 * the returned cart list, redraws only that row and hides the progress bar. Any other status
 * leaves the list and the progress bar as they were.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import com.alvorio.dailyhoroscope.model.CartDataModel
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

class CartItemRefreshCallback(
    private val activity: ProductCartActivity,
    private val position: Int
) : (Any?) -> Unit
{
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val listResource = value as Resource<*>
        if (listResource.status == Status.SUCCESS) {
            val list = listResource.data as List<CartDataModel>
            // Removing and then inserting at the same index keeps the list size and every other
            // item's index, so a single notifyItemChanged is enough.
            activity.productAdapter.items.removeAt(position)
            activity.productAdapter.items.add(position, list[0])
            activity.productAdapter.notifyItemChanged(position)
            activity.binding!!.progressBar.visibility = View.GONE
        }
    }
}
