/*
 * Hosts the consult-astrologer pager. It fills a pager whose paging can be switched on and off,
 * hides the host activity's filter button and bottom bar, and reports screen views to
 * MoEngageEventTracker. The tab and filter values live in static fields, so setFilter can set them
 * before any view exists; onViewCreated and onResume then open the pager on selectedTab.
 * isFragmentVisible follows setMenuVisibility and decides whether the first tab hides the bottom
 * navigation and whether tab events are sent. A Timer started in onResume measures the time until
 * onPause reports it.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alvorio.dailyhoroscope.view.helper.CustomViewPagerConsultancy;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.dailyhoroscope.view.helper.Timer;
import com.alvorio.dailyhoroscope.view.helper.ViewPagerStatusInterface;
import com.alvorio.dailyhoroscope.view.prediction.adapter.FindAstroPagerAdapter;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ConsultancyFragment extends Fragment implements ViewPagerStatusInterface {
    /**
     * These are static, so values passed to setFilter last until the next view is built; filterKey
     * also goes to the pager adapter.
     */
    public static String filterKey = "";
    public static String filterValue = "";
    /**
     * Index of the page to open. Index 0 also hides the filter button and, while visible, the
     * bottom navigation.
     */
    public static int selectedTab = 0;
    /**
     * Holds the last value passed to setMenuVisibility and is shared by every instance.
     */
    public static boolean isFragmentVisible = false;
    public CustomViewPagerConsultancy viewPager;
    public Context context;
    public AppCompatActivity activity;
    public FindAstroPagerAdapter pagerAdapter;
    public FloatingActionButton filterFab, bottomFab;
    public BottomNavigationView bottomNavigation;
    public AppBarLayout appBarLayout;

    /**
     * Started in onResume; onPause sends timer.stopTime() as the duration of the screen-view
     * event.
     */
    public final Timer timer = new Timer(new Handler());


    public ConsultancyFragment() {
        // Required empty public constructor
    }

    /**
     * Synchronized on the class, so key, value and tab are written together. selectedPos is
     * unboxed, so a null position throws NullPointerException.
     */
    public synchronized static void setFilter(String key, String value, Integer selectedPos) {
        filterKey = key;
        filterValue = value;
        selectedTab = selectedPos;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // onViewCreated looks up views through activity, so it needs an AppCompatActivity host.
        if (context instanceof AppCompatActivity) {
            activity = (AppCompatActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_consultancy_with_findastro, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = view.findViewById(R.id.viewPagerconsultancywithfindastro);
        // The bottom navigation, the buttons and the app bar belong to the host activity, not to
        // this fragment's layout.
        bottomNavigation = activity.findViewById(R.id.bottomNavigationView);
        bottomFab = activity.findViewById(R.id.bottomfab);
        appBarLayout = activity.findViewById(R.id.appBarLayout);
        filterFab = activity.findViewById(R.id.fab_filter);
        filterFab.hide();
        activity.findViewById(R.id.cl_bottom_bar).setVisibility(View.GONE);
        pagerAdapter = new FindAstroPagerAdapter(getChildFragmentManager(), context, filterKey);
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);

        // The listener writes selectedTab on every page change, so a later onResume reopens the
        // page last shown.
        viewPager.addOnPageChangeListener(new ConsultancyPageChangeListener(this));

        if (selectedTab == 0) {
            filterFab.hide();
            if (isFragmentVisible) {
                bottomNavigation.setVisibility(View.GONE);
                bottomFab.setEnabled(false);
                bottomFab.hide();

            }
        }

        viewPager.setCurrentItem(selectedTab);


        if (ConsultancyFragment.isFragmentVisible) {
            int pos = viewPager.getCurrentItem();
            CharSequence currentTitle = pagerAdapter.getPageTitle(pos);
            // The page title is cast to String, so the adapter's titles must be Strings.
            MoEngageEventTracker.setScreenViewActions(context, ((String) currentTitle).toString(), "0", "Consult Astrologer Tab");
        }
    }

    @Override
    public void setViewPagerStatus(Boolean isEnabled) {
        viewPager.setPagingEnabled(isEnabled);
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        isFragmentVisible = visible;

    }

    @Override
    public void onPause() {
        super.onPause();
        MoEngageEventTracker.setScreenViewActions(context, "Consult Astrologer", timer.stopTime(), "Home Screen");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (selectedTab == 0) {
            filterFab.hide();
            if (isFragmentVisible) {
                bottomNavigation.setVisibility(View.GONE);
                bottomFab.setEnabled(false);
                bottomFab.hide();
            }
            // On the first tab onResume also collapses the app bar, which onViewCreated does not
            // do.
            appBarLayout.setExpanded(false);
        }
        // Reapplied on each resume, so a tab chosen through setFilter while paused takes effect.
        viewPager.setCurrentItem(selectedTab);
        timer.startTime();

        if (ConsultancyFragment.isFragmentVisible) {
            int pos = viewPager.getCurrentItem();
            CharSequence currentTitle = pagerAdapter.getPageTitle(pos);
            MoEngageEventTracker.setScreenViewActions(context, ((String) currentTitle).toString(), "0", "Consult Astrologer Tab");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
