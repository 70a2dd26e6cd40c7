/*
 * Confirms removal of one cart item from a dialog. It shows the progress bar and starts a
 * background removal on the view model by product id and SKU. It then drops the item at the stored
 * position from the activity's cart list, its tracker and the totals adapter, refreshes the cart
 * view and hides the progress bar. All three lists are indexed by the same position, so they must
 * hold matching entries in the same order.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.DialogInterface;

import com.alvorio.dailyhoroscope.databinding.ContentLayoutBinding;
import com.alvorio.dailyhoroscope.model.CartDataModel;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ProductCartViewModel;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.RemoveCartItemLambda;
import com.alvorio.dailyhoroscope.phaseII.views.adapter.CartTotalAdapter;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class CartItemRemoveListener implements DialogInterface.OnClickListener {
    public final CartActivity activity;
    public final CartDataModel cartItem;
    public final int position;

    public CartItemRemoveListener(CartActivity cartActivity, CartDataModel cartDataModel, int i) {
        this.activity = cartActivity;
        this.cartItem = cartDataModel;
        this.position = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CartActivity.Companion companion = CartActivity.Companion;
        CartActivity cartActivity = this.activity;
        CartDataModel cartDataModel = this.cartItem;
        int i2 = this.position;
        try {
            // The dialog is closed first, so it is gone even if a later step throws.
            dialogInterface.dismiss();
            ContentLayoutBinding contentLayoutBinding = cartActivity.contentBinding;
            if (contentLayoutBinding == null) {
                contentLayoutBinding = null;
            }
            // 0 is View.VISIBLE.
            contentLayoutBinding.progressBar.setVisibility(0);
            ProductCartViewModel obtainViewModel = cartActivity.obtainViewModel();
            obtainViewModel.getClass();
            // Runs on the IO dispatcher in a new scope that is not tied to the activity. Its Job
            // is kept in removeJob, and the steps below do not wait for it to finish.
            obtainViewModel.removeJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RemoveCartItemLambda(obtainViewModel, cartDataModel.getProductId(), cartDataModel.getProductSku(), null));
            // The same index is used for cartItems and cartTracker. For example, position 2
            // removes the third entry of each.
            cartActivity.cartItems.remove(i2);
            cartActivity.cartTracker.removeItem(i2);
            CartTotalAdapter cartTotalAdapter = cartActivity.totalAdapter;
            ArrayList arrayList = cartTotalAdapter.items;
            arrayList.remove(i2);
            // notifyItemRemoved() animates the removed row. notifyItemRangeChanged() then rebinds
            // from that index using the new size. Removing index 1 of 4 rows gives (1, 3).
            cartTotalAdapter.notifyItemRemoved(i2);
            cartTotalAdapter.notifyItemRangeChanged(i2, arrayList.size());
            cartActivity.refreshCartView();
            ContentLayoutBinding contentLayoutBinding2 = cartActivity.contentBinding;
            if (contentLayoutBinding2 == null) {
                contentLayoutBinding2 = null;
            }
            // 8 is View.GONE. The bar is hidden as soon as local state is updated, before the
            // background removal completes.
            contentLayoutBinding2.progressBar.setVisibility(8);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
