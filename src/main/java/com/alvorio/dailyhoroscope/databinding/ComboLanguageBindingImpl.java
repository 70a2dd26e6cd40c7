package com.alvorio.dailyhoroscope.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.phaseII.model.ComboLanguageResponse;
import com.alvorio.freehoroscope.astrology.R;

/**
 * Binds ComboLanguageResponse's title into titleText; the other views receive no data.
 */
public final class ComboLanguageBindingImpl extends ComboLanguageBinding  {

    /**
     * Slots 2–5 only; slot 0, the root ConstraintLayout, and slot 1, the title, are not listed
     * here.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_sel_lang, 2);
        sViewsWithIds.put(R.id.txtitemheading, 3);
        sViewsWithIds.put(R.id.img_lang_edit, 4);
        sViewsWithIds.put(R.id.child_recycler_view, 5);
    }

    /**
     * Dirty bits: 0x1 comboLanguage changed, 0x2 initial pass pending; the 0x3 mask means either
     * one.
     */
    public long dirtyFlags;

    public ComboLanguageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 slots, indices 0–5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ComboLanguageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[5], (ImageView) bindings[4], (ConstraintLayout) bindings[0],
                (TextView) bindings[1]);
        this.dirtyFlags = -1L;
        // views that are not kept are still cast to their layout types
        LinearLayout layoutSelLang = (LinearLayout) bindings[2];
        TextView itemHeadingText = (TextView) bindings[3];
        this.selectLayout.setTag(null);
        this.titleText.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            // Forces one full pass: 0x2 & 0x3 is nonzero, so the title is bound even if
            // setComboLanguage is never called.
            dirtyFlags = 0x2L;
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
    public final void setComboLanguage(ComboLanguageResponse ComboLanguage) {
        this.mComboLanguage = ComboLanguage;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so a bit set by a concurrent setter survives for
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final ComboLanguageResponse ComboLanguage = mComboLanguage;
        java.lang.String comboLanguageTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null response leaves the title null, and that null is still handed to the text
                // adapter.
                if (ComboLanguage != null) {
                    // read comboLanguage.title
                    comboLanguageTitle = ComboLanguage.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, comboLanguageTitle);
        }
    }
}
