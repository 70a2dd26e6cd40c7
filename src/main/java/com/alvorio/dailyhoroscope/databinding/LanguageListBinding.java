package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.phaseII.model.ComboLanguageResponse;

/**
 * Base binding for a language list: title, subtitle, list and content layout, in that constructor
 * order.
 */
public abstract class LanguageListBinding extends ViewDataBinding {

    public static final int DEFAULT_ID = 0;

    public final TextView titleText;
    public final TextView subtitleText;
    public final RecyclerView languageList;
    public final ConstraintLayout contentLayout;

    /**
     * The value that setComboLanguage receives in implementations.
     */
    public ComboLanguageResponse comboLanguage;

    public LanguageListBinding(Object obj, View view, TextView title, TextView subtitle, RecyclerView recycler, ConstraintLayout mainLayout) {
        super(obj, view, DEFAULT_ID);
        this.titleText = title;
        this.subtitleText = subtitle;
        this.languageList = recycler;
        this.contentLayout = mainLayout;
    }

    public abstract void setComboLanguage(ComboLanguageResponse value);
}
