/*
 * Abstract data-binding base for a cart row: it keeps the root layout and the price, status and
 * product-name text views, plus the two values a subclass binds into them through the abstract
 * setters.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alvorio.dailyhoroscope.model.CartDataModel;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ProductCartViewModel;

public abstract class CartItemBinding extends ViewDataBinding {

    /**
     * Passed to ViewDataBinding as the number of locally observed fields; 0 means no observable is
     * tracked, so changes reach the views only through the setters.
     */
    public static final int DEFAULT_ID = 0;

    public CartDataModel cartData;
    public ProductCartViewModel viewModel;
    public final LinearLayout rootLayout;
    public final TextView priceText;
    public final TextView statusText;
    public final TextView productNameText;

    public CartItemBinding(Object obj, View view, LinearLayout layout,
            TextView priceText, TextView statusText, TextView productName) {
        super(obj, view, DEFAULT_ID);
        this.rootLayout = layout;
        this.priceText = priceText;
        this.statusText = statusText;
        this.productNameText = productName;
    }

    public abstract void setCartData(CartDataModel cart);

    public abstract void setViewModel(ProductCartViewModel viewModel);
}
