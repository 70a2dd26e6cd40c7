/*
 * Abstract data-binding base for a cart row: it holds the row's views plus two bound values, a
 * CartDataModel and a ProductCartViewModel, and leaves their setters to CartProductBindingImpl,
 * which stores them and schedules a rebind.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alvorio.dailyhoroscope.model.CartDataModel;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ProductCartViewModel;

public abstract class CartProductBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;

    public CartDataModel mCartData;

    public ProductCartViewModel mProductCart;

    public final TextView nameText;

    public final ImageView imgClose;

    public final ImageView imgLangEdit;

    public final ImageView imgNameEdit;

    public final ImageView imageThird;

    public final TextView timeText;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * Arguments are positional and the subclass fills them from fixed binding slots (14, 13, 12,
     * 1, 8, 7), so reordering same-typed parameters would silently wire the wrong views.
     */
    public CartProductBinding(Object _bindingComponent, View _root, ImageView imgClose, ImageView imgLangEdit, ImageView imgNameEdit, ImageView imageThird, TextView nameText, TextView timeText) {
        // The 0 declares no observable local fields, so changes inside the bound objects never
        // start a rebind on their own; only the setters do.
        super(_bindingComponent, _root, 0);
        this.imgClose = imgClose;
        this.imgLangEdit = imgLangEdit;
        this.imgNameEdit = imgNameEdit;
        this.imageThird = imageThird;
        this.nameText = nameText;
        this.timeText = timeText;
    }

    public abstract void setProductCart(ProductCartViewModel productCart);

    public abstract void setCartData(CartDataModel cartData);
}
