/*
 * Plain holder for a main-content screen's views: the root, one linear and two constraint layouts,
 * a list, a scroll view, a progress bar and a title. It finds nothing itself; the caller passes
 * views already looked up.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public final class ContentMainBinding  {
    public final ConstraintLayout rootView;
    public final LinearLayout linearLayout;
    public final ConstraintLayout secondLayout;
    public final ConstraintLayout firstLayout;
    public final RecyclerView recyclerView;
    public final NestedScrollView scrollView;
    public final ProgressBar progressBar;
    public final TextView titleText;

    /**
     * The three ConstraintLayout arguments share a type, so swapping rootView, secondLayout or
     * firstLayout would compile and still wire the wrong views.
     */
    public ContentMainBinding(ConstraintLayout rootView, LinearLayout linearLayout, ConstraintLayout secondLayout,
                              ConstraintLayout firstLayout, RecyclerView recyclerView, NestedScrollView scrollView,
                              ProgressBar progressBar, TextView titleText) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.secondLayout = secondLayout;
        this.firstLayout = firstLayout;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.progressBar = progressBar;
        this.titleText = titleText;
    }
}
