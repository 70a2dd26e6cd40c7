package com.alvorio.dailyhoroscope.phaseII.views.fragment

import kotlinx.coroutines.CoroutineScope

class ReportFragmentLoader(private val reportFragment: ConsultFragment) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // Only shows the loading view (the refresh spinner); nothing here hides it again.
            reportFragment.binding!!.swipeContainer.isRefreshing = true
        }
    }
