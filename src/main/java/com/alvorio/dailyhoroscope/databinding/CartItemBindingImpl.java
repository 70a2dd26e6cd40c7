/*
 * Binds a CartDataModel and a ProductCartViewModel into a cart row. Each setter stores its value,
 * sets a dirty bit and schedules a rebind. executeBindings then takes and clears the bits under
 * the lock and redraws only the views those bits affect. Bit 1 is the cart, bit 2 the view model,
 * and bit 4 a full refresh set at construction and by invalidateAll.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alvorio.dailyhoroscope.model.CartDataModel;
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants;
import com.alvorio.dailyhoroscope.phaseII.utils.BindingAdapterKt;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ProductCartViewModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public final class CartItemBindingImpl extends CartItemBinding {

    /**
     * No views are looked up by id; mapBindings fills all four slots from the layout's binding
     * tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * The -1 initializer is replaced by the constructor's 4 before any pass runs.
     */
    public long dirtyFlags = -1L;

    public CartItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, sViewsWithIds));
    }

    /**
     * Slot order in os follows the layout, not the constructor: 0 is the root, 1 the product name,
     * 2 the price, 3 the status text.
     */
    private CartItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] os) {
        super(bindingComponent, view,
            (LinearLayout) os[0],
            (TextView) os[2],
            (TextView) os[3],
            (TextView) os[1]);

        this.rootLayout.setTag(null);

        this.priceText.setTag(null);
        this.statusText.setTag(null);

        this.productNameText.setTag(null);

        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        CartDataModel cart;
        ProductCartViewModel cartVM;

        synchronized (this) {
            // Flags are copied and cleared together, so a setter called during binding sets a
            // fresh bit and gets its own later pass.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        cart = this.cartData;
        cartVM = this.viewModel;

        long viewModelDirty = flags & 7L;
        String productName = null;
        String currency = null;
        if (viewModelDirty != 0L) {
            // Mask 5 is cart-or-full: a view-model-only change (flags 2) gives 2 & 5 = 0, so the
            // product name is neither read nor redrawn.
            if ((flags & 5L) != 0L) {
                if (cart != null) {
                    productName = cart.getProductName();
                }
            }
            String basePrice = null;
            if (cart != null) {
                basePrice = cart.getBasePrice();
            }
            if (cartVM != null) {
                currency = cartVM.currency;
            }
            TextView priceView = this.priceText;
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
            // "0.##" with English symbols drops trailing zeros: 12.0 prints "12", 12.5 prints
            // "12.5", and 12.567 prints "12.57".
            NumberFormat format = new DecimalFormat("0.##", symbols);
            // A null base price leaves the price text as it was; otherwise the view model's
            // currency prefixes the number.
            if (basePrice != null) {
                // The string is parsed, rounded through "#.##" with the app's symbols and parsed
                // again before the English formatting, so a base price that is not a number throws
                // NumberFormatException here.
                double parsedPrice = Double.parseDouble(new DecimalFormat("#.##", AppConstants.symbols)
                        .format(Double.parseDouble(basePrice)));
                priceView.setText(new StringBuilder().append(currency).append(format.format(parsedPrice)).toString());
            }

            // Runs on any dirty bit, since the status text depends on the currency as well as the
            // cart.
            BindingAdapterKt.setDiscountedPrice(this.statusText, cart, currency);
        }
        if ((flags & 5L) != 0L) {
            String text3 = productName;
            TextViewBindingAdapter.setText(this.productNameText, text3);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void setCartData(CartDataModel cartData) {
        // The field is written before the bit is set, so the pass that sees bit 1 reads the new
        // cart.
        this.cartData = cartData;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void setViewModel(ProductCartViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 4 lies inside both the 7 and 5 masks, so every view is
            // redrawn.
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
