/*
 * Delivers a fetched list of celebrity blog items to CelebrityBlogFragment through the listener's
 * fragment field. It hides the loading indicator and shows the items. Unless the list answers a
 * load-more request, it also stores the list as JSON together with today's date in shared
 * preferences. At the end it resets the fragment's load-more flag, so the next answer counts as a
 * first page unless the flag is set again.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.content.Context;
import android.view.View;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class CelebrityDataRunnable implements Runnable {

    public final CelebrityBlogFragment.BlogResponseListener listener;
    public final ArrayList list;

    public CelebrityDataRunnable(CelebrityBlogFragment.BlogResponseListener listener, ArrayList list) {
        this.listener = listener;
        this.list = list;
    }
    @Override
    public void run() {
        final ArrayList blogs = list;
        CelebrityBlogFragment fragment = listener.fragment;
        // A failure while hiding the progress bar is only logged, so the items are still shown.
        try {
            View loadingView = fragment.progressBar;
            if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                fragment.progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An IndexOutOfBoundsException from showItems is only logged, and the caching below still
        // runs.
        try {
            fragment.showItems(blogs);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        String blogsJson = new Gson().toJson(blogs);
        // Cache the list unless it is a next page (a load-more answer)
        if (!fragment.isLoadingMore) {
            SharedPreferenceMethods.setToSharedPreference(fragment.context, "celebrityJsonData", blogsJson);
            Context context = fragment.context;
            Date time = Calendar.getInstance().getTime();
            // The date is stored as two-digit day, two-digit month and four-digit year, joined by
            // dashes.
            SharedPreferenceMethods.setToSharedPreference(context, "celebrityLoadedDate",
                    new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(time));
        }
        fragment.isLoadingMore = false;
    }
}
