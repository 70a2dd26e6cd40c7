package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alvorio.dailyhoroscope.phaseII.views.fragment.ConsultFragment;
import com.alvorio.dailyhoroscope.phaseII.views.fragment.FragmentHolder;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.freehoroscope.astrology.R;

/**
 * Floating-button click on the launcher. It either opens the consultancy helper dialog or slides
 * the consult fragment's filter panel into view.
 */
public final class LauncherFabClickListener implements View.OnClickListener {
    public final LauncherActivity activity;

    public LauncherFabClickListener(LauncherActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View it) {
        // Navigation value 1 shows the helper dialog. Any other value works on the consult
        // fragment held in FragmentHolder.
        if (StaticMethods.getConsultancyNavigation() == 1) {
            // The helper needs this activity assigned before it is shown.
            activity.consultancyHelper.activity = activity;
            activity.consultancyHelper.show(activity.getSupportFragmentManager(), activity.consultancyHelper.getTag());
        } else {
            ConsultFragment fragment;
            boolean filterShown = true;
            // The shared fragment reference is read under the ConsultFragment.Companion lock, the
            // same lock used for the second read below.
            synchronized (ConsultFragment.Companion) {
                fragment = FragmentHolder.fragment;
            }
            if (!(fragment.getBinding().layoutFilter.getVisibility() == View.VISIBLE)) {
                filterShown = false;
            }
            // Acts only while the filter panel is hidden. A tap while it is visible changes
            // nothing. Otherwise the list, no-result button, fab and bottom bar are hidden so the
            // panel fills the screen.
            if (!filterShown) {
                synchronized (ConsultFragment.Companion) {
                    fragment = FragmentHolder.fragment;
                }
                Animation bottomUp = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.bottom_up);
                // The mirror of ConsultFragment.hideFilterPanel, which brings back the list or
                // the no-result button.
                fragment.getBinding().layoutFilter.setVisibility(View.VISIBLE);
                fragment.getBinding().consultRecycler.setVisibility(View.GONE);
                fragment.getBinding().btnNoResult.setVisibility(View.GONE);
                fragment.getBinding().layoutFilter.startAnimation(bottomUp);
                LauncherActivity.Companion.getInstance().fab.setVisibility(View.GONE);
                LauncherActivity.Companion.getInstance().bottomBarLayout.setVisibility(View.GONE);
            }
        }
    }
}
