package com.alvorio.dailyhoroscope.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvorio.dailyhoroscope.phaseII.model.PaymentOptionResponse;

public final class PaymentOptionBindingImpl extends PaymentOptionBaseBinding  {

    public PaymentOptionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There is no id table, so all five views come by slot: 0 card, 1 icon, 2 heading, 3
        // description, 4 title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }
    private PaymentOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (CardView) bindings[0]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // The tag is cleared on every bound view, including the root card.
        this.iconImage.setTag(null);
        this.layout.setTag(null);
        this.title.setTag(null);
        this.txtPaymentOptionDescription.setTag(null);
        this.txtPaymentOptionHeading.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
                // Replaces the all-ones initializer. 0x2 & 0x3 is non-zero, so the first pass of
                // executeBindings() runs and sets the views to null before any option is given.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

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
    public final void setPaymentOption(PaymentOptionResponse PaymentOption) {
        // Written outside the lock. Only the dirty bit is synchronized.
        this.mPaymentOption = PaymentOption;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyChange();
        requestRebind();
    }

    /**
     * Swaps out the flags under the lock, so a setter call during the pass is kept for the next
     * one.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable paymentOptionImg = null;
        PaymentOptionResponse paymentOption = mPaymentOption;
        String paymentOptionTitle = null;
        String paymentOptionDescription = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null option, the image and all three texts are set to null.
                if (paymentOption != null) {
                    // read paymentOption.img
                    paymentOptionImg = paymentOption.getImg();
                    // read paymentOption.title
                    paymentOptionTitle = paymentOption.getTitle();
                    // read paymentOption.description
                    paymentOptionDescription = paymentOption.getDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.iconImage.setImageDrawable(paymentOptionImg);
            // The same title goes to both title and the heading.
            this.title.setText(paymentOptionTitle);
            this.txtPaymentOptionDescription.setText(paymentOptionDescription);
            this.txtPaymentOptionHeading.setText(paymentOptionTitle);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): paymentOption
        flag 1 (0x2L): null
    flag mapping end*/
}
