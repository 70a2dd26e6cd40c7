/*
 * A suspending job that ignores its coroutine scope. It logs an astrologer-selection click from
 * the consultancy tab through the fragment's tracker, then passes the chosen astrologer's name to
 * MoEngageEventTracker.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment

import kotlinx.coroutines.CoroutineScope
import com.alvorio.dailyhoroscope.view.consultancy.model.AstrologerModel
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker

class AstrologerTrackingJob(private val fragment: ConsultFragment, private val astrologer: AstrologerModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(fragment) {
        tracker.track(
            requireContext(), FirebaseTracker.MCA_CLICK,
            arrayOf("select_astrologer", "tab_consultancy")
        )
        MoEngageEventTracker.setAstrologer(requireContext(), astrologer.astrologer_name)
    }
}
