/*
 * Holds a loading screen's coordinator layout and progress bar; the rootView argument is accepted
 * but not stored, so only the two other views are reachable.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class LoadingBinding  {
    public final CoordinatorLayout coordinatorLayout;
    public final ProgressBar progressBar;

    public LoadingBinding(CoordinatorLayout rootView, CoordinatorLayout coordinatorLayout, ProgressBar progressBar) {
        this.coordinatorLayout = coordinatorLayout;
        this.progressBar = progressBar;
    }
}
