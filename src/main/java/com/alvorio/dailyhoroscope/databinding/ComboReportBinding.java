package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ComboReportBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;

    public final TextView comboReportItemText;

    public final TextView reportCountTv;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * Root comes first and the binding component last, unlike the sibling bindings;
     * ComboReportBindingImpl passes its arguments in this order.
     */
    public ComboReportBinding(View _root, TextView comboReportItemText, TextView reportCountTv, Object _bindingComponent) {
        super(_bindingComponent, _root, 0);
        this.comboReportItemText = comboReportItemText;
        this.reportCountTv = reportCountTv;
    }
}
