/*
 * Declares the data-binding base for a service list item: a CheckBox, a rate text and a name text,
 * plus the ServiceItemResponse passed through setServiceItem. The constructor passes 0 observable
 * fields to ViewDataBinding and stores the three views.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alvorio.dailyhoroscope.phaseII.model.ServiceItemResponse;

public abstract class ServiceItemBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    @NonNull
    public final CheckBox chkService;
    @NonNull
    public final TextView txtRate;
    @NonNull
    public final TextView txtName;
    public ServiceItemResponse mServiceItem;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * txtRate and txtName are adjacent TextView parameters, so swapping them compiles.
     */
    public ServiceItemBinding(Object _bindingComponent, View _root,
                              CheckBox chkService, TextView txtRate, TextView txtName) {
        super(_bindingComponent, _root, 0);
        this.chkService = chkService;
        this.txtRate = txtRate;
        this.txtName = txtName;
    }

    public abstract void setServiceItem(@Nullable ServiceItemResponse serviceItem);
}
