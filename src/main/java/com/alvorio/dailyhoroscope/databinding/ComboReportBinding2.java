package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alvorio.dailyhoroscope.phaseII.model.ComboResponse;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ReportChildViewModel;

/**
 * Base data binding for a combo report card with a button, two images, a title and fourteen text
 * views. mReportChildViewModel and mComboResponse hold the values passed to the abstract setters,
 * and either may be null.
 */
public abstract class ComboReportBinding2 extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    @NonNull
    public final Button button;
    @NonNull
    public final ImageView imageFirst;
    @NonNull
    public final ImageView imageSecond;
    public ReportChildViewModel mReportChildViewModel;
    public ComboResponse mComboResponse;
    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout contentLayout;
    
    @NonNull
    public final TextView textFirst;
    
    @NonNull
    public final TextView textSecond;
    
    @NonNull
    public final TextView textThird;
    
    @NonNull
    public final TextView textFourth;
    
    @NonNull
    public final TextView textFifth;
    
    @NonNull
    public final TextView textSixth;
    
    @NonNull
    public final TextView textSeventh;
    
    @NonNull
    public final TextView textEighth;
    
    @NonNull
    public final TextView textNinth;
    
    @NonNull
    public final TextView textTenth;
    
    @NonNull
    public final TextView textEleventh;
    
    @NonNull
    public final TextView textTwelfth;
    
    @NonNull
    public final TextView textThirteenth;
    
    @NonNull
    public final TextView textFourteenth;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Sixteen parameters are TextViews: titleText comes before contentLayout, then textFirst
     * through textFourteenth in order. Swapping any two of them still compiles, so the subclass
     * call must follow this exact order or text lands in the wrong view.
     */
    public ComboReportBinding2(Object _bindingComponent, View _root, Button button,
                               ImageView imageFirst, ImageView imageSecond, TextView titleText,
                               LinearLayout contentLayout, TextView textFirst, TextView textSecond, TextView textThird, TextView textFourth, TextView textFifth, TextView textSixth, TextView textSeventh, TextView textEighth, TextView textNinth,
                               TextView textTenth, TextView textEleventh, TextView textTwelfth, TextView textThirteenth, TextView textFourteenth) {
        super(_bindingComponent, _root, 0);
        this.button = button;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.textFifth = textFifth;
        this.textSixth = textSixth;
        this.textSeventh = textSeventh;
        this.textEighth = textEighth;
        this.textNinth = textNinth;
        this.textTenth = textTenth;
        this.textEleventh = textEleventh;
        this.textTwelfth = textTwelfth;
        this.textThirteenth = textThirteenth;
        this.textFourteenth = textFourteenth;

    }

    /**
     * null is accepted for either bound value.
     */
    public abstract void setReportChildViewModel(@Nullable ReportChildViewModel reportChildViewModel);

    public abstract void setComboResponse(@Nullable ComboResponse comboResponse);

}
