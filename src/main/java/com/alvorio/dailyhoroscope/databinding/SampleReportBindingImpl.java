/*
 * Shows a sample report's language name on a card. setSampleReport stores the report, sets dirty
 * bit 1 and schedules a rebind. executeBindings then takes and clears the bits under the lock and
 * rewrites the language text. Bit 2 is a full refresh set by the constructor and invalidateAll.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvorio.dailyhoroscope.phaseII.model.SampleReportResponse;
import com.alvorio.dailyhoroscope.phaseII.utils.AppUtils;

public final class SampleReportBindingImpl extends SampleReportBinding {

    /**
     * Both slots come from the layout's binding tags: 0 is the card root, 1 the language text.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public long dirtyFlags = -1L;

    public SampleReportBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, sViewsWithIds));
    }

    private SampleReportBindingImpl(DataBindingComponent bindingComponent, View view, Object[] os) {
        super(bindingComponent, view, 
            (CardView) os[0],
            (TextView) os[1]);
        
        this.reportCard.setTag(null);
        this.languageText.setTag(null);
        
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        SampleReportResponse sampleReportResponse;

        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        sampleReportResponse = this.sampleReport;

        // Mask 3 covers both bits, so the text is rewritten after a new report or a full refresh
        // alike; with a null report the language passed on is null.
        long dirtyFlags = flags & 3L;
        String language = dirtyFlags != 0L && sampleReportResponse != null ? sampleReportResponse.getLanguage() : null;
        if (dirtyFlags != 0L) {
            TextView textView = this.languageText;
            // Any exception from the name lookup or setText is dropped, leaving the previous text
            // in place.
            try {
                textView.setText(AppUtils.INSTANCE.getLanguageName(language));
            } catch (Exception unused) {}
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
    public final void setSampleReport(SampleReportResponse report) {
        // The report is stored before the bit is set, so the pass that sees bit 1 reads it.
        this.sampleReport = report;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyChange();
        this.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 rather than ORing, since bit 2 alone already falls inside the 3 mask.
            dirtyFlags = 2L;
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
