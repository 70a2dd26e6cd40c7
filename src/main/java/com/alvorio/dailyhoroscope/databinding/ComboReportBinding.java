/*
 * Abstract data-binding base for one combo report item with two text views and no bound variables;
 * inflate() builds it from adapter_product_details_combo_item, and the concrete
 * ComboReportBindingImpl just clears its dirty bit on each pass.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alvorio.freehoroscope.astrology.R;

public abstract class ComboReportBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;

    public final TextView comboReportItemText;

    public final TextView reportCountTv;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * Unlike the other bindings here, the root comes first and the binding component last;
     * ComboReportBindingImpl passes the combo_reportitemtv view first and the reportcounttv view
     * second.
     */
    public ComboReportBinding(View _root, TextView comboReportItemText, TextView reportCountTv, Object _bindingComponent) {
        super(_bindingComponent, _root, 0);
        this.comboReportItemText = comboReportItemText;
        this.reportCountTv = reportCountTv;
    }

    /**
     * Inflates adapter_product_details_combo_item; DataBindingUtil hands the view to the app's mapper.
     */
    @NonNull
    public static ComboReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.adapter_product_details_combo_item, parent,
                attachToParent);
    }
}
