package com.alvorio.dailyhoroscope.phaseII.views.fragment

class ProgressVisibilityLambda(
	val fragment: ConsultFragment,
) : (Boolean) -> Unit {
	/**
	 * The swipe container's refresh spinner is the screen's loading indicator.
	 */
	override fun invoke(it: Boolean) {
		fragment.binding!!.swipeContainer.isRefreshing = it
	}
}
