/*
 * Fills a cart product row of 15 mapped views from a CartDataModel and a ProductCartViewModel held
 * in CartProductBinding fields. The setters record which value changed in mDirtyFlags and request
 * a rebind. executeBindings consumes those flags under the lock and chooses between the cart-only
 * views and the price views. Bit 1 marks the cart, bit 2 the view model and bit 4 a full refresh
 * from the constructor or invalidateAll.
 */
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

public final class ProductCartItemBindingImpl extends CartProductBinding {

    /**
     * mapBindings locates slots 9 to 14 through these view ids and the rest, 0 to 8, through
     * binding tags; 15 slots are requested so index 14 fits.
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

    public final FrameLayout containerLayout;
    public final TextView productNameText;
    public final TextView timestampText;
    public final TextView strikePriceText;
    public final TextView discountPercentText;
    public final TextView discountedPriceText;
    public long mDirtyFlags = -1L;

    public ProductCartItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 15, null, sViewsWithIds));
    }

    private ProductCartItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] os) {
        // The base class receives image views from slots 14, 13, 12 and 1 and text views from
        // slots 8 and 7; this class keeps slot 0 and slots 2 to 6.
        super(bindingComponent, view, (ImageView) os[14], (ImageView) os[13], (ImageView) os[12], (ImageView) os[1], (TextView) os[8], (TextView) os[7]);
        LinearLayout layout = (LinearLayout) os[10];
        LinearLayout layout2 = (LinearLayout) os[9];
        TextView view2 = (TextView) os[11];
        // Each bound view's tag is cleared once mapBindings has used it to find the view.
        this.imageThird.setTag(null);
        FrameLayout layout3 = (FrameLayout) os[0];
        this.containerLayout = layout3;
        layout3.setTag(null);
        this.productNameText = (TextView) os[2];
        this.productNameText.setTag(null);
        this.timestampText = (TextView) os[3];
        this.timestampText.setTag(null);
        this.strikePriceText = (TextView) os[4];
        this.strikePriceText.setTag(null);
        this.discountPercentText = (TextView) os[5];
        this.discountPercentText.setTag(null);
        this.discountedPriceText = (TextView) os[6];
        this.discountedPriceText.setTag(null);
        this.nameText.setTag(null);
        this.timeText.setTag(null);
        // Stores this binding on the root view under the data-binding tag id.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        String productName;
        String timestamp;
        String currency;
        synchronized (this) {
            // The copy and reset happen together, so a setter called mid-pass is not lost but
            // leaves a bit for the next pass.
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        CartDataModel cartDataModel = this.mCartData;
        ProductCartViewModel productCartViewModel = this.mProductCart;
        long cartOrViewModelDirty = 7L & flags;
        if (cartOrViewModelDirty != 0L) {
            // Mask 5 selects cart or full refresh; with only the view model set (flags 2), 2 & 5 =
            // 0, and the cart getters are skipped.
            if ((flags & 5L) != 0L) {
                if (cartDataModel != null) {
                    timestamp = cartDataModel.getTimestamp();
                    productName = cartDataModel.getProductName();
                } else {
                    productName = null;
                    timestamp = null;
                }
            } else {
                productName = null;
                timestamp = null;
            }
            if (productCartViewModel != null) {
                currency = productCartViewModel.currency;
            } else {
                currency = null;
            }
        } else {
            currency = null;
            productName = null;
            timestamp = null;
        }
        // The image, name, date, discount percent, report language (into nameText) and profile
        // name (into timeText) depend on the cart alone, and a null cart is passed through
        // unchanged.
        if ((flags & 5L) != 0L) {
            BindingAdapterKt.setProductImage(this.imageThird, cartDataModel);
            TextViewBindingAdapter.setText(this.productNameText, productName);
            BindingAdapterKt.setAddedDate(this.timestampText, timestamp);
            BindingAdapterKt.setDiscountPercent(this.discountPercentText, cartDataModel);
            BindingAdapterKt.setReportLanguage(this.nameText, cartDataModel);
            BindingAdapterKt.setProfileName(this.timeText, cartDataModel);
        }
        // Strike and discounted prices combine cart and currency, so a change to either, or a full
        // refresh, redraws them.
        if (cartOrViewModelDirty != 0L) {
            BindingAdapterKt.setStrikePrice(this.strikePriceText, cartDataModel, currency);
            BindingAdapterKt.setDiscountedPrice(this.discountedPriceText, cartDataModel, currency);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings clears the flags.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void setProductCart(ProductCartViewModel productCartViewModel) {
        this.mProductCart = productCartViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyChange();
        this.requestRebind();
    }

    @Override
    public final void setCartData(CartDataModel cartDataModel) {
        // The cart is assigned before bit 1 is raised, so the pass that sees the bit reads it.
        this.mCartData = cartDataModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyChange();
        this.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 4, which both masks include, so the next pass redraws every
            // view.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    // The app declares no binding variables (no BR ids); values come in through the typed setters.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    // No observable field is registered, so no field change is ever reported here.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
