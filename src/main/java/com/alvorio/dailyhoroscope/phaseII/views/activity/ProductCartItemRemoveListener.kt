/*
 * Dialog confirm handler that removes one cart item. It asks the view model to remove it, then
 * drops the same position from the product adapter, the cart adapter's items and the activity's
 * cart list before refreshing the cart view.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.content.DialogInterface
import android.view.View
import com.alvorio.dailyhoroscope.model.CartDataModel
import com.alvorio.dailyhoroscope.phaseII.utils.RemoteConfigUtils

class ProductCartItemRemoveListener(
    private val activity: ProductCartActivity,
    val cartData: CartDataModel,
    private val position: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        try {
            // A null dialog throws here and the catch only prints it, so nothing is removed.
            dialog!!.dismiss()
            activity.binding.progressBar.visibility = View.VISIBLE
            activity.viewModel.removeCartItem(cartData)
            if (RemoteConfigUtils.getCmltVariant() == 1) {
                activity.productAdapter.removeItem(position)
            } else {
                if (activity.cartList[0].productSku == "CMLT") {
                    activity.productAdapter.removeItem(position)
                } else {
                    activity.productAdapter.removeItem(position)
                }
            }
            // position must index the same item in every list; an exception stops the remaining
            // steps and leaves the progress bar visible.
            activity.cartAdapter.items.removeAt(position)
            activity.cartList.removeAt(position)
            activity.updateCartView()
            activity.binding.progressBar.visibility = View.GONE
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }
}
