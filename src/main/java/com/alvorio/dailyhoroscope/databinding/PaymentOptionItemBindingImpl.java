package com.alvorio.dailyhoroscope.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvorio.dailyhoroscope.phaseII.model.PaymentOptionResponse;

/**
 * Pushes the title and image of a PaymentOptionResponse into the item views.
 */
public final class PaymentOptionItemBindingImpl extends PaymentOptionItemBinding  {

    public PaymentOptionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }
    /**
     * Slot order in bindings is fixed: 0 is the card view, 1 the image and 2 the title text. The
     * casts fail if the layout puts a different view type in a slot.
     */
    private PaymentOptionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (CardView) bindings[0]
            , (TextView) bindings[2]
            );

        this.image.setTag(null);
        this.cardView.setTag(null);
        this.titleText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // request a full rebind
        synchronized(this) {
            // Replaces the all-ones initial value, which is assigned only after the superclass
            // constructor returns, so the first pass sees only the full-rebind bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // Reports whether any binding is still waiting to run.
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setPaymentOption(@Nullable PaymentOptionResponse PaymentOption) {
        // The field is written before the dirty bit is set under the lock, so a pass that sees bit
        // 0x1 also sees the new option.
        this.mPaymentOption = PaymentOption;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyChange();
        super.h();
    }

    // Applies the pending changes to the views.
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the same lock the setter uses. A change arriving
            // during this pass leaves its bit set for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PaymentOptionResponse paymentOption = mPaymentOption;
        String paymentOptionTitle = null;
        Drawable paymentOptionImg = null;

        // 0x3 covers both bits, so either a new option or a full rebind refreshes the views. With
        // a null option, both views are given null, which clears them.
        if ((dirtyFlags & 0x3L) != 0) {
                if (paymentOption != null) {
                    // read paymentOption.img
                    paymentOptionImg = paymentOption.getImg();
                    // read paymentOption.title
                    paymentOptionTitle = paymentOption.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.image.setImageDrawable(paymentOptionImg);
            this.titleText.setText(paymentOptionTitle);
        }
    }
    // Dirty flags: 0x1 = payment option changed, 0x2 = full rebind requested
    public long mDirtyFlags = 0xffffffffffffffffL;
}
