package com.alvorio.dailyhoroscope.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alvorio.dailyhoroscope.phaseII.model.Coupon;
import com.alvorio.freehoroscope.astrology.R;

public final class CouponBindingImpl extends CouponBaseBinding {

    /**
     * Maps view ids to slots in the bindings array. Slots 0 and 1 are not listed here, yet the
     * constructor reads them.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout, 2);
        sViewsWithIds.put(R.id.coupon_layout, 3);
        sViewsWithIds.put(R.id.txt_coupon_desc, 4);
        sViewsWithIds.put(R.id.txt_expired, 5);
        sViewsWithIds.put(R.id.btn_apply, 6);
    }

    public CouponBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 is the array size, slots 0 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    /**
     * Slots: 6 button, 3 coupon layout, 4 description, 1 name, 5 expired, 0 the card root. Slot 2
     * is not kept.
     */
    private CouponBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AppCompatButton) bindings[6]
            , (FrameLayout) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            );
        ((CardView) bindings[0]).setTag(null);
        this.txtCouponName.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
                // Replaces the all-ones field initializer, which has already run. 0x2 & 0x3 = 0x2
                // is non-zero, so the first pass of executeBindings() sets the name even before any
                // setCoupon.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit remains. It reads under the same lock that executeBindings() uses to
     * clear the bits.
     */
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
    public final void setCoupon(Coupon Coupon) {
        this.mCoupon = Coupon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyChange();
        requestRebind();
    }

    /**
     * Takes and clears the flags in one locked step. A setCoupon during the pass sets its bit
     * again instead of being lost.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Coupon coupon = mCoupon;
        String couponCpcode = null;

        // Either bit triggers: 0x1 from setCoupon, 0x2 from construction. A null coupon gives a
        // null code.
        if ((dirtyFlags & 0x3L) != 0) {



                // read coupon.cpcode
                couponCpcode = (coupon != null) ? coupon.getCpcode() : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.txtCouponName, couponCpcode);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): coupon
        flag 1 (0x2L): null
    flag mapping end*/
}
