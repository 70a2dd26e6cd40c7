/*
 * Two-page adapter: index 0 is AstrologyFragment titled label_astrology and index 1 is
 * CelebrityBlogFragment titled label_celebrity.
 */
package com.alvorio.dailyhoroscope.view.prediction.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alvorio.dailyhoroscope.view.prediction.fragment.AstrologyFragment;
import com.alvorio.dailyhoroscope.view.prediction.fragment.CelebrityBlogFragment;
import com.alvorio.freehoroscope.astrology.R;

public final class PredictionPagerAdapter extends FragmentStatePagerAdapter {
    public final Context context;

    public PredictionPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        // This 2 matches the indexes handled in getPageTitle and getItem; change all three together.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes outside 0..1 give null, as they do in getItem below.
        if (position == 0) {
            return context.getResources().getString(R.string.label_astrology);
        } else if (position == 1) {
            return context.getResources().getString(R.string.label_celebrity);
        }
        return null;
    }

    @Override
    public Fragment getItem(int i) {
        // Builds a new instance on each call; the superclass calls this only when it holds no
        // fragment for the index, so existing pages are not replaced.
        if (i == 0) {
            return new AstrologyFragment();
        } else if (i == 1) {
            return new CelebrityBlogFragment();
        }
        return null;
    }
}
