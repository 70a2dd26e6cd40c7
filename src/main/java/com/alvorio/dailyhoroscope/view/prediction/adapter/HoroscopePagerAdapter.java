/*
 * Supplies the main horoscope tabs, giving a page count, a title and a new fragment for each
 * position, all keyed on position constants in AppConstants. It also records, through
 * instantiateItem and destroyItem, the fragments the pager currently holds, so getFragment can
 * return a live page. The talkToAstrologerVisibility preference sets the page count. It also
 * decides which of the two consult positions carries the chat label and ConsultancyFragment; the
 * other gets the consult label and either AstrologerListFragment or ConsultFragment.
 */
package com.alvorio.dailyhoroscope.view.prediction.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants;
import com.alvorio.dailyhoroscope.phaseII.views.fragment.ConsultFragment;
import com.alvorio.dailyhoroscope.phaseII.views.fragment.ParentReportFragment;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.horoscope.CareerFragment;
import com.alvorio.dailyhoroscope.view.horoscope.HoroscopeFragment;
import com.alvorio.dailyhoroscope.view.horoscope.WealthHoroscopeFragment;
import com.alvorio.dailyhoroscope.view.prediction.fragment.ConsultancyFragment;
import com.alvorio.dailyhoroscope.view.prediction.fragment.AstrologerListFragment;
import com.alvorio.dailyhoroscope.view.prediction.fragment.CouplesMatchingFragment;
import com.alvorio.dailyhoroscope.view.prediction.fragment.PredictionHomeFragment;
import com.alvorio.dailyhoroscope.view.prediction.fragment.YoutubeFragment;
import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;
import com.alvorio.freehoroscope.astrology.R;

/**
 * Main set of entries. Positions come from AppConstants, and getPageTitle and getItem map each one
 * to a label and a fragment. A position matching none of them gives null.
 */
public final class HoroscopePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Used to read strings and preferences; kept for the adapter's lifetime.
     */
    public final Context context;
    // The pages the pager currently holds, by position; the launcher's back handling asks for the
    // visible one.
    private final SparseArray<Fragment> pages = new SparseArray<>();

    public HoroscopePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass either returns the fragment it already holds for this position or calls
        // getItem and restores saved state into the new one; recording that returned instance
        // keeps pages pointing at the fragment actually shown.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        pages.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the superclass saves and detaches the fragment, so getFragment returns
        // null for pages the pager has let go.
        pages.remove(position);
        super.destroyItem(container, position, object);
    }

    /** The page at this position while the pager holds it, else null. */
    public Fragment getFragment(int position) {
        // Only positions the pager currently keeps alive are present, so a far-off tab gives null
        // even though its index is valid.
        return pages.get(position);
    }

    @Override
    public int getCount() {
        // The talkToAstrologerVisibility flag adds one entry: 10 with it, 9 without. getCount,
        // getPageTitle and getItem each read the flag again, so they agree only while it does not
        // change between calls.
        boolean talkToAstrologerVisibility = SharedPreferenceMethods.getBoolean(context, "talkToAstrologerVisibility");
        // AppConstants positions at or beyond the returned count are never requested by the pager.
        return talkToAstrologerVisibility ? 10 : 9;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Branches are tested in order, so if two constants shared a value the first branch would
        // win.
        if (position == AppConstants.yourTodayPos) {
            return context.getResources().getString(R.string.label_main_view);
        } else if (position == AppConstants.inDepthPos) {
            return context.getResources().getString(R.string.label_horoscope);
        } else if (position == AppConstants.careerPos) {
            return context.getResources().getString(R.string.title_career);
        } else if (position == AppConstants.wealthPos) {
            return context.getResources().getString(R.string.title_wealth);
        } else if (position == AppConstants.coupleReportPos) {
            return context.getResources().getString(R.string.couples_report);
        } else if (position == AppConstants.reportsPos) {
            return context.getResources().getString(R.string.label_premium_products);
        } else if (position == AppConstants.consultancyPos) {
            if (SharedPreferenceMethods.getBoolean(context, "talkToAstrologerVisibility")) {
                return context.getResources().getString(R.string.chat_talk);
            } else {
                // The literal text "&#160;" is removed from the consult string before display.
                return context.getResources().getString(R.string.consult).replace("&#160;", "");
            }
        } else if (position == AppConstants.blogPos) {
            return context.getResources().getString(R.string.label_blog);
        } else if (position == AppConstants.videosPos) {
            return context.getResources().getString(R.string.Videos);
        } else if (position == AppConstants.consultAstrologerPos) {
            // Mirrors the consultancyPos branch with the labels swapped: with the flag true,
            // consultancyPos reads chat_talk and this position reads consult; with it false the
            // two trade places.
            if (SharedPreferenceMethods.getBoolean(context, "talkToAstrologerVisibility")) {
                return context.getResources().getString(R.string.consult).replace("&#160;", "");
            } else {
                return context.getResources().getString(R.string.chat_talk);
            }
        }
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null when the position matches no constant, so every position below getCount must
        // equal one of these constants.
        Fragment fragment = null;
        if (position == AppConstants.yourTodayPos) {
            fragment = new YourTodayFragment();
        } else if (position == AppConstants.inDepthPos) {
            fragment = new HoroscopeFragment();
        } else if (position == AppConstants.careerPos) {
            fragment = new CareerFragment();
        } else if (position == AppConstants.reportsPos) {
            fragment = new ParentReportFragment();
        } else if (position == AppConstants.wealthPos) {
            fragment = new WealthHoroscopeFragment();
        } else if (position == AppConstants.coupleReportPos) {
            fragment = new CouplesMatchingFragment();
        } else if (position == AppConstants.consultancyPos) {
            // k swaps the fragments the same way d swaps labels, so chat_talk always pairs with
            // ConsultancyFragment. The other consult page uses AstrologerListFragment when
            // getConsultancyNavigation() is 1, otherwise ConsultFragment.
            if (SharedPreferenceMethods.getBoolean(context, "talkToAstrologerVisibility")) {
                fragment = new ConsultancyFragment();
            } else {
                // getConsultancyNavigation() is read only when the fragment is created, so a page
                // the pager already holds keeps its type after the value changes.
                if (StaticMethods.getConsultancyNavigation() == 1) {
                    fragment = new AstrologerListFragment();
                } else {
                    fragment = new ConsultFragment();
                }
            }
        } else if (position == AppConstants.blogPos) {
            fragment = new PredictionHomeFragment();
        } else if (position == AppConstants.videosPos) {
            fragment = new YoutubeFragment();
        } else if (position == AppConstants.consultAstrologerPos) {
            // With the flag true this is the consult page and picks AstrologerListFragment or
            // ConsultFragment; with it false it becomes the chat page with ConsultancyFragment, so
            // for a given flag value only one consult position hosts ConsultancyFragment.
            if (SharedPreferenceMethods.getBoolean(context, "talkToAstrologerVisibility")) {
                if (StaticMethods.getConsultancyNavigation() == 1) {
                    fragment = new AstrologerListFragment();
                } else {
                    fragment = new ConsultFragment();
                }
            } else {
                fragment = new ConsultancyFragment();
            }
        }
        return fragment;
    }
}
