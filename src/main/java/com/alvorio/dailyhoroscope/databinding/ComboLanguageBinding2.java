package com.alvorio.dailyhoroscope.databinding;

import android.util.SparseIntArray;
import android.view.View;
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
 * Data-binding class that puts the title of a ComboLanguageResponse into the title TextView.
 * dirtyFlags bit 1 means comboLanguage changed, and bit 2 means the first bind is still pending.
 * The mask 3 covers both.
 */
public final class ComboLanguageBinding2 extends LanguageListBinding {
    /**
     * Each value is a slot in the bindings array that the constructor casts from. Changing a
     * number here means changing the matching bindings[n] cast too. Slots 0 and 1 are not listed
     * here.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * Starts as all bits set, and the constructor replaces this with 2 before the first rebind.
     */
    public long dirtyFlags = -1;
    public final TextView title;

    static {
        viewsWithIds.put(R.id.layout_sel_lang, 2);
        viewsWithIds.put(R.id.txtitemheading, 3);
        viewsWithIds.put(R.id.btnchange, 4);
        viewsWithIds.put(R.id.btnviewsample, 5);
        viewsWithIds.put(R.id.child_recycler_view, 6);
    }

    public ComboLanguageBinding2(DataBindingComponent bindingComponent, View view) {
        // The 7 matches slots 0 to 6, the highest index read in the next constructor.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, viewsWithIds));
    }

    private ComboLanguageBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (TextView) bindings[4], (TextView) bindings[5], (RecyclerView) bindings[6], (ConstraintLayout) bindings[0]);
        LinearLayout linearLayout = (LinearLayout) bindings[2];
        TextView textView = (TextView) bindings[3];
        this.contentLayout.setTag(null);
        TextView textView2 = (TextView) bindings[1];
        this.title = textView2;
        textView2.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Bit 2 forces executeBindings to set the title once, even if setComboLanguage is
            // never called. In that case the text is set to null.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ComboLanguageResponse comboLanguageResponse = this.comboLanguage;
        // Example: 2 after construction or 1 after setComboLanguage, both non-zero. Only 0 skips
        // the title update.
        long titleFlags = flags & 3;
        String titleText = null;
        // A null response still reaches setText with null, so the title is cleared rather than
        // left stale.
        if (!(titleFlags == 0 || comboLanguageResponse == null)) {
            titleText = comboLanguageResponse.getTitle();
        }
        if (titleFlags != 0) {
            TextViewBindingAdapter.setText(this.title, titleText);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // com.alvorio.dailyhoroscope.databinding.LanguageListBinding
    public final void setComboLanguage(ComboLanguageResponse comboLanguageResponse) {
        this.comboLanguage = comboLanguageResponse;
        synchronized (this) {
            // OR keeps a pending bit 2 from the constructor instead of overwriting it.
            this.dirtyFlags |= 1;
        }
        notifyChange();
        requestRebind();
    }
}
