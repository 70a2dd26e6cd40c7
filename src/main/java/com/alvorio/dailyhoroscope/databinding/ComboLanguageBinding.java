/*
 * Abstract data-binding base for a combo-language item: it keeps the item's list, edit icon,
 * container and title views and a ComboLanguageResponse, whose setter ComboLanguageBindingImpl
 * implements.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.phaseII.model.ComboLanguageResponse;

public abstract class ComboLanguageBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;

    public final RecyclerView childRecyclerView;

    public final ImageView imgLangEdit;

    public ComboLanguageResponse mComboLanguage;

    public final ConstraintLayout selectLayout;

    public final TextView titleText;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public ComboLanguageBinding(Object _bindingComponent, View _root, RecyclerView childRecyclerView, ImageView imgLangEdit, ConstraintLayout selectLayout, TextView titleText) {
        // The 0 declares no observable local fields, so only the setter or invalidateAll() starts
        // a rebind.
        super(_bindingComponent, _root, 0);
        this.childRecyclerView = childRecyclerView;
        this.imgLangEdit = imgLangEdit;
        this.selectLayout = selectLayout;
        this.titleText = titleText;
    }

    public abstract void setComboLanguage(ComboLanguageResponse comboLanguage);
}
