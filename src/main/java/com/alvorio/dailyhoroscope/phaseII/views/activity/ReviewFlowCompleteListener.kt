package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * The in-app review flow has ended. Play does not tell whether a review was left, so the home
 * screen carries on unchanged.
 */
class ReviewFlowCompleteListener : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
    }
}
