package com.alvorio.dailyhoroscope.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvorio.freehoroscope.astrology.R;

/**
 * Has no bound variables: the only dirty bit is the initial 0x1, and executeBindings() just clears
 * it.
 */
public final class ComboReportBindingImpl extends ComboReportBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0, the root LinearLayout, is not listed; slots 1–3 are.
        sViewsWithIds.put(R.id.reportcounttv, 1);
        sViewsWithIds.put(R.id.reportcard, 2);
        sViewsWithIds.put(R.id.combo_reportitemtv, 3);
    }

    public long dirtyFlags;

    public ComboReportBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ComboReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, (TextView) bindings[3], (TextView) bindings[1], bindingComponent);
        this.dirtyFlags = -1L;
        // the card is not kept but still cast to its layout type
        CardView reportCard = (CardView) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            // Nothing else in this class sets a bit, so once executeBindings() has run,
            // hasPendingBindings() returns false from then on.
            dirtyFlags = 0x1L;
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
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
