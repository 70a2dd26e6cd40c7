package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Resets the orders screen. The lists, the empty view and the toolbar are hidden, and only
 * contentLayout stays visible.
 */
internal class LoadOnStartCoroutine(private val activity: YourOrdersActivity, completion: Continuation<*>? = null) :
    suspend (CoroutineScope) -> Unit {
    // The form Java callers launch as a coroutine block; completion is the unused continuation slot.
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        activity.binding.emptyLayout.visibility = View.GONE
        activity.binding.ordersRecycler.visibility = View.GONE
        activity.binding.comboRecycler.visibility = View.GONE
        //set toolbar view to gone
        (activity.toolbarBinding.appBar as AppBarLayout).visibility = View.GONE
        activity.binding.contentLayout.visibility = View.VISIBLE
    }
}
