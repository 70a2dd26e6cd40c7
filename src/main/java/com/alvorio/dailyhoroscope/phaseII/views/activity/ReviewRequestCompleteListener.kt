/*
 * Handles the result of a Play in-app review request. On success it puts the ReviewInfo into the
 * shared holder and launches the review flow on the LauncherActivity, with separate completion and
 * failure listeners. A failed request does nothing.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import kotlin.jvm.internal.Ref

/**
 * Listener for the completion of the review info request.
 */
class ReviewRequestCompleteListener(
    private val reviewInfoHolder: Ref.ObjectRef<ReviewInfo?>,
    private val reviewManager: ReviewManager,
    private val launcherActivity: LauncherActivity
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            val reviewInfo = task.result
            // Writing to the Ref.ObjectRef lets the code that created the holder read the result.
            reviewInfoHolder.element = reviewInfo
            // A null result is still stored, but no review flow is launched.
            reviewInfo?.let {
                val flow = reviewManager.launchReviewFlow(launcherActivity, reviewInfo)
                flow.addOnCompleteListener(ReviewFlowCompleteListener())
                    .addOnFailureListener(ReviewFlowFailureListener())
            }
        }
    }
}
