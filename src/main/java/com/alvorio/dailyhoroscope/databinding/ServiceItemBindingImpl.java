package com.alvorio.dailyhoroscope.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alvorio.dailyhoroscope.phaseII.model.ServiceItemResponse;
import com.alvorio.freehoroscope.astrology.R;

/**
 * Pushes the service name into txtName. txtRate and chkService are not written by the
 * pending-change pass in this class.
 */
public final class ServiceItemBindingImpl extends ServiceItemBinding  {

    // view IDs mapped to their slots in the bindings array
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 2 to 4 must agree with the casts in the private constructor. Slot 0 is the root
        // ConstraintLayout and slot 1 is txtName; neither is listed here.
        sViewsWithIds.put(R.id.layout_service, 2);
        sViewsWithIds.put(R.id.txt_rate, 3);
        sViewsWithIds.put(R.id.chk_service, 4);
    }

    public ServiceItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count, one more than the highest slot 4. Adding a view to the map needs
        // this raised.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    /**
     * The casts assume layout_service is a CardView, txt_rate a TextView and chk_service a
     * CheckBox.
     */
    private ServiceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (CheckBox) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        CardView layoutService = (CardView) bindings[2];
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.txtName.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // request a full rebind
        synchronized(this) {
            // Replaces the all-ones initial value so the first pass sees only the full-rebind bit.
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
    public final void setServiceItem(@Nullable ServiceItemResponse ServiceItem) {
        this.mServiceItem = ServiceItem;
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
            // Read and cleared under the setter's lock, so a setServiceItem call during this pass
            // leaves bit 0x1 set for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ServiceItemResponse serviceItem = mServiceItem;
        String serviceItemName = null;

        // A null serviceItem leaves serviceItemName null, and that null is what goes to txtName.
        if ((dirtyFlags & 0x3L) != 0) {
                if (serviceItem != null) {
                    // read serviceItem.name
                    serviceItemName = serviceItem.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.txtName, serviceItemName);
        }
    }
    // Dirty flags: 0x1 = service item changed, 0x2 = full rebind requested
    public long mDirtyFlags = 0xffffffffffffffffL;
}
