/*
 * Binds a CartDataModel and a ProductCartViewModel into a 15-view cart product row built on
 * CartProductBinding. Each setter stores its value in the base-class field, sets a dirty bit and
 * schedules a rebind. executeBindings then takes and clears the bits under the lock and redraws
 * the cart-only views, the price views or both. Bit 1 is the cart, bit 2 the view model, and bit 4
 * a full refresh set by the constructor and invalidateAll.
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

public final class ProductCartItemAltBindingImpl extends CartProductBinding {

    /**
     * Slots 9 to 14 are found by view id and slots 0 to 8 by the layout's binding tags; the 15
     * passed to mapBindings must cover the highest slot, 14.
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

    public ProductCartItemAltBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 15, null, sViewsWithIds));
    }

    private ProductCartItemAltBindingImpl(DataBindingComponent bindingComponent, View view, Object[] os) {
        // Image views from slots 14, 13, 12 and 1 and text views from slots 8 and 7 go to the base
        // class; the fields below take slots 0 and 2 to 6.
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
        // Clearing the tags removes the binding markers mapBindings matched on these views.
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
        // Tags the root with this binding so data binding can find it again from the view.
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
            // Reading and clearing under one lock means a setter running during the pass sets a
            // new bit and triggers another pass.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        CartDataModel cartDataModel = this.mCartData;
        ProductCartViewModel productCartViewModel = this.mProductCart;
        long condition = 7L & flags;
        if (condition != 0L) {
            // Cart values are read only for bits 1 or 4; a view-model-only change (flags 2) gives
            // 2 & 5 = 0, so title and timestamp stay null and are not used.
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
        // These adapters get the cart itself, so a null cart reaches each of them as null;
        // nameText receives the report language and timeText the profile name.
        if ((flags & 5L) != 0L) {
            BindingAdapterKt.setProductImage(this.imageThird, cartDataModel);
            TextViewBindingAdapter.setText(this.productNameText, title);
            BindingAdapterKt.setAddedDate(this.timestampText, timestamp);
            BindingAdapterKt.setDiscountPercent(this.detailText, cartDataModel);
            BindingAdapterKt.setReportLanguage(this.nameText, cartDataModel);
            BindingAdapterKt.setProfileName(this.timeText, cartDataModel);
        }
        // The strike price goes to statusText and the discounted price to actionText; both need
        // the currency, so they redraw on any of the three bits, for example after setProductCart
        // alone.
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
        // The field is set before the bit, so the pass that sees bit 1 reads this cart.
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
            // Assigns 4 rather than ORing it: bit 4 lies in both the 7 and 5 masks, so every view
            // redraws.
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
