/*
 * Binds a CartDataModel and a ProductCartViewModel into a cart product row whose 15 views are
 * mapped onto CartProductBinding. A setter saves its value, ORs in a dirty bit and schedules a
 * rebind. The next executeBindings reads and clears the bits under the lock and updates the
 * cart-only views, the price views or both. Bit 1 stands for the cart, bit 2 for the view model
 * and bit 4 for a full refresh set by the constructor and invalidateAll.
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

public final class ProductCartItemSecondBindingImpl extends CartProductBinding {

    /**
     * Ids for slots 9 to 14; mapBindings resolves slots 0 to 8 from binding tags, and the count of
     * 15 it gets must exceed the largest slot, 14.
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
    public final TextView statusText;
    public final TextView detailText;
    public final TextView actionText;
    public long dirtyFlags = -1L;

    public ProductCartItemSecondBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 15, null, sViewsWithIds));
    }

    private ProductCartItemSecondBindingImpl(DataBindingComponent bindingComponent, View view, Object[] os) {
        // Slots 14, 13, 12 and 1 (images) and 8 and 7 (texts) go to the base class, while slots 0
        // and 2 to 6 fill this class's fields.
        super(bindingComponent, view, 
            (ImageView) os[14],
            (ImageView) os[13],
            (ImageView) os[12],
            (ImageView) os[1],
            (TextView) os[8],
            (TextView) os[7]);
        
        LinearLayout layout = (LinearLayout) os[10];
        LinearLayout layout2 = (LinearLayout) os[9];
        TextView view2 = (TextView) os[11];
        // The binding tag used to locate the view is removed once the slot is filled.
        this.imageThird.setTag(null);
        FrameLayout layout3 = (FrameLayout) os[0];
        this.containerLayout = layout3;
        this.containerLayout.setTag(null);
        this.productNameText = (TextView) os[2];
        this.productNameText.setTag(null);
        this.timestampText = (TextView) os[3];
        this.timestampText.setTag(null);
        this.statusText = (TextView) os[4];
        this.statusText.setTag(null);
        this.detailText = (TextView) os[5];
        this.detailText.setTag(null);
        this.actionText = (TextView) os[6];
        this.actionText.setTag(null);
        this.nameText.setTag(null);
        this.timeText.setTag(null);
        // Lets data binding recover this binding from the root view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        String title;
        String timestamp;
        String currency;
        synchronized (this) {
            // Taking the flags and zeroing them inside one lock keeps a concurrent setter's bit
            // for the following pass.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        CartDataModel cartDataModel = this.mCartData;
        ProductCartViewModel productCartViewModel = this.mProductCart;
        long condition = 7L & flags;
        if (condition != 0L) {
            // Only bits 1 or 4 read the cart; flags 2 from setProductCart alone give 2 & 5 = 0,
            // leaving title and timestamp null and unused.
            if ((flags & 5L) != 0L) {
                if (cartDataModel != null) {
                    timestamp = cartDataModel.getTimestamp();
                    title = cartDataModel.getProductName();
                } else {
                    title = null;
                    timestamp = null;
                }
            } else {
                title = null;
                timestamp = null;
            }
            if (productCartViewModel != null) {
                currency = productCartViewModel.currency;
            } else {
                currency = null;
            }
        } else {
            title = null;
            timestamp = null;
            currency = null;
        }
        // Cart-only views: detailText gets the discount percent, nameText the report language and
        // timeText the profile name, each straight from the cart, which may be null.
        if ((flags & 5L) != 0L) {
            BindingAdapterKt.setProductImage(this.imageThird, cartDataModel);
            TextViewBindingAdapter.setText(this.productNameText, title);
            BindingAdapterKt.setAddedDate(this.timestampText, timestamp);
            BindingAdapterKt.setDiscountPercent(this.detailText, cartDataModel);
            BindingAdapterKt.setReportLanguage(this.nameText, cartDataModel);
            BindingAdapterKt.setProfileName(this.timeText, cartDataModel);
        }
        // statusText shows the strike price and actionText the discounted price; both need the
        // currency, so any dirty bit redraws them.
        if (condition != 0L) {
            BindingAdapterKt.setStrikePrice(this.statusText, cartDataModel, currency);
            BindingAdapterKt.setDiscountedPrice(this.actionText, cartDataModel, currency);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass, and again after any setter or
            // invalidateAll.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void setProductCart(ProductCartViewModel productCartViewModel) {
        this.mProductCart = productCartViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void setCartData(CartDataModel cartDataModel) {
        // Assigning before flagging ensures the pass that consumes bit 1 sees this cart.
        this.mCartData = cartDataModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with 4, inside both masks, so the next pass redraws everything.
            dirtyFlags = 4L;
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
