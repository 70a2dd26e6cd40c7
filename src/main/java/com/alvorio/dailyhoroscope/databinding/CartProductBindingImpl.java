package com.alvorio.dailyhoroscope.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alvorio.dailyhoroscope.model.CartDataModel;
import com.alvorio.dailyhoroscope.phaseII.utils.BindingAdapterKt;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ProductCartViewModel;
import com.alvorio.freehoroscope.astrology.R;

/**
 * Like CartProductItemBinding but without the recycler view; it also binds the report language
 * into nameText and the profile name into timeText.
 */
public final class CartProductBindingImpl extends CartProductBinding  {

    /**
     * Slots 9–14 only; slots 0–8 are not listed here and hold the root, the product image and
     * seven text views.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.product_head, 9);
        sViewsWithIds.put(R.id.layout_profile, 10);
        sViewsWithIds.put(R.id.txt_profile_head, 11);
        sViewsWithIds.put(R.id.img_name_edit, 12);
        sViewsWithIds.put(R.id.img_lang_edit, 13);
        sViewsWithIds.put(R.id.img_close, 14);
    }
    // views
    public final FrameLayout mboundView0;
    public final TextView mboundView2;
    public final TextView mboundView3;
    public final TextView mboundView4;
    public final TextView mboundView5;
    public final TextView mboundView6;

    /**
     * Dirty bits: 0x1 cartData changed, 0x2 productCart changed, 0x4 initial pass pending.
     */
    public long dirtyFlags;

    public CartProductBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 slots, indices 0–14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private CartProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows CartProductBinding: imgClose 14, imgLangEdit 13, imgNameEdit 12,
        // imageThird 1, nameText 8, timeText 7.
        super(bindingComponent, root, (ImageView) bindings[14], (ImageView) bindings[13], (ImageView) bindings[12],
                (ImageView) bindings[1],
                (TextView) bindings[8],
                (TextView) bindings[7]);
        this.dirtyFlags = -1L;
        // views that are not kept are still cast to their layout types
        LinearLayout layoutProfile = (LinearLayout) bindings[10];
        LinearLayout productHead = (LinearLayout) bindings[9];
        TextView profileHeadText = (TextView) bindings[11];
        this.imageThird.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.nameText.setTag(null);
        this.timeText.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            // Ensures the first executeBindings() runs all three blocks, since 0x4 falls inside
            // both 0x5 and 0x7.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setProductCart(ProductCartViewModel ProductCart) {
        this.mProductCart = ProductCart;
        synchronized(this) {
            // Only the prices read productCart, so this bit rebinds just those two fields.
            dirtyFlags |= 0x2L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void setCartData(CartDataModel CartData) {
        this.mCartData = CartData;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so a setter racing this pass is picked up next
            // time rather than lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final CartDataModel CartData = mCartData;
        final ProductCartViewModel ProductCart = mProductCart;
        java.lang.String productCartCurrency = null;
        java.lang.String cartDataTimestamp = null;
        java.lang.String cartDataProductName = null;

        // Example: setCartData alone gives 0x1; 0x1 & 0x5 and 0x1 & 0x7 are both nonzero, so every
        // field is rebound.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                if (CartData != null) {
                    // read cartData.timestamp
                    cartDataTimestamp = CartData.getTimestamp();
                    // read cartData.productName
                    cartDataProductName = CartData.getProductName();
                }
            }
            // Currency is read whenever any bit is set, because the price calls below need it even
            // when only CartData changed.
            if (ProductCart != null) {
                productCartCurrency = ProductCart.currency;
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapterKt.setProductImage(this.imageThird, CartData);
            TextViewBindingAdapter.setText(this.mboundView2, cartDataProductName);
            BindingAdapterKt.setAddedDate(this.mboundView3, cartDataTimestamp);
            BindingAdapterKt.setDiscountPercent(this.mboundView5, CartData);
            // Here nameText shows the report language and timeText the profile name; the field
            // names do not describe their content.
            BindingAdapterKt.setReportLanguage(this.nameText, CartData);
            BindingAdapterKt.setProfileName(this.timeText, CartData);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Prices depend on both CartData and currency, hence the 0x7 mask.
            BindingAdapterKt.setStrikePrice(this.mboundView4, CartData, productCartCurrency);
            BindingAdapterKt.setDiscountedPrice(this.mboundView6, CartData, productCartCurrency);
        }
    }
}
