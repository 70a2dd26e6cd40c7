/*
 * Cart row binding for the layout that also holds a RecyclerView: it extends ProductCartBinding2,
 * takes cart data and a view model through setCartData() and setViewModel(), and on each
 * executeBindings() fills product image, name, added date, discount, profile name and two prices.
 * Dirty bits under the instance lock are 0x1 for cart data, 0x2 for the view model and 0x4 for a
 * full rebind; executeBindings() takes and clears them together and updates only the views whose
 * bits are set.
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
import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.model.CartDataModel;
import com.alvorio.dailyhoroscope.phaseII.utils.BindingAdapterKt;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ProductCartViewModel;
import com.alvorio.freehoroscope.astrology.R;

public final class CartProductItemBinding extends ProductCartBinding2  {

    /**
     * Slots 8 to 15 are found by id; unlike CartProductBindingImpl there is no language edit icon
     * in this map.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.product_head, 8);
        sViewsWithIds.put(R.id.product_sub_head, 9);
        sViewsWithIds.put(R.id.txtincluded, 10);
        sViewsWithIds.put(R.id.cart_recycler_view, 11);
        sViewsWithIds.put(R.id.layout_profile, 12);
        sViewsWithIds.put(R.id.txt_profile_head, 13);
        sViewsWithIds.put(R.id.img_name_edit, 14);
        sViewsWithIds.put(R.id.img_close, 15);
    }
    // views
    public final FrameLayout mboundView0;
    public final TextView mboundView2;
    public final TextView mboundView3;
    public final TextView mboundView4;
    public final TextView mboundView5;
    public final TextView mboundView6;
    public final TextView txtProfileHead;

    public long dirtyFlags;

    public CartProductItemBinding(DataBindingComponent bindingComponent, View root) {
        // 16 is the slot count, one past the highest index 15 above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private CartProductItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Positional arguments: slot 11 is the RecyclerView, 15 and 14 the close and name-edit
        // icons, 1 the product image, 7 a text view.
        super(bindingComponent, root, (RecyclerView) bindings[11], (ImageView) bindings[15], (ImageView) bindings[14],
                (ImageView) bindings[1],
                (TextView) bindings[7]);
        this.dirtyFlags = -1L;
        // views that are not kept are still cast to their layout types
        LinearLayout layoutProfile = (LinearLayout) bindings[12];
        LinearLayout productHead = (LinearLayout) bindings[8];
        LinearLayout productSubHead = (LinearLayout) bindings[9];
        TextView txtincluded = (TextView) bindings[10];
        // Clears the tags mapBindings used to locate the bound views.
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
        // Kept as a field here, unlike in CartProductBindingImpl, because this heading receives
        // the profile name.
        this.txtProfileHead = (TextView) bindings[13];
        this.txtProfileHead.setTag(null);

        // Lets DataBindingUtil.getBinding(root) return this instance.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            // Bit 0x4 falls inside both 0x5 and 0x7, so the first executeBindings() rebinds every
            // field even if no setter has run.
            dirtyFlags = 0x4L;
        }
        // Schedules the first pass, which runs with null data if no setter has been called yet.
        requestRebind();
    }

    /**
     * True whenever a bit is set, that is, until the pass that follows a setter, invalidateAll()
     * or construction.
     */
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
    public final void setViewModel(ProductCartViewModel ProductCart) {
        this.mViewModel = ProductCart;
        synchronized(this) {
            // Sets only 0x2, so the next pass reruns just the two price views that need the view
            // model's currency.
            dirtyFlags |= 0x2L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void setCartData(CartDataModel CartData) {
        this.mCartData = CartData;
        synchronized(this) {
            // Bit 0x1 falls in both masks, so a new cart item refreshes every view.
            dirtyFlags |= 0x1L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the bits in one locked step lets a setter called mid-pass queue its
        // own later pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final CartDataModel CartData = mCartData;
        final ProductCartViewModel ProductCart = mViewModel;
        java.lang.String productCartCurrency = null;
        java.lang.String cartDataTimestamp = null;
        java.lang.String cartDataProductName = null;

        // Currency is read on any set bit, since both price adapters take it with the cart data.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                if (CartData != null) {
                    // read cartData.timestamp
                    cartDataTimestamp = CartData.getTimestamp();
                    // read cartData.productName
                    cartDataProductName = CartData.getProductName();
                }
            }
            if (ProductCart != null) {
                productCartCurrency = ProductCart.currency;
            }
        }
        // CartData is handed to the adapters even when null; here the profile name goes to
        // txtProfileHead.
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapterKt.setProductImage(this.imageThird, CartData);
            TextViewBindingAdapter.setText(this.mboundView2, cartDataProductName);
            BindingAdapterKt.setAddedDate(this.mboundView3, cartDataTimestamp);
            BindingAdapterKt.setDiscountPercent(this.mboundView5, CartData);
            BindingAdapterKt.setProfileName(this.txtProfileHead, CartData);
        }
        // Example: setCartData() alone leaves bits 0x1; 0x1 & 0x5 is 1 and 0x1 & 0x7 is 1, so both
        // blocks run and every view is refreshed.
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapterKt.setStrikePrice(this.mboundView4, CartData, productCartCurrency);
            BindingAdapterKt.setDiscountedPrice(this.mboundView6, CartData, productCartCurrency);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x4 satisfies both masks, so everything rebinds.
            dirtyFlags = 0x4L;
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
