/*
 * Handles the rating bar in YourTodayFragment. A five-star rating starts the in-app review, saves
 * the rating and calls StaticMethods.rateUsPlayStore. Any lower rating is saved and a thank-you
 * toast is shown. Both paths then send the rating to the two event trackers.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.widget.RatingBar;
import android.widget.Toast;

import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.BranchEventTracker;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.freehoroscope.astrology.R;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final YourTodayFragment fragment;

    public RatingChangeListener(YourTodayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The rating is compared exactly with 5.0, so 4.5 takes the else branch. The saved value
        // casts the bar's current rating to int, dropping any half: 4.5 is stored as 4.
        if (rating == 5.0) {
            StaticMethods.inAppReview(fragment.reviewInfo, YourTodayFragment.hostActivity, fragment.reviewManager, fragment.context);
            StaticMethods.setSaveRating(fragment.context, "true", (int) fragment.ratingBar.getRating());
            StaticMethods.rateUsPlayStore(YourTodayFragment.hostActivity, "", Float.toString(fragment.ratingBar.getRating()));
        } else {
            StaticMethods.setSaveRating(fragment.context, "true", (int) fragment.ratingBar.getRating());
            Toast.makeText(fragment.getContext(), fragment.getResources().getString(R.string.thankyou_feedback), Toast.LENGTH_SHORT).show();
        }
        MoEngageEventTracker.setRatingActions(fragment.context, (int) fragment.ratingBar.getRating(), "Inapp rating success");
        BranchEventTracker.setRateEvent(fragment.context, fragment.branchEventName, Float.toString(rating));
    }
}
