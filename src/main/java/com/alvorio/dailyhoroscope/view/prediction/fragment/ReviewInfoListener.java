/*
 * Stores the in-app review information from a completed Play review request on YourTodayFragment.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

public final class ReviewInfoListener implements OnCompleteListener {
    public final YourTodayFragment fragment;

    public ReviewInfoListener(YourTodayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(@NonNull Task task) {
        YourTodayFragment todayFragment = this.fragment;
        // On failure reviewInfo keeps its previous value, and no error is reported.
        if (task.isSuccessful()) {
// We can get the ReviewInfo object
            todayFragment.reviewInfo = (ReviewInfo) task.getResult();
        }
    }
}
