package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemDividerBinding  {
    /**
     * Typed as View although a LinearLayout is passed in; cast back to use LinearLayout methods.
     */
    public final View rootView;
    public final ConstraintLayout contentLayout;

    public ItemDividerBinding(LinearLayout rootView, ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
    }
}
