/*
 * A suspending job that stops the consult screen's swipe-refresh spinner; binding must be
 * non-null.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment

import kotlinx.coroutines.CoroutineScope

class HideProgressJob(private val fragment: ConsultFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(fragment) {
        binding!!.swipeContainer.isRefreshing = false
    }
}
