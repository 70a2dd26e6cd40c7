/*
 * Declares the data-binding base for a product cart item: a RecyclerView, three images and a
 * title, plus a ProductCartViewModel and a CartDataModel. It has no inflate method, so an instance
 * is made through a concrete subclass's constructor, and the two abstract setters are how that
 * subclass receives its values.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.model.CartDataModel;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ProductCartViewModel;

public abstract class ProductCartBinding2 extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ImageView imageFirst;
    @NonNull
    public final ImageView imageSecond;
    public ProductCartViewModel mViewModel;
    public CartDataModel mCartData;
    @NonNull
    public final ImageView imageThird;
    @NonNull
    public final TextView titleText;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The views are positional and three of them are ImageView, so their order decides which field
     * gets which image.
     */
    public ProductCartBinding2(Object _bindingComponent, View _root,
                               RecyclerView recyclerView, ImageView imageFirst, ImageView imageSecond,
                               ImageView imageThird, TextView titleText) {
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.titleText = titleText;
    }

    public abstract void setViewModel(@Nullable ProductCartViewModel viewModel);

    public abstract void setCartData(@Nullable CartDataModel cartData);
}
