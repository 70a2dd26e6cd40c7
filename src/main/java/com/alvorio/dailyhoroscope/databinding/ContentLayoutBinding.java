/*
 * Plain holder for the views of a content screen: a root layout, a list, an icon, two inner
 * layouts, a scroll view, a progress bar and three text views. It does no inflation, lookup or
 * binding of its own; whoever constructs it must pass views already found.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public final class ContentLayoutBinding  {
    public final ConstraintLayout rootView;
    public final RecyclerView recyclerView;
    public final AppCompatImageView iconImage;
    public final ConstraintLayout cardLayout;
    public final ConstraintLayout contentLayout;
    public final NestedScrollView scrollView;
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView bodyText;

    /**
     * Each argument is stored as given with no null check, so a null view fails only when its
     * field is used; several arguments share a type, so their order must match the parameter list.
     */
    public ContentLayoutBinding(ConstraintLayout rootView, RecyclerView recyclerView, AppCompatImageView iconImage,
                                ConstraintLayout cardLayout, ConstraintLayout contentLayout, NestedScrollView scrollView,
                                ProgressBar progressBar, TextView titleText, TextView subtitleText, TextView bodyText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.iconImage = iconImage;
        this.cardLayout = cardLayout;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
    }
}
