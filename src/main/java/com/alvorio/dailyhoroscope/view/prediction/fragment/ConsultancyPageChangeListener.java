package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.module.findastro.FindAstroFragment;

/**
 * Keeps consultation tab state, the find-astro filter and the bars in step with the pager.
 */
public final class ConsultancyPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ConsultancyFragment owner;

    public ConsultancyPageChangeListener(ConsultancyFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        owner.filterFab.hide();
        String key = ConsultancyFragment.filterKey;
        String value = ConsultancyFragment.filterValue;
        // Key and value are written together while holding the FindAstroFragment class lock.
        // setFilter receives the deep link's data as the key and its url as the value, so they go
        // back to FindAstroFragment under those names.
        synchronized (FindAstroFragment.class) {
            FindAstroFragment.deepLinkData = key;
            FindAstroFragment.deepLinkUrl = value;
        }

        // The bottom bar and app bar change only while the fragment is marked visible.
        if (ConsultancyFragment.isFragmentVisible) {
            owner.bottomNavigation.setVisibility(View.GONE);
            owner.bottomFab.setEnabled(false);
            owner.bottomFab.hide();
            owner.appBarLayout.setExpanded(false);
        }
        // The position is stored statically so onResume returns to this page.
        ConsultancyFragment.selectedTab = position;
        if (ConsultancyFragment.isFragmentVisible) {
            int pos = owner.viewPager.getCurrentItem();
            CharSequence currentTitle = owner.pagerAdapter.getPageTitle(pos);
            // The page title must be a String, or the cast throws ClassCastException.
            MoEngageEventTracker.setScreenViewActions(owner.context, ((String) currentTitle).toString(), "0", "Consult Astrologer Tab");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
