/*
 * Pager adapter with a single page that hosts FindAstroFragment and passes it the user's profile
 * and app details as arguments. getCount fixes the page count at one, and getPageTitle labels
 * index 0. getItem fills a Bundle from preferences, StaticMethods helpers and the deepLinkData
 * given to the constructor.
 */
package com.alvorio.dailyhoroscope.view.prediction.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.freehoroscope.astrology.R;
import com.alvorio.module.findastro.FindAstroFragment;

public final class FindAstroPagerAdapter extends FragmentStatePagerAdapter {
    public final Context context;
    /**
     * Passed unchanged as the fragment's deepLinkData argument; the constructor always overwrites
     * the empty default, with null if null is passed.
     */
    public String deepLinkData = "";

    public FindAstroPagerAdapter(FragmentManager fm, Context context, String deepLinkData) {
        super(fm);
        this.context = context;
        this.deepLinkData = deepLinkData;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return context.getResources().getString(R.string.findastro);
        }
        return null;
    }

    @Override
    public Fragment getItem(int i) {
        // Any index other than 0 gets a FindAstroFragment with no arguments.
        Fragment fragment = new FindAstroFragment();
        if (i == 0) {
            // Spaces in the English app name become underscores, e.g. "My App" becomes "My_App";
            // the same value goes to both utm_client and utm_source.
            String source = context.getString(R.string.app_name_english).replace(" ", "_");

            Bundle b = new Bundle();
            b.putParcelable("user", StaticMethods.getDefaultProfile(context));
            b.putString("utm_client", source);
            // Preference values are read when the page is created, so later changes reach only
            // fragments created afterwards.
            b.putString("caPurchaseCount", SharedPreferenceMethods.getFromSharedPreference(context, "caPurchaseCount"));
            // Version name and code are fixed literals, not read from the installed package.
            b.putString("app_version", "V_2.3.7.8");
            b.putString("app_version_code", String.valueOf(199));
            b.putString("app_id", context.getResources().getString(R.string.app_name_english));
            b.putString("utm_source", source);
            b.putString("user_email", StaticMethods.getEmailId(context));
            b.putString("user_id", StaticMethods.GetServerUserId(context));
            b.putString("deepLinkData", deepLinkData);
            b.putString("appLanguage", StaticMethods.getLanguageCode(context));
            b.putString("parentAppPref", "sharedPreferenceHoroscope");
            b.putString("campaignName", SharedPreferenceMethods.getFromSharedPreference(context, "acquisition_source"));
            b.putString("ca_purchase_language", SharedPreferenceMethods.getFromSharedPreference(context, "ca_purchase_language"));

            fragment = new FindAstroFragment();
            // Passed through setArguments, so the values are kept when the fragment is recreated
            // from saved state.
            fragment.setArguments(b);
        }
        return fragment;
    }
}
